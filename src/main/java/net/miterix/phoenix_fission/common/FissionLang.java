package net.miterix.phoenix_fission.common;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Translatable text for the mod's lang keys.
 */
public final class FissionLang {

    private FissionLang() { /* utility class */ }

    /**
     * The key is resolved when the text is shown, so a component built before the lang entries
     * load still reads in English. The arguments fill the value's {@code %s} slots in order.
     */
    public static MutableComponent tr(String key, Object... args) {
        return Component.translatable(key, args);
    }
}
