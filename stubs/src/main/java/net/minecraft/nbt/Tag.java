// Stand-in for Minecraft (NBT Tag): plain working replacement, not the real library.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();

    default String getAsString() { return toString(); }
}
