// Stand-in for Minecraft (Property): plain working replacement, not the real library.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block state axis and the values it takes, the first being a new block's default. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public abstract List<T> getPossibleValues();

    @Override
    public String toString() { return name; }
}
