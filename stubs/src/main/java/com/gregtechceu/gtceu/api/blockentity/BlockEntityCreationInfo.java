// Stand-in for GregTech CEu (block entity creation info): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.blockentity;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** What a machine constructor gets: its definition, level and place. */
public record BlockEntityCreationInfo(MachineDefinition definition, Level level, BlockPos pos, BlockState state) {
}
