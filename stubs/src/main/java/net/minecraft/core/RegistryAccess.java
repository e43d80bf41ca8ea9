// Stand-in for Minecraft (RegistryAccess): plain working replacement, not the real library.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The game's registries as seen from a level; here the built-in ones. */
public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceLocation name) {
        for (Registry<?> r : BuiltInRegistries.all()) if (r.key().equals(name)) return (Registry<T>) r;
        throw new IllegalStateException("Missing registry: " + name);
    }
}
