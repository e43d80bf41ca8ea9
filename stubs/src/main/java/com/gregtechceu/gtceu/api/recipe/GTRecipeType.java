// Stand-in for GregTech CEu (GTRecipeType): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.capability.recipe.IO;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

/** A kind of machine recipe; it is its own Minecraft RecipeType. */
public class GTRecipeType implements RecipeType<GTRecipe> {
    public final ResourceLocation registryName;
    /** Most item inputs, item outputs, fluid inputs and fluid outputs of its recipes; its machines' hatches follow. */
    public int[] maxIOSize = new int[4];
    /** Whether its machines take EU in, give it out or both; null for neither. */
    public IO euIO;

    public GTRecipeType(ResourceLocation registryName, String group) {
        this.registryName = registryName;
    }

    public RecipeType<GTRecipe> get() { return this; }

    public GTRecipeType setMaxIOSize(int maxInputs, int maxOutputs, int maxFluidInputs, int maxFluidOutputs) {
        maxIOSize = new int[] {maxInputs, maxOutputs, maxFluidInputs, maxFluidOutputs};
        return this;
    }

    public GTRecipeType setEUIO(IO io) {
        euIO = io;
        return this;
    }

    public GTRecipeBuilder recipeBuilder(String id) { return new GTRecipeBuilder(this, registryName.withPath(id)); }
}
