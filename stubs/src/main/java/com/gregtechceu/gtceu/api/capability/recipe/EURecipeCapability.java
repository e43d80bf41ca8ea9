// Stand-in for GregTech CEu (EU recipe capability): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

/** EU per tick, as a Long in a recipe's tick inputs (used) or tick outputs (made). */
public class EURecipeCapability extends RecipeCapability<Long> {
    public static final EURecipeCapability CAP = new EURecipeCapability();

    protected EURecipeCapability() {
        super("eu");
    }

    @Override
    public Long of(Object o) { return ((Number) o).longValue(); }

    @Override
    public Long copyWithModifier(Long content, int multiplier) { return content * multiplier; }
}
