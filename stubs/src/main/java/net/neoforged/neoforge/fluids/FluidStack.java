// Stand-in for NeoForge (FluidStack): plain working replacement, not the real library.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** A fluid and an amount in mB. */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid == null ? Fluids.EMPTY : fluid;
        this.amount = amount;
    }

    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    /**
     * Changing the amount of EMPTY, directly or through shrink, is silently ignored in this stub,
     * unlike NeoForge, which throws IllegalStateException.
     */
    public void setAmount(int amount) { if (this != EMPTY) this.amount = amount; }

    public void shrink(int n) { setAmount(amount - n); }

    public boolean isEmpty() { return this == EMPTY || fluid == Fluids.EMPTY || amount <= 0; }

    public FluidStack copy() { return copyWithAmount(amount); }

    public FluidStack copyWithAmount(int amount) { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }

    @Override
    public String toString() { return getAmount() + " mB " + getFluid(); }
}
