// Stand-in for GregTech CEu (block pattern): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.multiblock.pattern;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public interface IBlockPattern {
    /**
     * Checks the structure around a controller at {@code controllerPos} facing {@code front};
     * refills {@code state}'s cache and parts (the formed flag is left to the caller).
     */
    boolean checkPatternAt(Level level, BlockPos controllerPos, Direction front, boolean flipped, PatternState state);

    /** Host: every checked (not "any") cell's world position and pattern symbol, controller included. */
    Map<BlockPos, Character> cells(BlockPos controllerPos, Direction front, boolean flipped);
}
