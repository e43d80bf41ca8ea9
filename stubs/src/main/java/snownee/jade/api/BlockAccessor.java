// Stand-in for Jade (BlockAccessor): plain working replacement, not the real library.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The block entity being looked at, and the data its server providers wrote. */
public class BlockAccessor {
    private final BlockEntity blockEntity;
    private final CompoundTag serverData;

    public BlockAccessor(BlockEntity blockEntity, CompoundTag serverData) {
        this.blockEntity = blockEntity;
        this.serverData = serverData;
    }

    public BlockEntity getBlockEntity() { return blockEntity; }

    public CompoundTag getServerData() { return serverData; }
}
