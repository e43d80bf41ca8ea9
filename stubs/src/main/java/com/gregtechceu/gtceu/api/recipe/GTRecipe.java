// Stand-in for GregTech CEu (GTRecipe): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.capability.recipe.EURecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.content.Content;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

/** Contents by capability: inputs taken at the start, outputs given at the end, tick ones (EU) each tick. */
public class GTRecipe implements Recipe<Object> {
    public final GTRecipeType recipeType;
    public final ResourceLocation id;
    public final Map<RecipeCapability<?>, List<Content>> inputs, outputs, tickInputs, tickOutputs;
    public int duration;
    public CompoundTag data;

    public GTRecipe(GTRecipeType recipeType, ResourceLocation id,
                    Map<RecipeCapability<?>, List<Content>> inputs, Map<RecipeCapability<?>, List<Content>> outputs,
                    Map<RecipeCapability<?>, List<Content>> tickInputs, Map<RecipeCapability<?>, List<Content>> tickOutputs,
                    int duration, CompoundTag data) {
        this.recipeType = recipeType;
        this.id = id;
        this.inputs = inputs;
        this.outputs = outputs;
        this.tickInputs = tickInputs;
        this.tickOutputs = tickOutputs;
        this.duration = duration;
        this.data = data;
    }

    @Override
    public RecipeType<?> getType() { return recipeType; }

    public List<Content> getOutputContents(RecipeCapability<?> cap) { return outputs.getOrDefault(cap, List.of()); }

    /** EU used per tick. */
    public long getInputEUt() {
        long total = 0;
        for (Content c : tickInputs.getOrDefault(EURecipeCapability.CAP, List.of())) total += EURecipeCapability.CAP.of(c.content());
        return total;
    }

    public GTRecipe copy() { return copy(1, 1.0); }

    /** A deep copy with every amount times {@code multiplier}, and EU also times {@code euMultiplier}. */
    public GTRecipe copy(int multiplier, double euMultiplier) {
        return new GTRecipe(recipeType, id, scale(inputs, multiplier, euMultiplier), scale(outputs, multiplier, euMultiplier),
                scale(tickInputs, multiplier, euMultiplier), scale(tickOutputs, multiplier, euMultiplier),
                duration, data == null ? null : data.copy());
    }

    private static Map<RecipeCapability<?>, List<Content>> scale(Map<RecipeCapability<?>, List<Content>> map, int mul, double eu) {
        Map<RecipeCapability<?>, List<Content>> out = new LinkedHashMap<>();
        map.forEach((cap, list) -> {
            List<Content> copied = new ArrayList<>();
            for (Content c : list) {
                Object v = cap == EURecipeCapability.CAP
                        ? Math.round(EURecipeCapability.CAP.of(c.content()) * mul * eu)
                        : scaled(cap, c.content(), mul);
                // Each scaled content here is a bare value, whereas a content in GTCEu also
                // carries chance fields that a copy keeps.
                copied.add(new Content(v));
            }
            out.put(cap, copied);
        });
        return out;
    }

    private static <T> Object scaled(RecipeCapability<T> cap, Object content, int mul) {
        return cap.copyWithModifier(cap.of(content), mul);
    }
}
