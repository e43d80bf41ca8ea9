// Stand-in for GregTech CEu (energy hatch; with IO.OUT a dynamo hatch): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.machine.multiblock.part;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableEnergyContainer;

/** Holds 64 ticks of its voltage times amperage; an input hatch has an input voltage, a dynamo an output one. */
public class EnergyHatchPartMachine extends MultiblockPartMachine {
    /** EU per tier: ULV 8, LV 32, MV 128 ... */
    public static final long[] V = {8, 32, 128, 512, 2048, 8192, 32768, 131072, 524288, 2097152, 8388608,
            33554432, 134217728, 536870912, Integer.MAX_VALUE};

    public final NotifiableEnergyContainer energyContainer;
    public final IO io;
    public final int tier, amperage;

    public EnergyHatchPartMachine(BlockEntityCreationInfo info, int tier, IO io, int amperage) {
        super(info);
        this.tier = tier;
        this.io = io;
        this.amperage = amperage;
        long capacity = V[tier] * 64L * amperage;
        this.energyContainer = io == IO.OUT
                ? NotifiableEnergyContainer.emitterContainer(capacity, V[tier], amperage)
                : NotifiableEnergyContainer.receiverContainer(capacity, V[tier], amperage);
    }
}
