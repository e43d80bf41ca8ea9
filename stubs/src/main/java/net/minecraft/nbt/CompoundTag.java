// Stand-in for Minecraft (NBT CompoundTag): plain working replacement, not the real library.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return TAG_COMPOUND; }

    public Tag put(String key, Tag value) { return tags.put(key, value); }

    public void putByte(String key, byte v) { put(key, NumericTag.of(v)); }

    public void putInt(String key, int v) { put(key, NumericTag.of(v)); }

    public void putLong(String key, long v) { put(key, NumericTag.of(v)); }

    public void putDouble(String key, double v) { put(key, NumericTag.of(v)); }

    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }

    public Tag get(String key) { return tags.get(key); }

    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : NumericTag.of(0); }

    public byte getByte(String key) { return num(key).getAsByte(); }

    public int getInt(String key) { return num(key).getAsInt(); }

    public long getLong(String key) { return num(key).getAsLong(); }

    public float getFloat(String key) { return num(key).getAsFloat(); }

    public double getDouble(String key) { return num(key).getAsDouble(); }

    public boolean getBoolean(String key) { return getByte(key) != 0; }

    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }

    public boolean contains(String key) { return tags.containsKey(key); }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public void remove(String key) { tags.remove(key); }

    public boolean isEmpty() { return tags.isEmpty(); }

    public int size() { return tags.size(); }

    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((k, v) -> tags.put(k, v.copy()));
        return this;
    }

    @Override
    public CompoundTag copy() { return new CompoundTag().merge(this); }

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
