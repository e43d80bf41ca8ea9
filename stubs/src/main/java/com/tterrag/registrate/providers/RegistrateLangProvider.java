// Stand-in for Registrate (RegistrateLangProvider): plain working replacement, not the real library.
package com.tterrag.registrate.providers;

import java.util.Map;
import java.util.TreeMap;

/** Collects the English lang entries of one mod; the data run writes them as en_us.json. */
public class RegistrateLangProvider {
    private final Map<String, String> entries = new TreeMap<>();

    public void add(String key, String value) { entries.put(key, value); }

    public Map<String, String> entries() { return entries; }

    /** "fusion_inner_coil_t1" -> "Fusion Inner Coil T1". */
    public static String toEnglishName(String name) {
        StringBuilder sb = new StringBuilder();
        for (String w : name.split("_")) sb.append(sb.isEmpty() ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return sb.toString();
    }
}
