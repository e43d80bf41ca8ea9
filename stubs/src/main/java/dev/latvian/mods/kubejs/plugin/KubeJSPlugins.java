// Stand-in for KubeJS (plugin loading): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.registry.BuilderTypeRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/** Host side: finds the plugins named in every {@code kubejs.plugins.txt} on the classpath. */
public final class KubeJSPlugins {
    private KubeJSPlugins() {}

    /** One plugin per line (the class name is the line's first word; blank and # lines are skipped). */
    public static List<KubeJSPlugin> load() {
        List<KubeJSPlugin> plugins = new ArrayList<>();
        try {
            Enumeration<URL> files = KubeJSPlugins.class.getClassLoader().getResources("kubejs.plugins.txt");
            while (files.hasMoreElements()) {
                try (var in = new BufferedReader(new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        line = line.trim();
                        if (line.isEmpty() || line.startsWith("#")) continue;
                        plugins.add((KubeJSPlugin) Class.forName(line.split("\\s+")[0]).getConstructor().newInstance());
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load KubeJS plugins", e);
        }
        return plugins;
    }

    /** A registry filled by every plugin's registerBuilderTypes. */
    public static BuilderTypeRegistry builderTypes() {
        BuilderTypeRegistry registry = new BuilderTypeRegistry();
        for (KubeJSPlugin p : load()) p.registerBuilderTypes(registry);
        return registry;
    }
}
