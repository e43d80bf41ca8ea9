// Stand-in for GregTech CEu (machine save/sync data): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.sync_system;

import com.gregtechceu.gtceu.api.sync_system.annotations.SaveField;
import com.gregtechceu.gtceu.api.sync_system.annotations.SyncToClient;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.SneakyThrows;

/** Reads the machine's annotated fields by reflection (collections copied). */
public class SyncDataHolder {
    private final Object owner;

    public SyncDataHolder(Object owner) {
        this.owner = owner;
    }

    /** syncTo copies every synced field, so nothing needs tracking. */
    public void markClientSyncFieldDirty(String name) {}

    /** Host: copies the {@code @SyncToClient} fields to the client twin (same class). */
    @SneakyThrows
    public void syncTo(Object twin) {
        for (var e : fields(SyncToClient.class).entrySet())
            if (!Modifier.isFinal(e.getKey().getModifiers())) e.getKey().set(twin, e.getValue());
    }

    /** Host: the {@code @SaveField} fields by name. */
    public Map<String, Object> save() {
        Map<String, Object> out = new LinkedHashMap<>();
        fields(SaveField.class).forEach((f, v) -> out.put(f.getName(), v));
        return out;
    }

    @SneakyThrows
    private Map<Field, Object> fields(Class<? extends Annotation> marker) {
        Map<Field, Object> out = new LinkedHashMap<>();
        for (Class<?> c = owner.getClass(); c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.isAnnotationPresent(marker)) {
                    f.setAccessible(true);
                    Object v = f.get(owner);
                    out.put(f, v instanceof Collection<?> col ? new ArrayList<>(col) : v);
                }
        return out;
    }
}
