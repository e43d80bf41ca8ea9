// Stand-in for GregTech CEu (GTRecipeType): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

/** A kind of machine recipe; it is its own Minecraft RecipeType. */
public class GTRecipeType implements RecipeType<GTRecipe> {
    public final ResourceLocation registryName;

    public GTRecipeType(ResourceLocation registryName, String group) {
        this.registryName = registryName;
    }

    public RecipeType<GTRecipe> get() { return this; }

    public GTRecipeBuilder recipeBuilder(String id) { return new GTRecipeBuilder(this, registryName.withPath(id)); }
}
