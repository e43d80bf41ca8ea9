// Stand-in for GregTech CEu (GTRecipeSerializer): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.capability.recipe.EURecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.common.data.GTRecipeTypes;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/** A recipe as id, type, duration, data and the four sides, each a map from capability name to contents. */
public final class GTRecipeSerializer {
    private static final String[] SIDES = { "inputs", "outputs", "tickInputs", "tickOutputs" };
    private static final Map<String, RecipeCapability<?>> CAPS = new LinkedHashMap<>();
    private static final Map<RecipeCapability<?>, Codec<?>> CONTENT_CODECS = new LinkedHashMap<>();

    private static final Codec<SizedFluidIngredient> FLUID_INGREDIENT = new Codec<>() {
        public <T> DataResult<T> encode(SizedFluidIngredient in, DynamicOps<T> ops) {
            return BuiltInRegistries.FLUID.byNameCodec().listOf().encode(in.fluids(), ops)
                    .map(f -> ops.createMap(Map.of("fluids", f, "amount", ops.createInt(in.amount()))));
        }

        public <T> DataResult<SizedFluidIngredient> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(m -> BuiltInRegistries.FLUID.byNameCodec().listOf().decode(ops, m.get("fluids"))
                    .flatMap(f -> Codec.INT.decode(ops, m.get("amount")).map(a -> new SizedFluidIngredient(f, a))));
        }
    };

    static {
        // Only item, fluid and EU contents can be written or read here, whereas GTCEu also carries
        // other capabilities from its capability registry, such as computation (CWU).
        content(ItemRecipeCapability.CAP, ItemStack.CODEC);
        content(FluidRecipeCapability.CAP, FLUID_INGREDIENT);
        content(EURecipeCapability.CAP, Codec.LONG);
    }

    private static <K> void content(RecipeCapability<K> cap, Codec<K> codec) {
        CAPS.put(cap.name, cap);
        CONTENT_CODECS.put(cap, codec);
    }

    /** An NBT compound of numbers, strings and compounds, written with the ops' own values. */
    private static final Codec<Tag> TAG = new Codec<>() {
        // Only numeric, string and compound tags are mapped here, and any other tag type, such as
        // a list, reaches the CompoundTag cast and throws, whereas GTCEu's recipe codec stores
        // data with vanilla CompoundTag.CODEC, which covers every tag type.
        public <T> DataResult<T> encode(Tag tag, DynamicOps<T> ops) {
            if (tag instanceof NumericTag n) return DataResult.success(ops.createNumeric(n.getAsNumber()));
            if (tag instanceof StringTag s) return DataResult.success(ops.createString(s.getAsString()));
            Map<String, T> map = new LinkedHashMap<>();
            CompoundTag c = (CompoundTag) tag;
            for (String k : c.getAllKeys()) map.put(k, encode(c.get(k), ops).getOrThrow());
            return DataResult.success(ops.createMap(map));
        }

        public <T> DataResult<Tag> decode(DynamicOps<T> ops, T input) {
            var map = ops.getMap(input);
            if (map.isSuccess()) {
                CompoundTag c = new CompoundTag();
                map.getOrThrow().forEach((k, v) -> c.put(k, decode(ops, v).getOrThrow()));
                return DataResult.success(c);
            }
            var num = ops.getNumberValue(input);
            return num.isSuccess() ? num.map(NumericTag::of) : ops.getStringValue(input).map(StringTag::valueOf);
        }
    };

    /**
     * Only id, type, duration, data and the four content sides are written and read here; GTCEu's
     * recipe codec also carries the recipe's conditions.
     */
    public static final MapCodec<GTRecipe> CODEC = new MapCodec<>() {
        public <T> DataResult<Map<String, T>> encode(GTRecipe r, DynamicOps<T> ops, Map<String, T> out) {
            out.put("id", ops.createString(r.id.toString()));
            out.put("type", ops.createString(r.recipeType.registryName.toString()));
            out.put("duration", ops.createInt(r.duration));
            out.put("data", TAG.encode(r.data, ops).getOrThrow());
            List<Map<RecipeCapability<?>, List<Content>>> sides = List.of(r.inputs, r.outputs, r.tickInputs, r.tickOutputs);
            for (int i = 0; i < SIDES.length; i++) out.put(SIDES[i], encodeSide(sides.get(i), ops));
            return DataResult.success(out);
        }

        public <T> DataResult<GTRecipe> decode(DynamicOps<T> ops, Map<String, T> in) {
            GTRecipeType type = GTRecipeTypes.get(ResourceLocation.parse(ops.getStringValue(in.get("type")).getOrThrow()));
            ResourceLocation id = ResourceLocation.parse(ops.getStringValue(in.get("id")).getOrThrow());
            List<Map<RecipeCapability<?>, List<Content>>> sides = new ArrayList<>();
            for (String side : SIDES) sides.add(decodeSide(ops, in.get(side)));
            return DataResult.success(new GTRecipe(type, id, sides.get(0), sides.get(1), sides.get(2), sides.get(3),
                    Codec.INT.decode(ops, in.get("duration")).getOrThrow(), (CompoundTag) TAG.decode(ops, in.get("data")).getOrThrow()));
        }
    };

    @SuppressWarnings("unchecked")
    private static <T> T encodeSide(Map<RecipeCapability<?>, List<Content>> side, DynamicOps<T> ops) {
        Map<String, T> caps = new LinkedHashMap<>();
        side.forEach((cap, list) -> {
            Codec<Object> codec = (Codec<Object>) CONTENT_CODECS.get(cap);
            List<T> entries = new ArrayList<>();
            for (Content c : list) entries.add(codec.encode(c.content(), ops).getOrThrow());
            caps.put(cap.name, ops.createList(entries));
        });
        return ops.createMap(caps);
    }

    private static <T> Map<RecipeCapability<?>, List<Content>> decodeSide(DynamicOps<T> ops, T input) {
        Map<RecipeCapability<?>, List<Content>> side = new LinkedHashMap<>();
        ops.getMap(input).getOrThrow().forEach((name, list) -> {
            RecipeCapability<?> cap = CAPS.get(name);
            List<Content> contents = new ArrayList<>();
            for (T entry : ops.getList(list).getOrThrow()) contents.add(new Content(CONTENT_CODECS.get(cap).decode(ops, entry).getOrThrow()));
            side.put(cap, contents);
        });
        return side;
    }
}
