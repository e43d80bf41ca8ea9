// Stand-in for GregTech CEu (GTRecipeBuilder): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.capability.recipe.EURecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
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
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.fluids.FluidStack;

/** Host side: builds a recipe of a type and adds it to a level's recipe manager. */
public class GTRecipeBuilder {
    private final GTRecipeType type;
    private final ResourceLocation id;
    private final Map<RecipeCapability<?>, List<Content>> inputs = new LinkedHashMap<>(), outputs = new LinkedHashMap<>(),
            tickInputs = new LinkedHashMap<>(), tickOutputs = new LinkedHashMap<>();
    private final CompoundTag data = new CompoundTag();
    private int duration = 100;

    public GTRecipeBuilder(GTRecipeType type, ResourceLocation id) {
        this.type = type;
        this.id = id;
    }

    private GTRecipeBuilder add(Map<RecipeCapability<?>, List<Content>> map, RecipeCapability<?> cap, Object content, int chance) {
        map.computeIfAbsent(cap, c -> new ArrayList<>()).add(new Content(content, chance));
        return this;
    }

    public GTRecipeBuilder inputItems(ItemStack... stacks) {
        for (ItemStack s : stacks) add(inputs, ItemRecipeCapability.CAP, s.copy(), Content.MAX_CHANCE);
        return this;
    }

    public GTRecipeBuilder outputItems(ItemStack... stacks) {
        for (ItemStack s : stacks) add(outputs, ItemRecipeCapability.CAP, s.copy(), Content.MAX_CHANCE);
        return this;
    }

    /** An output made with the chance out of 10000 (rolled against the caller's chance cache). */
    public GTRecipeBuilder chancedOutput(ItemStack stack, int chance) {
        return add(outputs, ItemRecipeCapability.CAP, stack.copy(), chance);
    }

    public GTRecipeBuilder inputFluids(FluidStack... stacks) {
        for (FluidStack s : stacks) add(inputs, FluidRecipeCapability.CAP, FluidRecipeCapability.CAP.of(s), Content.MAX_CHANCE);
        return this;
    }

    public GTRecipeBuilder outputFluids(FluidStack... stacks) {
        for (FluidStack s : stacks) add(outputs, FluidRecipeCapability.CAP, FluidRecipeCapability.CAP.of(s), Content.MAX_CHANCE);
        return this;
    }

    /** EU per tick: positive is used, negative is made. */
    public GTRecipeBuilder EUt(long eu) {
        return eu >= 0 ? add(tickInputs, EURecipeCapability.CAP, eu, Content.MAX_CHANCE)
                : add(tickOutputs, EURecipeCapability.CAP, -eu, Content.MAX_CHANCE);
    }

    public GTRecipeBuilder duration(int ticks) {
        duration = ticks;
        return this;
    }

    public GTRecipeBuilder addData(String key, int value) {
        data.putInt(key, value);
        return this;
    }

    public GTRecipe buildRawRecipe() {
        return new GTRecipe(type, id, inputs, outputs, tickInputs, tickOutputs, duration, data).copy();
    }

    /** Builds the recipe, keeps it in the type's list and (when given) adds it to the recipe manager. */
    public GTRecipe save(RecipeManager manager) {
        GTRecipe recipe = buildRawRecipe();
        type.addRecipe(recipe);
        if (manager != null) manager.addRecipe(new RecipeHolder<>(id, recipe));
        return recipe;
    }
}
