// Stand-in for KubeJS (BuilderTypeRegistry): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The builder types scripts can create ({@code event.create(name, type)}). */
public class BuilderTypeRegistry {
    @FunctionalInterface
    public interface BuilderFactory {
        BuilderBase<?> createBuilder(ResourceLocation id);
    }

    @FunctionalInterface
    public interface Callback<T> {
        void add(ResourceLocation type, Class<? extends BuilderBase<? extends T>> builderType, BuilderFactory factory);
    }

    private final Map<ResourceLocation, BuilderFactory> types = new HashMap<>();

    public <T> void of(ResourceKey<Registry<T>> registry, Consumer<Callback<T>> callback) {
        callback.accept((type, builderType, factory) -> types.put(type, factory));
    }

    /** Host side: a new builder of the named type for the object id, as a script's create call makes it. */
    public BuilderBase<?> create(String type, ResourceLocation id) {
        return types.get(ResourceLocation.parse(type)).createBuilder(id);
    }
}
