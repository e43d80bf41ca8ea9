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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Moves a recipe's contents through the holder's hatches (EU through its energy container).
 * Every move is simulated in full first, so a shortfall moves nothing. All contents are certain,
 * so the chance caches stay empty.
 */
public final class RecipeHelper {
    /** The inputs are in the hatches and the outputs fit (tick contents for one tick). */
    public static ActionResult matchRecipe(IRecipeCapabilityHolder holder, GTRecipe recipe) {
        return new ActionResult(handle(holder, recipe, IO.IN, recipe.inputs, true) && handle(holder, recipe, IO.IN, recipe.tickInputs, true)
                && handle(holder, recipe, IO.OUT, recipe.outputs, true) && handle(holder, recipe, IO.OUT, recipe.tickOutputs, true));
    }

    public static ActionResult handleRecipeIO(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io,
                                              Map<RecipeCapability<?>, Object2IntMap<?>> chanceCaches) {
        return run(holder, recipe, io, io == IO.IN ? recipe.inputs : recipe.outputs);
    }

    public static ActionResult handleTickRecipeIO(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io,
                                                  Map<RecipeCapability<?>, Object2IntMap<?>> chanceCaches) {
        return run(holder, recipe, io, io == IO.IN ? recipe.tickInputs : recipe.tickOutputs);
    }

    private static ActionResult run(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io,
                                    Map<RecipeCapability<?>, List<Content>> map) {
        if (!handle(holder, recipe, io, map, true)) return ActionResult.FAIL;
        handle(holder, recipe, io, map, false);
        return ActionResult.SUCCESS;
    }

    private static boolean handle(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io,
                                  Map<RecipeCapability<?>, List<Content>> contents, boolean simulate) {
        for (var e : contents.entrySet())
            if (!(e.getKey() == EURecipeCapability.CAP ? energy(holder, io, e.getValue(), simulate)
                    : handleCap(holder, recipe, io, e.getKey(), e.getValue(), simulate))) return false;
        return true;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static <K> boolean handleCap(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io, RecipeCapability<K> cap,
                                         List<Content> contents, boolean simulate) {
        List<K> left = new ArrayList<>();
        for (Content c : contents) left.add(cap.of(c.content()));
        for (IRecipeHandler<?> h : holder.getCapabilitiesFlat(io, cap)) {
            if (left == null || left.isEmpty()) break;
            left = ((IRecipeHandler) h).handleRecipe(io, recipe, left, simulate);
        }
        return left == null || left.isEmpty();
    }

    private static boolean energy(IRecipeCapabilityHolder holder, IO io, List<Content> contents, boolean simulate) {
        long eu = 0;
        for (Content c : contents) eu += EURecipeCapability.CAP.of(c.content());
        if (eu <= 0) return true;
        // EU moves only through a WorkableElectricMultiblockMachine's energy container here, so
        // any other holder fails when EU is due, whereas GTCEu moves EU through the holder's EU
        // recipe handlers like any other capability.
        if (!(holder instanceof WorkableElectricMultiblockMachine m)) return false;
        IEnergyContainer c = m.getEnergyContainer();
        if (io == IO.IN && c.getEnergyStored() < eu) return false;
        if (!simulate) c.changeEnergy(io == IO.IN ? -eu : eu);
        return true;
    }
}
