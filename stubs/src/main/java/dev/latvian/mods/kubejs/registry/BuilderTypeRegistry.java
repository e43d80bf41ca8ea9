// Stand-in for KubeJS (BuilderTypeRegistry): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The builder types scripts can create ({@code event.create(name, type)}), per registry. */
public class BuilderTypeRegistry {

    @FunctionalInterface
    public interface BuilderFactory {
        BuilderBase<?> createBuilder(ResourceLocation id);
    }

    @FunctionalInterface
    public interface Callback<T> {
        void add(ResourceLocation type, Class<? extends BuilderBase<? extends T>> builderType, BuilderFactory factory);
    }

    public record BuilderType(ResourceKey<?> registry, ResourceLocation type, Class<?> builderClass, BuilderFactory factory) {}

    private final Map<ResourceLocation, BuilderType> types = new LinkedHashMap<>();

    public <T> void of(ResourceKey<Registry<T>> registry, Consumer<Callback<T>> callback) {
        callback.accept((type, builderType, factory) -> types.put(type, new BuilderType(registry, type, builderType, factory)));
    }

    // ----- host side -----

    public Map<ResourceLocation, BuilderType> types() { return Collections.unmodifiableMap(types); }

    /** A new builder of the named type for the object id, as a script's create call makes it. */
    public BuilderBase<?> create(String type, ResourceLocation id) {
        BuilderType t = types.get(ResourceLocation.parse(type));
        if (t == null) throw new IllegalArgumentException("unknown builder type " + type);
        return t.factory().createBuilder(id);
    }
}
