// Stand-in for GregTech CEu (recipe handler): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import java.util.List;

/** A hatch's slots or tanks as seen by recipes. */
public interface IRecipeHandler<K> {
    /** Takes (IN) or puts (OUT) what it can of {@code left}; returns the rest, or null. Simulate changes nothing. */
    List<K> handleRecipe(IO io, GTRecipe recipe, List<K> left, boolean simulate);

    RecipeCapability<K> getCapability();

    IO getHandlerIO();
}
