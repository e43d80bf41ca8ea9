// Stand-in for GregTech CEu (recipe capability holder): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

import java.util.List;

/** A machine whose recipes go through its (parts') handlers. */
public interface IRecipeCapabilityHolder {
    /** Every handler of the capability serving the given side, parts in order. */
    List<IRecipeHandler<?>> getCapabilitiesFlat(IO io, RecipeCapability<?> cap);
}
