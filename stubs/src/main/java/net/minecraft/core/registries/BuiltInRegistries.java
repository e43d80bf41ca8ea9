// Stand-in for Minecraft (BuiltInRegistries): plain working replacement, not the real library.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Fluid> FLUID = new Registry<>();

    static {
        // The vanilla entries exist as soon as any registry is used.
        Blocks.bootstrap();
        Items.bootstrap();
        Fluids.bootstrap();
    }

}
