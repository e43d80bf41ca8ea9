// Stand-in for Registrate (BlockEntry): plain working replacement, not the real library.
package com.tterrag.registrate.util.entry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockEntry<T extends Block> extends RegistryEntry<T> {
    public BlockEntry(ResourceLocation id, T value) {
        super(id, value);
    }
}
