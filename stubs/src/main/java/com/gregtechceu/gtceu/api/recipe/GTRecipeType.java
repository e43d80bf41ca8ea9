// Stand-in for GregTech CEu (GTRecipeType): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

/** A kind of machine recipe; it is its own Minecraft RecipeType and keeps the recipes built for it. */
public class GTRecipeType implements RecipeType<GTRecipe> {
    public final ResourceLocation registryName;
    public final String group;
    private final List<GTRecipe> recipes = new ArrayList<>();

    public GTRecipeType(ResourceLocation registryName, String group) {
        this.registryName = registryName;
        this.group = group;
    }

    /** The Minecraft recipe type that level recipe managers list these recipes under. */
    public RecipeType<GTRecipe> get() { return this; }

    /** A builder for a recipe of this type; a bare path gets this type's namespace. */
    public GTRecipeBuilder recipeBuilder(String id) {
        return new GTRecipeBuilder(this, id.contains(":") ? ResourceLocation.parse(id) : registryName.withPath(id));
    }

    /** Every recipe saved through this type's builders. */
    public List<GTRecipe> getRecipes() { return Collections.unmodifiableList(recipes); }

    void addRecipe(GTRecipe recipe) { recipes.add(recipe); }

    @Override
    public String toString() { return registryName.toString(); }
}
