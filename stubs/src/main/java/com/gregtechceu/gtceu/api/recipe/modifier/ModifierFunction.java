// Stand-in for GregTech CEu (ModifierFunction): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe.modifier;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** Changes a recipe before a machine runs it; a null result means the recipe may not run. */
@FunctionalInterface
public interface ModifierFunction {
    ModifierFunction IDENTITY = recipe -> recipe;
    /** The recipe may not run. */
    ModifierFunction NULL = recipe -> null;

    @Nullable
    GTRecipe apply(GTRecipe recipe);

    default ModifierFunction andThen(ModifierFunction next) {
        if (this == NULL || next == NULL) return NULL;
        return recipe -> {
            GTRecipe r = apply(recipe);
            return r == null ? null : next.apply(r);
        };
    }

    /** The recipe may not run, for the reason given (shown to the player). */
    static ModifierFunction cancel(Component reason) { return new Cancel(reason); }

    record Cancel(Component reason) implements ModifierFunction {
        @Override
        public GTRecipe apply(GTRecipe recipe) { return null; }
    }

    static FunctionBuilder builder() { return new FunctionBuilder(); }

    /** Scales EU/t and duration and runs the recipe the given number of times at once. */
    class FunctionBuilder {
        private double eutMultiplier = 1, durationMultiplier = 1;
        private int parallels = 1;

        public FunctionBuilder eutMultiplier(double m) {
            eutMultiplier = m;
            return this;
        }

        public FunctionBuilder durationMultiplier(double m) {
            durationMultiplier = m;
            return this;
        }

        /** Every input, output and EU amount is multiplied by this. */
        public FunctionBuilder parallels(int p) {
            parallels = Math.max(1, p);
            return this;
        }

        public ModifierFunction build() {
            double eu = eutMultiplier, dur = durationMultiplier;
            int par = parallels;
            return recipe -> {
                GTRecipe r = recipe.copy(par, eu);
                r.duration = Math.max(1, (int) Math.round(recipe.duration * dur));
                return r;
            };
        }
    }
}
