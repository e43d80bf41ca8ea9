// Stand-in for Minecraft (RegistryOps): plain working replacement, not the real library.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;

/** A format that also carries the registries, for codecs that look entries up. */
public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final RegistryAccess registries;

    private RegistryOps(DynamicOps<T> delegate, RegistryAccess registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryAccess registries) {
        return new RegistryOps<>(delegate, registries);
    }

    public RegistryAccess registries() { return registries; }

    public T empty() { return delegate.empty(); }

    public T createNumeric(Number value) { return delegate.createNumeric(value); }

    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }

    public T createString(String value) { return delegate.createString(value); }

    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }

    public T createList(List<T> values) { return delegate.createList(values); }

    public DataResult<List<T>> getList(T input) { return delegate.getList(input); }

    public T createMap(Map<String, T> values) { return delegate.createMap(values); }

    public DataResult<Map<String, T>> getMap(T input) { return delegate.getMap(input); }
}
