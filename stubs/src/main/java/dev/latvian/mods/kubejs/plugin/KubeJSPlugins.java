// Stand-in for KubeJS (plugin loading): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.registry.BuilderTypeRegistry;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.net.URL;

import lombok.SneakyThrows;

/** Host side: the plugins named (one class per line) in every {@code kubejs.plugins.txt} on the classpath. */
public final class KubeJSPlugins {
    /** A registry filled by every plugin's registerBuilderTypes. */
    @SneakyThrows
    public static BuilderTypeRegistry builderTypes() {
        BuilderTypeRegistry registry = new BuilderTypeRegistry();
        Enumeration<URL> files = KubeJSPlugins.class.getClassLoader().getResources("kubejs.plugins.txt");
        while (files.hasMoreElements()) {
            try (InputStream in = files.nextElement().openStream()) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R"))
                    if (!line.isBlank() && !line.startsWith("#"))
                        ((KubeJSPlugin) Class.forName(line.trim()).getConstructor().newInstance()).registerBuilderTypes(registry);
            }
        }
        return registry;
    }
}
