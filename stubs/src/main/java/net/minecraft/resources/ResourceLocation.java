// Stand-in for Minecraft (ResourceLocation): plain working replacement, not the real library.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** namespace:path; parse and the factories refuse characters outside [a-z0-9_.-] (and '/' in the path). */
public record ResourceLocation(String getNamespace, String getPath) {
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(
            s -> { var r = tryParse(s); return r == null ? DataResult.error(() -> "Not a valid resource location: " + s) : DataResult.success(r); },
            ResourceLocation::toString);

    public ResourceLocation {
        // The game throws ResourceLocationException on a bad id, but this stub throws
        // IllegalArgumentException. Code that must work with both should catch RuntimeException.
        if (!getNamespace.matches("[a-z0-9_.-]+") || !getPath.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Invalid resource location: " + getNamespace + ":" + getPath);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }

    public static ResourceLocation parse(String id) {
        int i = id.indexOf(':');
        return new ResourceLocation(i < 1 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }

    public static ResourceLocation tryParse(String id) {
        try {
            return parse(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public ResourceLocation withPath(String path) { return new ResourceLocation(getNamespace, path); }

    public ResourceLocation withSuffix(String suffix) { return withPath(getPath + suffix); }

    public ResourceLocation withPrefix(String prefix) { return withPath(prefix + getPath); }

    public String toLanguageKey(String type) { return type + "." + getNamespace + "." + getPath.replace('/', '.'); }

    @Override
    public String toString() { return getNamespace + ":" + getPath; }
}
