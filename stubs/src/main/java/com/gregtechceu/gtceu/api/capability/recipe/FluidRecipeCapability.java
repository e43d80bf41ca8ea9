// Stand-in for GregTech CEu (fluid recipe capability): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/** Fluid contents are SizedFluidIngredients (a FluidStack is wrapped). */
public class FluidRecipeCapability extends RecipeCapability<SizedFluidIngredient> {
    public static final FluidRecipeCapability CAP = new FluidRecipeCapability();

    protected FluidRecipeCapability() {
        super("fluid");
    }

    @Override
    public SizedFluidIngredient of(Object o) {
        if (o instanceof SizedFluidIngredient s) return s;
        if (o instanceof FluidStack f) return SizedFluidIngredient.of(f);
        throw new IllegalArgumentException("not a fluid content: " + o);
    }

    @Override
    public SizedFluidIngredient copyWithModifier(SizedFluidIngredient content, int multiplier) {
        return new SizedFluidIngredient(content.fluids(), content.amount() * multiplier);
    }
}
