// Stand-in for KubeJS (KubeJSPlugin): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.registry.BuilderTypeRegistry;

/** A KubeJS plugin, listed by class name in a {@code kubejs.plugins.txt} resource. */
public interface KubeJSPlugin {
    default void registerBuilderTypes(BuilderTypeRegistry registry) {}
}
