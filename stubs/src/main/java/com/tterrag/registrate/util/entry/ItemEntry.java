// Stand-in for Registrate (ItemEntry): plain working replacement, not the real library.
package com.tterrag.registrate.util.entry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemEntry<T extends Item> extends RegistryEntry<T> {
    public ItemEntry(ResourceLocation id, T value) {
        super(id, value);
    }

    public ItemStack asStack(int count) { return new ItemStack(get(), count); }
}
