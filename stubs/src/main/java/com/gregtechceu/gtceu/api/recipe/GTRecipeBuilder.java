// Stand-in for GregTech CEu (GTRecipeBuilder): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.content.Content;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Host side: builds a recipe of a type. */
public class GTRecipeBuilder {
    private final GTRecipeType type;
    private final ResourceLocation id;
    private final Map<RecipeCapability<?>, List<Content>> inputs = new LinkedHashMap<>(), outputs = new LinkedHashMap<>();
    private final CompoundTag data = new CompoundTag();
    private int duration = 100;

    public GTRecipeBuilder(GTRecipeType type, ResourceLocation id) {
        this.type = type;
        this.id = id;
    }

    private GTRecipeBuilder add(Map<RecipeCapability<?>, List<Content>> map, ItemStack... stacks) {
        // Inputs are exact ItemStack copies here; GTCEu's builder also accepts tags and
        // ingredients.
        for (ItemStack s : stacks) map.computeIfAbsent(ItemRecipeCapability.CAP, c -> new ArrayList<>()).add(new Content(s.copy()));
        return this;
    }

    public GTRecipeBuilder inputItems(ItemStack... stacks) { return add(inputs, stacks); }

    public GTRecipeBuilder outputItems(ItemStack... stacks) { return add(outputs, stacks); }

    public GTRecipeBuilder duration(int ticks) {
        duration = ticks;
        return this;
    }

    public GTRecipeBuilder addData(String key, int value) {
        data.putInt(key, value);
        return this;
    }

    public GTRecipe buildRawRecipe() {
        // With no EUt setter, unlike GTCEu's builder, the tick maps stay empty.
        return new GTRecipe(type, id, inputs, outputs, new LinkedHashMap<>(), new LinkedHashMap<>(), duration, data).copy();
    }
}
