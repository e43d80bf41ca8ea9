// Stand-in for GregTech CEu (RecipeHelper): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.gregtechceu.gtceu.api.capability.recipe.EURecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeCapabilityHolder;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.recipe.content.Content;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

/**
 * Moves a recipe's contents through the holder's handlers (its hatches): items and fluids through
 * the handlers of their capability, EU through the machine's energy container. Every move is
 * simulated in full first, so a shortfall moves nothing.
 */
public final class RecipeHelper {
    private RecipeHelper() {}

    /** The inputs are in the hatches and the outputs fit (tick contents for one tick). */
    public static ActionResult matchRecipe(IRecipeCapabilityHolder holder, GTRecipe recipe) {
        for (var c : List.of(recipe.inputs, recipe.tickInputs))
            if (!handle(holder, recipe, IO.IN, contents(c, null), true)) return fail(recipe, "inputs");
        for (var c : List.of(recipe.outputs, recipe.tickOutputs))
            if (!handle(holder, recipe, IO.OUT, contents(c, null), true)) return fail(recipe, "output space");
        return ActionResult.SUCCESS;
    }

    /** Takes the inputs (IN) or gives the outputs (OUT); chanced contents roll against the caches. */
    public static ActionResult handleRecipeIO(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io,
                                              Map<RecipeCapability<?>, Object2IntMap<?>> chanceCaches) {
        return run(holder, recipe, io, io == IO.IN ? recipe.inputs : recipe.outputs, chanceCaches);
    }

    /** One tick's worth of the tick inputs (IN) or tick outputs (OUT). */
    public static ActionResult handleTickRecipeIO(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io,
                                                  Map<RecipeCapability<?>, Object2IntMap<?>> chanceCaches) {
        return run(holder, recipe, io, io == IO.IN ? recipe.tickInputs : recipe.tickOutputs, chanceCaches);
    }

    private static ActionResult run(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io,
                                    Map<RecipeCapability<?>, List<Content>> map,
                                    Map<RecipeCapability<?>, Object2IntMap<?>> caches) {
        var rolled = contents(map, caches);
        if (!handle(holder, recipe, io, rolled, true)) return fail(recipe, io == IO.IN ? "inputs" : "output space");
        handle(holder, recipe, io, rolled, false);
        return ActionResult.SUCCESS;
    }

    private static ActionResult fail(GTRecipe recipe, String what) {
        return ActionResult.fail(Component.literal("missing " + what + " for " + recipe.id));
    }

    /**
     * The contents per capability. With caches (a real move) a content of chance below the maximum
     * adds its chance to its cache entry and is included each time the entry reaches the maximum;
     * chance 0 inputs are only checked. Without caches (matching) everything is included.
     */
    @SuppressWarnings("unchecked")
    private static Map<RecipeCapability<?>, List<Object>> contents(Map<RecipeCapability<?>, List<Content>> map,
                                                                 Map<RecipeCapability<?>, Object2IntMap<?>> caches) {
        Map<RecipeCapability<?>, List<Object>> out = new LinkedHashMap<>();
        map.forEach((cap, list) -> {
            List<Object> taken = new ArrayList<>();
            for (Content c : list) {
                if (caches == null || c.chance() >= Content.MAX_CHANCE) {
                    taken.add(c.content());
                } else if (c.chance() > 0) {
                    var cache = (Object2IntMap<Object>) caches.computeIfAbsent(cap, k -> new Object2IntOpenHashMap<>());
                    int acc = cache.getInt(c.content()) + c.chance();
                    if (acc >= Content.MAX_CHANCE) taken.add(c.content());
                    cache.put(c.content(), acc % Content.MAX_CHANCE);
                }
            }
            if (!taken.isEmpty()) out.put(cap, taken);
        });
        return out;
    }

    private static boolean handle(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io,
                                  Map<RecipeCapability<?>, List<Object>> contents, boolean simulate) {
        for (var e : contents.entrySet()) {
            if (e.getKey() == EURecipeCapability.CAP) {
                if (!energy(holder, io, e.getValue(), simulate)) return false;
            } else if (!handleCap(holder, recipe, io, e.getKey(), e.getValue(), simulate)) return false;
        }
        return true;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static <K> boolean handleCap(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io, RecipeCapability<K> cap,
                                         List<Object> raw, boolean simulate) {
        List<K> left = new ArrayList<>();
        for (Object o : raw) left.add(cap.of(o));
        for (IRecipeHandler<?> h : holder.getCapabilitiesFlat(io, cap)) {
            if (left == null || left.isEmpty()) break;
            left = ((IRecipeHandler) h).handleRecipe(io, recipe, left, simulate);
        }
        return left == null || left.isEmpty();
    }

    private static boolean energy(IRecipeCapabilityHolder holder, IO io, List<Object> amounts, boolean simulate) {
        long eu = 0;
        for (Object o : amounts) eu += EURecipeCapability.CAP.of(o);
        if (eu <= 0) return true;
        if (!(holder instanceof WorkableElectricMultiblockMachine m)) return false;
        IEnergyContainer c = m.getEnergyContainer();
        if (io == IO.IN) {
            if (c.getEnergyStored() < eu) return false;
            if (!simulate) c.removeEnergy(eu);
        } else if (!simulate) {
            c.addEnergy(eu);
        }
        return true;
    }
}
