// Stand-in for GregTech CEu (recipe action result): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

public record ActionResult(boolean isSuccess) {
    public static final ActionResult SUCCESS = new ActionResult(true), FAIL = new ActionResult(false);
}
