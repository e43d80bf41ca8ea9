// Stand-in for GregTech CEu (a bus's item slots): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.trait.notifiable;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Real item slots. Outside access is one-way (an IN bus takes items, an OUT bus gives them);
 * the {@code *Internal} methods and recipes go both ways.
 */
public class NotifiableItemStackHandler implements IItemHandlerModifiable, IRecipeHandler<ItemStack> {
    public final MetaMachine machine;
    private final IO handlerIO;
    /**
     * Writes to these slots, including through setStackInSlot and the Internal methods, notify no
     * listeners in this stub, whereas the GregTech CEu handler notifies its listeners whenever a
     * slot's content changes.
     */
    private final ItemStack[] stacks;

    public NotifiableItemStackHandler(MetaMachine machine, int slots, IO handlerIO) {
        this.machine = machine;
        this.handlerIO = handlerIO;
        this.stacks = new ItemStack[slots];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override
    public int getSlots() { return stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }

    @Override
    public int getSlotLimit(int slot) { return 64; }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return true; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return handlerIO == IO.OUT ? stack : insertItemInternal(slot, stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return handlerIO == IO.IN ? ItemStack.EMPTY : extractItemInternal(slot, amount, simulate);
    }

    /** Puts as much as fits into the slot; returns the rest. */
    public ItemStack insertItemInternal(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack here = stacks[slot];
        if (!here.isEmpty() && !ItemStack.isSameItemSameComponents(here, stack)) return stack;
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        int moved = Math.min(stack.getCount(), limit - here.getCount());
        if (moved <= 0) return stack;
        if (!simulate) stacks[slot] = here.isEmpty() ? stack.copyWithCount(moved) : here.copyWithCount(here.getCount() + moved);
        return stack.getCount() == moved ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    /** Takes up to amount from the slot; returns what was taken. */
    public ItemStack extractItemInternal(int slot, int amount, boolean simulate) {
        ItemStack here = stacks[slot];
        int moved = Math.min(amount, here.getCount());
        if (here.isEmpty() || moved <= 0) return ItemStack.EMPTY;
        if (!simulate) stacks[slot] = here.getCount() == moved ? ItemStack.EMPTY : here.copyWithCount(here.getCount() - moved);
        return here.copyWithCount(moved);
    }

    @Override
    public List<ItemStack> handleRecipe(IO io, GTRecipe recipe, List<ItemStack> left, boolean simulate) {
        ItemStack[] saved = stacks.clone();
        List<ItemStack> rest = new ArrayList<>();
        for (ItemStack want : left) {
            ItemStack r = want.copy();
            for (int i = 0; i < stacks.length && !r.isEmpty(); i++) {
                if (io == IO.IN) {
                    if (ItemStack.isSameItem(stacks[i], r)) r.shrink(extractItemInternal(i, r.getCount(), false).getCount());
                } else {
                    r = insertItemInternal(i, r, false);
                }
            }
            if (!r.isEmpty()) rest.add(r);
        }
        if (simulate) System.arraycopy(saved, 0, stacks, 0, stacks.length);
        return rest.isEmpty() ? null : rest;
    }

    @Override
    public RecipeCapability<ItemStack> getCapability() { return ItemRecipeCapability.CAP; }

    @Override
    public IO getHandlerIO() { return handlerIO; }
}
