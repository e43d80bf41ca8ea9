// Stand-in for GregTech CEu (recipe action result): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

import net.minecraft.network.chat.Component;

public record ActionResult(boolean isSuccess, Component reason) {
    public static final ActionResult SUCCESS = new ActionResult(true, Component.empty());

    public static ActionResult fail(Component reason) { return new ActionResult(false, reason); }
}
