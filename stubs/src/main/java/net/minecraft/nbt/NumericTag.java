// Stand-in for Minecraft (NBT numbers: byte, int, long, float, double): plain working replacement, not the real library.
package net.minecraft.nbt;

/** The tag type follows the boxed type of the number (any other becomes an int). */
public record NumericTag(Number getAsNumber) implements Tag {
    public static NumericTag of(Number n) {
        return new NumericTag(n instanceof Byte || n instanceof Long || n instanceof Float || n instanceof Double ? n : n.intValue());
    }

    @Override
    public Tag copy() { return this; }

    @Override
    public String toString() {
        return getAsNumber + (getAsNumber instanceof Byte ? "b" : getAsNumber instanceof Long ? "L"
                : getAsNumber instanceof Float ? "f" : getAsNumber instanceof Double ? "d" : "");
    }
}
