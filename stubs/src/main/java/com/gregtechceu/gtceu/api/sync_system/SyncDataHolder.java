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
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads the machine's annotated fields by reflection. {@link #syncTo} copies every
 * {@code @SyncToClient} field to a client-side twin; {@link #save}/{@link #load} keep the
 * {@code @SaveField} fields.
 */
public class SyncDataHolder {
    private final Object owner;
    private final Set<String> dirty = new LinkedHashSet<>();

    public SyncDataHolder(Object owner) {
        this.owner = owner;
    }

    public void markClientSyncFieldDirty(String name) { dirty.add(name); }

    /** Names marked since the last sync. */
    public Set<String> getDirtyFields() { return dirty; }

    /** Host: copies the synced fields to the client twin (same class) and clears the dirty names. */
    public void syncTo(Object twin) {
        fields(SyncToClient.class).forEach((f, v) -> set(f, twin, v));
        dirty.clear();
    }

    /** Host: the saved fields by name (collections copied). */
    public Map<String, Object> save() {
        Map<String, Object> out = new LinkedHashMap<>();
        fields(SaveField.class).forEach((f, v) -> out.put(f.getName(), v));
        return out;
    }

    /** Host: puts saved values back into the fields of the same names. */
    public void load(Map<String, Object> data) {
        for (Field f : all(SaveField.class)) if (data.containsKey(f.getName())) set(f, owner, copy(data.get(f.getName())));
    }

    private Map<Field, Object> fields(Class<? extends Annotation> marker) {
        Map<Field, Object> out = new LinkedHashMap<>();
        try {
            for (Field f : all(marker)) out.put(f, copy(f.get(owner)));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private java.util.List<Field> all(Class<? extends Annotation> marker) {
        var list = new ArrayList<Field>();
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.isAnnotationPresent(marker) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    list.add(f);
                }
        return list;
    }

    private static void set(Field f, Object target, Object value) {
        try {
            if (!Modifier.isFinal(f.getModifiers())) f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copy(Object v) {
        return v instanceof Collection<?> c ? new ArrayList<>(c) : v;
    }
}
