// Stand-in for GregTech CEu (GT's registered blocks): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.common.block.CoilBlock;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The few GT blocks the mod names, registered under gtceu ids when GT loads ({@link #init()}). */
public final class GTBlocks {
    private static final Block FUSION_GLASS_BLOCK = register("fusion_glass", new Block(BlockBehaviour.Properties.of()));
    public static final Supplier<Block> FUSION_GLASS = () -> FUSION_GLASS_BLOCK;

    static {
        for (var type : CoilBlock.CoilType.values())
            register(type.getName() + "_coil_block", new CoilBlock(BlockBehaviour.Properties.of(), type));
        for (String name : new String[] {"tungsten_steel_frame", "stainless_steel_frame", "ruridit_frame",
                "hastelloy_c_276_frame", "hsla_steel_frame", "titanium_frame", "clean_machine_casing",
                "corrosion_proof_casing", "shock_proof_cutting_casing", "titanium_pipe_casing", "fusion_casing",
                "nonconducting_casing", "atomic_casing", "robust_machine_casing", "tungsten_block",
                "tungstensteel_pipe_casing"})
            register(name, new Block(BlockBehaviour.Properties.of()));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("gtceu", name), block);
    }

    /** Forces the registration above. */
    public static void init() {}
}
