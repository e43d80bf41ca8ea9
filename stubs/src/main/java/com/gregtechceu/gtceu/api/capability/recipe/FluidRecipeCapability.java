// Stand-in for GregTech CEu (fluid recipe capability): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class FluidRecipeCapability extends RecipeCapability<SizedFluidIngredient> {
    public static final FluidRecipeCapability CAP = new FluidRecipeCapability();

    protected FluidRecipeCapability() {
        super("fluid");
    }

    @Override
    public SizedFluidIngredient of(Object o) { return (SizedFluidIngredient) o; }

    @Override
    public SizedFluidIngredient copyWithModifier(SizedFluidIngredient content, int multiplier) {
        return new SizedFluidIngredient(content.fluids(), content.amount() * multiplier);
    }
}
