// Stand-in for GregTech CEu (recipe content): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe.content;

/** One recipe content: an ItemStack, a SizedFluidIngredient or an EU amount. */
public record Content(Object content) {}
