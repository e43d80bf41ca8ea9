// Stand-in for GregTech CEu (a hatch's fluid tanks): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.trait.notifiable;

import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Real tanks, one fluid each. Outside access is one-way (an IN hatch is filled, an OUT hatch is
 * drained); the {@code *Internal} methods and recipes go both ways.
 */
public class NotifiableFluidTank implements IFluidHandler, IRecipeHandler<SizedFluidIngredient> {
    public final MetaMachine machine;
    private final IO handlerIO;
    private final int capacity;
    /**
     * Writes to these tanks notify no listeners in this stub, whereas the GregTech CEu tank
     * notifies its listeners whenever a tank's content changes.
     */
    private final FluidStack[] tanks;

    public NotifiableFluidTank(MetaMachine machine, int slots, int capacity, IO handlerIO) {
        this.machine = machine;
        this.handlerIO = handlerIO;
        this.capacity = capacity;
        this.tanks = new FluidStack[slots];
        Arrays.fill(tanks, FluidStack.EMPTY);
    }

    @Override
    public int getTanks() { return tanks.length; }

    @Override
    public FluidStack getFluidInTank(int tank) { return tanks[tank]; }

    /** Host: sets a tank's content (capped at its capacity). */
    public void setFluidInTank(int tank, FluidStack stack) {
        tanks[tank] = stack.isEmpty() ? FluidStack.EMPTY : stack.copyWithAmount(Math.min(capacity, stack.getAmount()));
    }

    @Override
    public int getTankCapacity(int tank) { return capacity; }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) { return true; }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        return handlerIO == IO.OUT ? 0 : fillInternal(resource, action);
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return handlerIO == IO.IN ? FluidStack.EMPTY : drainInternal(resource, action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        if (handlerIO == IO.IN) return FluidStack.EMPTY;
        for (FluidStack t : tanks) if (!t.isEmpty()) return drainInternal(t.copyWithAmount(maxDrain), action);
        return FluidStack.EMPTY;
    }

    /** Fills tanks holding the same fluid first, then empty ones; returns the amount taken. */
    public int fillInternal(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return 0;
        int left = resource.getAmount();
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (int i = 0; i < tanks.length && left > 0; i++) {
                boolean same = !tanks[i].isEmpty() && tanks[i].getFluid() == resource.getFluid();
                if (pass == 0 ? !same : !tanks[i].isEmpty()) continue;
                int moved = Math.min(left, capacity - tanks[i].getAmount());
                if (moved <= 0) continue;
                if (action.execute()) tanks[i] = resource.copyWithAmount(tanks[i].getAmount() + moved);
                left -= moved;
            }
        }
        return resource.getAmount() - left;
    }

    /** Drains up to the resource's amount of its fluid; returns what was drained. */
    public FluidStack drainInternal(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return FluidStack.EMPTY;
        int left = resource.getAmount();
        for (int i = 0; i < tanks.length && left > 0; i++) {
            if (tanks[i].isEmpty() || tanks[i].getFluid() != resource.getFluid()) continue;
            int moved = Math.min(left, tanks[i].getAmount());
            if (action.execute()) {
                int rest = tanks[i].getAmount() - moved;
                tanks[i] = rest == 0 ? FluidStack.EMPTY : tanks[i].copyWithAmount(rest);
            }
            left -= moved;
        }
        int drained = resource.getAmount() - left;
        return drained == 0 ? FluidStack.EMPTY : resource.copyWithAmount(drained);
    }

    @Override
    public List<SizedFluidIngredient> handleRecipe(IO io, GTRecipe recipe, List<SizedFluidIngredient> left,
                                                   boolean simulate) {
        FluidStack[] saved = tanks.clone();
        List<SizedFluidIngredient> rest = new ArrayList<>();
        for (SizedFluidIngredient want : left) {
            int amount = want.amount();
            if (io == IO.IN) {
                for (var f : want.fluids()) {
                    if (amount <= 0) break;
                    amount -= drainInternal(new FluidStack(f, amount), FluidAction.EXECUTE).getAmount();
                }
            } else if (!want.fluids().isEmpty()) {
                amount -= fillInternal(new FluidStack(want.fluids().get(0), amount), FluidAction.EXECUTE);
            }
            if (amount > 0) rest.add(new SizedFluidIngredient(want.fluids(), amount));
        }
        if (simulate) System.arraycopy(saved, 0, tanks, 0, tanks.length);
        return rest.isEmpty() ? null : rest;
    }

    @Override
    public RecipeCapability<SizedFluidIngredient> getCapability() { return FluidRecipeCapability.CAP; }

    @Override
    public IO getHandlerIO() { return handlerIO; }
}
