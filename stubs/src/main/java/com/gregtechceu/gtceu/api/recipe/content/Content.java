// Stand-in for GregTech CEu (recipe content): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe.content;

/**
 * One recipe content (an ItemStack, a SizedFluidIngredient, an EU amount) and its chance out of
 * {@link #MAX_CHANCE}; 0 on an input means it is needed but not used up.
 */
public record Content(Object content, int chance) {
    public static final int MAX_CHANCE = 10000;

    public Content(Object content) {
        this(content, MAX_CHANCE);
    }
}
