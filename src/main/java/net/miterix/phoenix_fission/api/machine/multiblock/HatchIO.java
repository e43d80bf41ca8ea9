/*
 * Each public method gathers the machine's hatches for one direction and capability, keeps those
 * that are standard handlers, and runs a two-pass transfer: first it measures capacity or stock
 * with simulated calls, then it repeats the moves for real only if the whole request fits. The
 * four private helpers route every call to the handler's internal method when the hatch is a
 * notifiable tank or item handler.
 */
package net.miterix.phoenix_fission.api.machine.multiblock;

import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeCapabilityHolder;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.machine.trait.notifiable.NotifiableFluidTank;
import com.gregtechceu.gtceu.api.machine.trait.notifiable.NotifiableItemStackHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Transfers fluids and items directly through a machine's hatch handlers, using their
 * {@code *Internal} methods where available so recipe-side restrictions are bypassed.
 * The whole amount is moved or nothing is: a simulated pass runs before the real one.
 */
public final class HatchIO {

    private HatchIO() {}

    /**
     * Returns true when the whole stack could be drained (IN) or filled (OUT); with simulate set,
     * nothing is changed.
     */
    public static boolean fluid(IRecipeCapabilityHolder machine, FluidStack stack, IO type, boolean simulate) {
        // An empty request always reports failure, not a trivial success.
        if (stack.isEmpty()) return false;
        List<IFluidHandler> hatches = new ArrayList<>();
        // Handlers that are not fluid handlers are skipped silently, so a machine with none
        // reports failure for any non-empty stack.
        for (IRecipeHandler<?> handler : machine.getCapabilitiesFlat(type, FluidRecipeCapability.CAP)) {
            if (handler instanceof IFluidHandler h) hatches.add(h);
        }
        if (type == IO.IN) {
            int available = 0;
            // Each hatch is asked for the full amount on its own; for 1000 mB and two hatches able
            // to give 600 each, available is 1200, which passes.
            for (IFluidHandler h : hatches) available += drain(h, stack, FluidAction.SIMULATE).getAmount();
            if (available < stack.getAmount()) return false;
            if (simulate) return true;
            int remaining = stack.getAmount();
            for (IFluidHandler h : hatches) {
                if (remaining <= 0) break;
                // The request shrinks to what is still owed, so in the 600/600 example the second
                // hatch is asked for 400 and remaining ends at 0.
                remaining -= drain(h, stack.copyWithAmount(remaining), FluidAction.EXECUTE).getAmount();
            }
            return remaining <= 0;
        } else {
            int free = 0;
            // Free space is summed the same way, one full-amount simulated fill per hatch.
            for (IFluidHandler h : hatches) free += fill(h, stack, FluidAction.SIMULATE);
            if (free < stack.getAmount()) return false;
            if (simulate) return true;
            int remaining = stack.getAmount();
            for (IFluidHandler h : hatches) {
                if (remaining <= 0) break;
                remaining -= fill(h, stack.copyWithAmount(remaining), FluidAction.EXECUTE);
            }
            return remaining <= 0;
        }
    }

    /**
     * Same contract as the fluid method, but counted in items and walked slot by slot.
     */
    public static boolean item(IRecipeCapabilityHolder machine, ItemStack stack, IO type, boolean simulate) {
        if (stack.isEmpty()) return false;
        List<IItemHandler> hatches = new ArrayList<>();
        for (IRecipeHandler<?> handler : machine.getCapabilitiesFlat(type, ItemRecipeCapability.CAP)) {
            if (handler instanceof IItemHandler h) hatches.add(h);
        }
        if (type == IO.IN) {
            int available = 0;
            for (IItemHandler h : hatches) {
                for (int i = 0; i < h.getSlots(); i++) {
                    ItemStack slot = h.getStackInSlot(i);
                    // Only the item type is compared, so stacks differing in other data still
                    // count toward the total.
                    if (ItemStack.isSameItem(slot, stack)) available += slot.getCount();
                }
            }
            if (available < stack.getCount()) return false;
            if (simulate) return true;
            int remaining = stack.getCount();
            for (IItemHandler h : hatches) {
                for (int i = 0; i < h.getSlots() && remaining > 0; i++) {
                    if (ItemStack.isSameItem(h.getStackInSlot(i), stack)) {
                        // Each extraction asks for at most the count still owed, so no slot gives
                        // up more than needed.
                        remaining -= extract(h, i, remaining).getCount();
                    }
                }
            }
            return remaining <= 0;
        } else {
            // A copy is passed on so the caller's stack is never shrunk by inserts.
            ItemStack leftover = stack.copy();
            for (IItemHandler h : hatches) {
                for (int i = 0; i < h.getSlots() && !leftover.isEmpty(); i++) {
                    // Each slot receives what earlier slots left over, and the loop stops once
                    // nothing is left.
                    leftover = insert(h, i, leftover, true);
                }
            }
            if (!leftover.isEmpty()) return false;
            if (simulate) return true;
            // The real pass restarts from the full count because the simulated pass moved nothing.
            leftover = stack.copy();
            for (IItemHandler h : hatches) {
                for (int i = 0; i < h.getSlots() && !leftover.isEmpty(); i++) {
                    leftover = insert(h, i, leftover, false);
                }
            }
            return leftover.isEmpty();
        }
    }

    /**
     * Extraction is never simulated here; item() checks stock by reading slots instead.
     */
    private static ItemStack extract(IItemHandler h, int slot, int amount) {
        return h instanceof NotifiableItemStackHandler n
                ? n.extractItemInternal(slot, amount, false)
                : h.extractItem(slot, amount, false);
    }

    private static ItemStack insert(IItemHandler h, int slot, ItemStack stack, boolean simulate) {
        return h instanceof NotifiableItemStackHandler n
                ? n.insertItemInternal(slot, stack, simulate)
                : h.insertItem(slot, stack, simulate);
    }

    /**
     * Drains match by fluid, using the stack passed in with its amount as the upper limit.
     */
    private static FluidStack drain(IFluidHandler h, FluidStack stack, FluidAction action) {
        return h instanceof NotifiableFluidTank t ? t.drainInternal(stack, action) : h.drain(stack, action);
    }

    /**
     * Returns the amount accepted, which the callers subtract from what remains.
     */
    private static int fill(IFluidHandler h, FluidStack stack, FluidAction action) {
        return h instanceof NotifiableFluidTank t ? t.fillInternal(stack, action) : h.fill(stack, action);
    }
}
