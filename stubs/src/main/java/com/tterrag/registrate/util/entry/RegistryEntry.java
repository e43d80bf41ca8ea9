// Stand-in for Registrate (RegistryEntry): plain working replacement, not the real library.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A registered object and its id. */
public class RegistryEntry<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final T value;

    public RegistryEntry(ResourceLocation id, T value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public T get() { return value; }

    public ResourceLocation getId() { return id; }
}
