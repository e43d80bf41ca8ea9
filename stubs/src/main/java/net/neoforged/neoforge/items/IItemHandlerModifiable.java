// Stand-in for NeoForge (IItemHandlerModifiable): plain working replacement, not the real library.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
