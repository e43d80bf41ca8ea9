// Stand-in for GregTech CEu (GTRecipeTypes): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The recipe type registry. */
public final class GTRecipeTypes {
    public static final String MULTIBLOCK = "multiblock";
    private static final Map<ResourceLocation, GTRecipeType> TYPES = new LinkedHashMap<>();

    /** Registers a recipe type; a bare name is put in the gtceu namespace. */
    public static GTRecipeType register(String name, String group) {
        ResourceLocation id = name.contains(":") ? ResourceLocation.parse(name) : ResourceLocation.fromNamespaceAndPath("gtceu", name);
        GTRecipeType type = new GTRecipeType(id, group);
        TYPES.put(id, type);
        return type;
    }

    public static GTRecipeType get(ResourceLocation id) { return TYPES.get(id); }
}
