// Stand-in for GregTech CEu (recipe capability holder): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

import java.util.List;

public interface IRecipeCapabilityHolder {
    List<IRecipeHandler<?>> getCapabilitiesFlat(IO io, RecipeCapability<?> cap);
}
