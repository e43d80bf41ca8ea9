// Stand-in for Minecraft (Language): plain working replacement, not the real library.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModLoader;

/**
 * The English table: every assets/<ns>/lang/en_us.json on the class path, read on first use,
 * plus what the host and the registration code put in.
 */
public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.loadClasspath();
        }
        return instance;
    }

    private void loadClasspath() {
        for (String name : ModLoader.classpathResources()) {
            if (!name.matches("assets/[^/]+/lang/en_us\\.json")) continue;
            try {
                for (URL url : Collections.list(Language.class.getClassLoader().getResources(name))) {
                    try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        new Gson().fromJson(in, JsonObject.class).entrySet()
                                .forEach(e -> table.putIfAbsent(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (Exception e) {
                System.err.println("Could not read " + name + ": " + e);
            }
        }
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }

    public boolean has(String key) { return table.containsKey(key); }

    /**
     * The game's Language offers no put or putAll, so its table cannot be changed after loading.
     * This stub lets the host and registration code add or replace entries at any time.
     */
    public void put(String key, String value) { table.put(key, value); }

    public void putAll(Map<String, String> entries) { table.putAll(entries); }
}
