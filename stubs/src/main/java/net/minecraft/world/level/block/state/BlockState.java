// Stand-in for Minecraft (BlockState): plain working replacement, not the real library.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** One state per block: the stand-in blocks carry no state properties. */
public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean isAir() { return block == Blocks.AIR; }

    @Override
    public String toString() { return "BlockState" + block; }
}
