// Stand-in for GregTech CEu (GTRecipeModifiers): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.recipe.OverclockingLogic;
import com.gregtechceu.gtceu.api.recipe.modifier.ModifierFunction;
import com.gregtechceu.gtceu.api.recipe.modifier.RecipeModifier;

import java.util.function.Function;

public final class GTRecipeModifiers {
    private GTRecipeModifiers() {}

    /**
     * Overclocks an EU-using recipe up to the voltage of the machine's energy hatches; recipes that
     * use no EU, and machines without hatches, are left as they are.
     */
    public static final Function<OverclockingLogic, RecipeModifier> ELECTRIC_OVERCLOCK = logic -> (machine, recipe) -> {
        if (!(machine instanceof WorkableElectricMultiblockMachine m)) return ModifierFunction.IDENTITY;
        long eut = recipe.getInputEUt();
        int oc = logic.overclocks(eut, m.getEnergyContainer().getInputVoltage());
        if (oc == 0) return ModifierFunction.IDENTITY;
        double duration = recipe.duration;
        int parallels = 1, done = 0;
        for (; done < oc; done++) {
            if (duration * logic.durationFactor() >= 1) duration *= logic.durationFactor();
            else if (logic.subTick()) parallels = (int) Math.min(Integer.MAX_VALUE, Math.round(parallels / logic.durationFactor()));
            else break;
        }
        double eu = Math.pow(logic.voltageFactor(), done) / parallels;
        return ModifierFunction.builder()
                .eutMultiplier(eu)
                .durationMultiplier(duration / recipe.duration)
                .parallels(parallels)
                .build();
    };
}
