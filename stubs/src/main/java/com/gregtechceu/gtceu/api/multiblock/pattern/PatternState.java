// Stand-in for GregTech CEu (result of a pattern check): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.multiblock.pattern;

import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.minecraft.world.level.block.state.BlockState;

/** Formed flag, the checked cells (packed BlockPos to state; "any" cells are not kept) and the parts found. */
@Getter
public class PatternState {
    @Setter
    private boolean formed;
    private final Long2ObjectOpenHashMap<BlockState> cache = new Long2ObjectOpenHashMap<>();
    private final List<MultiblockPartMachine> parts = new ArrayList<>();
    /** Why the last check failed, or null. */
    @Setter
    private String error;

    public void clear() {
        cache.clear();
        parts.clear();
        error = null;
    }
}
