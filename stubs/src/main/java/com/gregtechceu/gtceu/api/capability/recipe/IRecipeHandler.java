// Stand-in for GregTech CEu (recipe handler): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import java.util.List;

/** A hatch's slots or tanks as seen by recipes. */
public interface IRecipeHandler<K> {
    /**
     * Takes (IN) or puts (OUT) as much of {@code left} as it can; returns what is still left
     * (null or empty when all was handled). With simulate nothing changes.
     */
    List<K> handleRecipe(IO io, GTRecipe recipe, List<K> left, boolean simulate);

    /** What it holds now (ItemStacks or FluidStacks). */
    List<Object> getContents();

    RecipeCapability<K> getCapability();

    IO getHandlerIO();
}
