// Stand-in for Minecraft (NBT numbers: byte, short, int, long, float, double): plain working replacement, not the real library.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final Number value;
    private final byte id;

    private NumericTag(Number value, byte id) {
        this.value = value;
        this.id = id;
    }

    /** The tag type follows the boxed type of the number. */
    public static NumericTag of(Number n) {
        if (n instanceof Byte) return new NumericTag(n, TAG_BYTE);
        if (n instanceof Short) return new NumericTag(n, TAG_SHORT);
        if (n instanceof Long) return new NumericTag(n, TAG_LONG);
        if (n instanceof Float) return new NumericTag(n, TAG_FLOAT);
        if (n instanceof Double) return new NumericTag(n, TAG_DOUBLE);
        return new NumericTag(n.intValue(), TAG_INT);
    }

    @Override
    public byte getId() { return id; }

    @Override
    public Tag copy() { return this; }

    public Number getAsNumber() { return value; }

    public byte getAsByte() { return value.byteValue(); }

    public int getAsInt() { return value.intValue(); }

    public long getAsLong() { return value.longValue(); }

    public float getAsFloat() { return value.floatValue(); }

    public double getAsDouble() { return value.doubleValue(); }

    @Override
    public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value.equals(value); }

    @Override
    public int hashCode() { return value.hashCode() * 31 + id; }

    @Override
    public String toString() {
        return value + switch (id) {
            case TAG_BYTE -> "b";
            case TAG_SHORT -> "s";
            case TAG_LONG -> "L";
            case TAG_FLOAT -> "f";
            case TAG_DOUBLE -> "d";
            default -> "";
        };
    }
}
