// Stand-in for GregTech CEu (a machine's recipe runner): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.ConditionalSubscriptionHandler;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.RecipeHelper;
import com.gregtechceu.gtceu.api.recipe.modifier.ModifierFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.jetbrains.annotations.Nullable;

/**
 * Ticks while the machine is formed and enabled. Idle: starts the first recipe of the machine's
 * types (level recipe manager) that its modifier lets through and whose inputs the hatches hold.
 * Working: per-tick IO each tick, outputs at the end.
 */
public class RecipeLogic {
    private enum Status { IDLE, WORKING, WAITING }

    protected final WorkableElectricMultiblockMachine machine;
    private final ConditionalSubscriptionHandler subscription;
    private Status status = Status.IDLE;
    @Getter
    @Nullable
    private GTRecipe lastRecipe;
    private int progress, duration;

    public RecipeLogic(WorkableElectricMultiblockMachine machine) {
        this.machine = machine;
        this.subscription = new ConditionalSubscriptionHandler(machine, this::serverTick,
                () -> machine.isFormed() && machine.isWorkingEnabled());
    }

    public boolean isWorking() { return status == Status.WORKING; }

    public void updateTickSubscription() { subscription.updateSubscription(); }

    /** Stops the running recipe (its inputs are lost) and goes idle. */
    public void resetRecipeLogic() {
        status = Status.IDLE;
        progress = duration = 0;
    }

    /** The machine's recipes whose inputs are in its hatches now, unmodified. */
    public Iterator<GTRecipe> searchRecipe() {
        List<GTRecipe> found = new ArrayList<>();
        for (GTRecipeType type : machine.getDefinition().getRecipeTypes())
            for (var holder : machine.getLevel().getRecipeManager().getAllRecipesFor(type.get()))
                if (RecipeHelper.matchRecipe(machine, holder.value()).isSuccess()) found.add(holder.value());
        return found.iterator();
    }

    public void serverTick() {
        if (lastRecipe == null || status == Status.IDLE) {
            findAndStart();
        } else if (!machine.onWorking() || !RecipeHelper.handleTickRecipeIO(machine, lastRecipe, IO.IN, Map.of()).isSuccess()) {
            status = Status.WAITING;
            if (machine.getDefinition().isRegressWhenWaiting() && progress > 0) progress--;
            machine.onWaiting();
        } else {
            RecipeHelper.handleTickRecipeIO(machine, lastRecipe, IO.OUT, Map.of());
            status = Status.WORKING;
            if (++progress >= duration) {
                RecipeHelper.handleRecipeIO(machine, lastRecipe, IO.OUT, Map.of());
                machine.afterWorking();
                resetRecipeLogic();
            }
        }
    }

    private void findAndStart() {
        for (var it = searchRecipe(); it.hasNext(); ) {
            GTRecipe r = it.next();
            var modifier = machine.getDefinition().getRecipeModifier();
            ModifierFunction fn = modifier == null ? ModifierFunction.IDENTITY : modifier.getModifier(machine, r);
            GTRecipe copy = fn.apply(r.copy());
            if (copy == null || !RecipeHelper.matchRecipe(machine, copy).isSuccess() || !machine.beforeWorking(copy)
                    || !RecipeHelper.handleRecipeIO(machine, copy, IO.IN, Map.of()).isSuccess()) continue;
            lastRecipe = copy;
            progress = 0;
            duration = Math.max(1, copy.duration);
            status = Status.WORKING;
            return;
        }
    }
}
