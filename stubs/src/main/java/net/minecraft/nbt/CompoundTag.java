// Stand-in for Minecraft (NBT CompoundTag): plain working replacement, not the real library.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /**
     * Keys keep their insertion order here, so getAllKeys and toString follow it; Minecraft's
     * CompoundTag keeps its tags in a hash map, with no such order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag value) { return tags.put(key, value); }

    public void putInt(String key, int v) { put(key, NumericTag.of(v)); }

    public void putLong(String key, long v) { put(key, NumericTag.of(v)); }

    public void putDouble(String key, double v) { put(key, NumericTag.of(v)); }

    public void putBoolean(String key, boolean v) { put(key, NumericTag.of((byte) (v ? 1 : 0))); }

    public Tag get(String key) { return tags.get(key); }

    private Number num(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0; }

    public int getInt(String key) { return num(key).intValue(); }

    public long getLong(String key) { return num(key).longValue(); }

    public double getDouble(String key) { return num(key).doubleValue(); }

    public boolean getBoolean(String key) { return num(key).byteValue() != 0; }

    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }

    public boolean contains(String key) { return tags.containsKey(key); }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    @Override
    public CompoundTag copy() {
        CompoundTag out = new CompoundTag();
        tags.forEach((k, v) -> out.put(k, v.copy()));
        return out;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    /** SNBT text that TagParser reads back. */
    @Override
    public String toString() {
        return tags.entrySet().stream()
                .map(e -> (e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : StringTag.quote(e.getKey())) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
