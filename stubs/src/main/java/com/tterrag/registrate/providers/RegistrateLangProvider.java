// Stand-in for Registrate (RegistrateLangProvider): plain working replacement, not the real library.
package com.tterrag.registrate.providers;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** Collects the English lang entries of one mod; the data run writes them as en_us.json. */
public class RegistrateLangProvider {
    private final Map<String, String> entries = new TreeMap<>();

    public void add(String key, String value) {
        String old = entries.put(key, value);
        if (old != null && !old.equals(value)) throw new IllegalStateException("Duplicate translation key " + key);
    }

    /** Host side: everything collected, by key. */
    public Map<String, String> entries() { return Collections.unmodifiableMap(entries); }

    /** "fusion_inner_coil_t1" -> "Fusion Inner Coil T1". */
    public static String toEnglishName(String name) {
        StringBuilder sb = new StringBuilder();
        for (String w : name.toLowerCase(Locale.ROOT).split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }
}
