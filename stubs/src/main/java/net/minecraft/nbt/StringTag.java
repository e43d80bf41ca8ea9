// Stand-in for Minecraft (NBT StringTag): plain working replacement, not the real library.
package net.minecraft.nbt;

public record StringTag(String getAsString) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }

    @Override
    public Tag copy() { return this; }

    static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

    @Override
    public String toString() { return quote(getAsString); }
}
