// Stand-in for Jade (BlockAccessor): plain working replacement, not the real library.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The block being looked at, and the data its server providers wrote. */
public class BlockAccessor {
    private final Level level;
    private final BlockPos pos;
    private final BlockEntity blockEntity;
    private final CompoundTag serverData;

    public BlockAccessor(Level level, BlockPos pos, BlockEntity blockEntity, CompoundTag serverData) {
        this.level = level;
        this.pos = pos;
        this.blockEntity = blockEntity;
        this.serverData = serverData;
    }

    public Level getLevel() { return level; }

    public BlockPos getPosition() { return pos; }

    public BlockState getBlockState() { return level.getBlockState(pos); }

    public BlockEntity getBlockEntity() { return blockEntity; }

    public CompoundTag getServerData() { return serverData; }
}
