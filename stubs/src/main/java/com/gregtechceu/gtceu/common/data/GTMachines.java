// Stand-in for GregTech CEu (GT's hatch and bus machines, for the host to build structures): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.common.machine.multiblock.part.EnergyHatchPartMachine;
import com.gregtechceu.gtceu.common.machine.multiblock.part.FluidHatchPartMachine;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;

import java.util.function.BiFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Part machines by tier (ULV 0 ... UHV 9); place one with {@code definition.createMachine(level, pos, facing)}. */
public final class GTMachines {
    private static final String[] TIERS = {"ulv", "lv", "mv", "hv", "ev", "iv", "luv", "zpm", "uv", "uhv"};

    public static final MachineDefinition[] ITEM_IMPORT_BUS = tiered("input_bus", PartAbility.IMPORT_ITEMS,
            (info, t) -> new ItemBusPartMachine(info, t, IO.IN));
    public static final MachineDefinition[] ITEM_EXPORT_BUS = tiered("output_bus", PartAbility.EXPORT_ITEMS,
            (info, t) -> new ItemBusPartMachine(info, t, IO.OUT));
    /** One tank of 8000 mB times 2^tier. */
    public static final MachineDefinition[] FLUID_IMPORT_HATCH = tiered("input_hatch", PartAbility.IMPORT_FLUIDS,
            (info, t) -> new FluidHatchPartMachine(info, IO.IN, 1, 8000 << t));
    public static final MachineDefinition[] FLUID_EXPORT_HATCH = tiered("output_hatch", PartAbility.EXPORT_FLUIDS,
            (info, t) -> new FluidHatchPartMachine(info, IO.OUT, 1, 8000 << t));
    public static final MachineDefinition[] ENERGY_INPUT_HATCH = tiered("energy_input_hatch", PartAbility.INPUT_ENERGY,
            (info, t) -> new EnergyHatchPartMachine(info, t, IO.IN, 2));
    public static final MachineDefinition[] ENERGY_OUTPUT_HATCH = tiered("energy_output_hatch", PartAbility.OUTPUT_ENERGY,
            (info, t) -> new EnergyHatchPartMachine(info, t, IO.OUT, 2));
    /**
     * Built as a plain part machine, so in this stub the hatch holds none of the
     * maintenance-problem state of GregTech CEu's own maintenance hatch; only its MAINTENANCE
     * ability marks it.
     */
    public static final MachineDefinition MAINTENANCE_HATCH = part("maintenance_hatch", 1, PartAbility.MAINTENANCE,
            (info, t) -> new MultiblockPartMachine(info));

    private GTMachines() {}

    private static MachineDefinition[] tiered(String name, PartAbility ability,
                                              BiFunction<BlockEntityCreationInfo, Integer, MetaMachine> factory) {
        var out = new MachineDefinition[TIERS.length];
        for (int t = 0; t < TIERS.length; t++) out[t] = part(TIERS[t] + "_" + name, t, ability, factory);
        return out;
    }

    private static MachineDefinition part(String name, int tier, PartAbility ability,
                                          BiFunction<BlockEntityCreationInfo, Integer, MetaMachine> factory) {
        var id = ResourceLocation.fromNamespaceAndPath("gtceu", name);
        var def = new MachineDefinition(id);
        def.getAbilities().add(ability);
        def.setFactory(info -> factory.apply(info, tier));
        // Only a plain block is registered here, with no machine block entity or block item,
        // unlike GregTech CEu, whose machines get both.
        def.setBlock(Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of())));
        return def;
    }
}
