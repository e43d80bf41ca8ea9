// Stand-in for GregTech CEu (GTRegistrate): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.registry.registrate;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.tterrag.registrate.Registrate;

import java.util.function.Function;

/** A Registrate that also builds GregTech machines. */
public class GTRegistrate extends Registrate {
    protected GTRegistrate(String modid) {
        super(modid);
    }

    public static GTRegistrate create(String modid) { return new GTRegistrate(modid); }

    public MachineBuilder<MultiblockMachineDefinition> multiblock(String name,
                                                                  Function<BlockEntityCreationInfo, ? extends MetaMachine> factory) {
        // Multiblocks use the plain machine builder here, whereas GTCEu returns its separate
        // MultiblockMachineBuilder.
        return new MachineBuilder<>(this, name, MultiblockMachineDefinition::new, factory);
    }

    public MachineBuilder<MachineDefinition> machine(String name, Function<BlockEntityCreationInfo, ? extends MetaMachine> factory) {
        return new MachineBuilder<>(this, name, MachineDefinition::new, factory);
    }
}
