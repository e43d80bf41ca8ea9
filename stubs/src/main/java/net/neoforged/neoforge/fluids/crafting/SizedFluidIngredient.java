// Stand-in for NeoForge (sized fluid ingredient, GTCEu's fluid recipe content): plain working replacement, not the real library.
package net.neoforged.neoforge.fluids.crafting;

import java.util.List;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/** Any of the fluids, in the given amount (mB). */
public record SizedFluidIngredient(List<Fluid> fluids, int amount) {

    public static SizedFluidIngredient of(FluidStack stack) {
        return new SizedFluidIngredient(List.of(stack.getFluid()), stack.getAmount());
    }

    public static SizedFluidIngredient of(Fluid fluid, int amount) {
        return new SizedFluidIngredient(List.of(fluid), amount);
    }

    public FluidStack[] getFluids() {
        return fluids.stream().map(f -> new FluidStack(f, amount)).toArray(FluidStack[]::new);
    }

    /** The fluid is one of these (amount not compared). */
    public boolean test(FluidStack stack) {
        return !stack.isEmpty() && fluids.contains(stack.getFluid());
    }
}
