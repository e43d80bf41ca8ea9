// Stand-in for Minecraft (BlockBehaviour): plain working replacement, not the real library.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        public StateArgumentPredicate<?> isValidSpawn = (s, l, p, e) -> true;

        public static Properties of() { return new Properties(); }

        /**
         * Only the spawn predicate is copied here, unlike Minecraft, which copies every property.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties o = block.properties, p = new Properties();
            p.isValidSpawn = o.isValidSpawn;
            return p;
        }

        public Properties isValidSpawn(StateArgumentPredicate<?> predicate) {
            isValidSpawn = predicate;
            return this;
        }
    }

    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, Level level, BlockPos pos, A value);
    }
}
