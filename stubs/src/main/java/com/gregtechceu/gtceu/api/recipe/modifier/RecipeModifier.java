// Stand-in for GregTech CEu (RecipeModifier): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe.modifier;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;

/** Decides, for a machine and a recipe, how the recipe is changed before it runs. */
@FunctionalInterface
public interface RecipeModifier {
    ModifierFunction getModifier(MetaMachine machine, GTRecipe recipe);

    /** Applies the modifiers in order, each to the recipe as the ones before changed it. */
    static RecipeModifier chain(RecipeModifier... modifiers) {
        if (modifiers.length == 1) return modifiers[0];
        return (machine, recipe) -> {
            ModifierFunction all = ModifierFunction.IDENTITY;
            GTRecipe current = recipe;
            for (RecipeModifier m : modifiers) {
                ModifierFunction fn = m.getModifier(machine, current);
                if (fn == ModifierFunction.NULL || fn instanceof ModifierFunction.Cancel) return fn;
                current = fn.apply(current);
                if (current == null) return ModifierFunction.NULL;
                all = all.andThen(fn);
            }
            return all;
        };
    }
}
