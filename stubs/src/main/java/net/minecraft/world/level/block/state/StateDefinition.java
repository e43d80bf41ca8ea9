// Stand-in for Minecraft (StateDefinition): plain working replacement, not the real library.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** Every state that the properties of a block make. */
public final class StateDefinition<O, S> {
    private final List<BlockState> states = new ArrayList<>();

    private StateDefinition(Block block, Map<String, Property<?>> properties) {
        states.add(new BlockState(block, new LinkedHashMap<>()));
        for (Property<?> p : properties.values()) {
            List<BlockState> next = new ArrayList<>();
            for (BlockState s : states) for (Comparable<?> v : p.getPossibleValues()) next.add(s.with(p, v));
            states.clear();
            states.addAll(next);
        }
    }

    /** Every state, the first one with each property at its first value. */
    public List<BlockState> getPossibleStates() { return states; }

    public static final class Builder<O, S> {
        private final Block block;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(Block block) {
            this.block = block;
        }

        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> p : added) properties.put(p.getName(), p);
            return this;
        }

        public StateDefinition<O, S> create() { return new StateDefinition<>(block, properties); }
    }
}
