// Stand-in for GregTech CEu (recipe capability): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

/** A kind of recipe content; {@link #of} casts a recipe content to it. */
public abstract class RecipeCapability<T> {
    public final String name;

    protected RecipeCapability(String name) {
        this.name = name;
    }

    public abstract T of(Object o);

    /** A copy of the content with the amount multiplied (parallels). */
    public abstract T copyWithModifier(T content, int multiplier);
}
