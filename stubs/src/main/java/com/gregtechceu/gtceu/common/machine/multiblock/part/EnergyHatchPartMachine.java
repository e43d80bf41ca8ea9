// Stand-in for GregTech CEu (energy hatch; with IO.OUT a dynamo hatch): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.machine.multiblock.part;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableEnergyContainer;

/** Holds 64 ticks of its voltage (ULV 8, LV 32, ...) times amperage; only an input hatch has an input voltage. */
public class EnergyHatchPartMachine extends MultiblockPartMachine {
    public final NotifiableEnergyContainer energyContainer;
    public final IO io;

    public EnergyHatchPartMachine(BlockEntityCreationInfo info, int tier, IO io, int amperage) {
        super(info);
        this.io = io;
        long v = 8L << (2 * tier);
        this.energyContainer = new NotifiableEnergyContainer(v * 64 * amperage, io == IO.OUT ? 0 : v);
    }
}
