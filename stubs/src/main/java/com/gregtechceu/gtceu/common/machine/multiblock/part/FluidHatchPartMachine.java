// Stand-in for GregTech CEu (fluid input/output hatch): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.machine.multiblock.part;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.api.machine.trait.notifiable.NotifiableFluidTank;

public class FluidHatchPartMachine extends MultiblockPartMachine {
    public final NotifiableFluidTank tank;

    /**
     * The capacity is used as given, with no tier; GregTech CEu's hatch scales its capacity by
     * tier.
     */
    public FluidHatchPartMachine(BlockEntityCreationInfo info, IO io, int slots, int capacity) {
        super(info);
        this.tank = new NotifiableFluidTank(this, slots, capacity, io);
        recipeHandlers.add(tank);
    }

    public NotifiableFluidTank getTank() { return tank; }
}
