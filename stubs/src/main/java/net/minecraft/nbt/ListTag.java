// Stand-in for Minecraft (NBT ListTag): plain working replacement, not the real library.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public ListTag copy() {
        ListTag out = new ListTag();
        for (Tag t : this) out.add(t.copy());
        return out;
    }

    @Override
    public String toString() { return stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}
