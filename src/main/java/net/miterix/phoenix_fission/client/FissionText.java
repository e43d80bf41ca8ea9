/*
 * Two client-side translation shortcuts: str formats a key with arguments through I18n, while
 * label returns the translated text for a key with no formatting.
 */
package net.miterix.phoenix_fission.client;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.locale.Language;

/**
 * Translation lookups for client classes.
 */
public final class FissionText {

    private FissionText() {
    }

    public static String str(String key, Object... args) {
        return I18n.get(key, args);
    }

    public static String label(String key) {
        return Language.getInstance().getOrDefault(key);
    }
}
