// Stand-in for Minecraft (ResourceKey): plain working replacement, not the real library.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** The id of an entry in a registry (or, for a registry key, of the registry itself). */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    private static final ResourceLocation ROOT = ResourceLocation.withDefaultNamespace("root");

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation name) { return new ResourceKey<>(ROOT, name); }

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
