// Stand-in for GregTech CEu (a machine's recipe runner): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.ConditionalSubscriptionHandler;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.RecipeHelper;
import com.gregtechceu.gtceu.api.recipe.modifier.ModifierFunction;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.jetbrains.annotations.Nullable;

/**
 * Ticks while the machine is formed and enabled. Idle: takes the first recipe of the machine's
 * recipe types (from the level's recipe manager) that its modifier lets through and whose inputs
 * the hatches hold, and takes the inputs. Working: per-tick IO each tick, outputs at the end.
 */
public class RecipeLogic {
    public enum Status { IDLE, WORKING, WAITING }

    protected final WorkableElectricMultiblockMachine machine;
    private final ConditionalSubscriptionHandler subscription;
    @Getter
    private Status status = Status.IDLE;
    @Getter
    @Nullable
    private GTRecipe lastRecipe;
    @Getter
    private int progress, duration;
    private final Map<RecipeCapability<?>, Object2IntMap<?>> chanceCaches = new HashMap<>();

    public RecipeLogic(WorkableElectricMultiblockMachine machine) {
        this.machine = machine;
        this.subscription = new ConditionalSubscriptionHandler(machine, this::serverTick,
                () -> machine.isFormed() && machine.isWorkingEnabled());
    }

    public boolean isWorking() { return status == Status.WORKING; }

    public boolean isWaiting() { return status == Status.WAITING; }

    public boolean isIdle() { return status == Status.IDLE; }

    public void updateTickSubscription() { subscription.updateSubscription(); }

    /** Stops the running recipe (its inputs are lost) and goes idle. */
    public void resetRecipeLogic() {
        status = Status.IDLE;
        progress = duration = 0;
        chanceCaches.clear();
    }

    /**
     * The machine's recipes (the level's recipe manager, then those saved on its recipe types)
     * whose inputs are in its hatches now, unmodified.
     */
    public Iterator<GTRecipe> searchRecipe() {
        Map<Object, GTRecipe> all = new LinkedHashMap<>();
        if (machine.getLevel() == null) return List.<GTRecipe>of().iterator();
        for (GTRecipeType type : machine.getDefinition().getRecipeTypes()) {
            for (var holder : machine.getLevel().getRecipeManager().getAllRecipesFor(type.get())) {
                Object value = holder.value();
                if (value instanceof GTRecipe r) all.putIfAbsent(holder.id(), r);
            }
            for (GTRecipe r : type.getRecipes()) all.putIfAbsent(r.id, r);
        }
        List<GTRecipe> found = new ArrayList<>();
        for (GTRecipe r : all.values()) if (RecipeHelper.matchRecipe(machine, r).isSuccess()) found.add(r);
        return found.iterator();
    }

    public void serverTick() {
        if (lastRecipe != null && status != Status.IDLE) {
            if (!machine.onWorking()) {
                setWaiting();
                return;
            }
            if (!RecipeHelper.handleTickRecipeIO(machine, lastRecipe, IO.IN, chanceCaches).isSuccess()) {
                setWaiting();
                return;
            }
            RecipeHelper.handleTickRecipeIO(machine, lastRecipe, IO.OUT, chanceCaches);
            status = Status.WORKING;
            if (++progress >= duration) {
                RecipeHelper.handleRecipeIO(machine, lastRecipe, IO.OUT, chanceCaches);
                machine.afterWorking();
                resetRecipeLogic();
            }
            return;
        }
        findAndStart();
    }

    private void setWaiting() {
        status = Status.WAITING;
        if (machine.getDefinition().isRegressWhenWaiting() && progress > 0) progress--;
        machine.onWaiting();
    }

    private void findAndStart() {
        for (var it = searchRecipe(); it.hasNext(); ) {
            GTRecipe r = it.next();
            var modifier = machine.getDefinition().getRecipeModifier();
            ModifierFunction fn = modifier == null ? ModifierFunction.IDENTITY : modifier.getModifier(machine, r);
            if (fn == ModifierFunction.NULL) continue;
            GTRecipe copy = fn.apply(r.copy());
            if (copy == null || !RecipeHelper.matchRecipe(machine, copy).isSuccess()) continue;
            if (!machine.beforeWorking(copy)) continue;
            chanceCaches.clear();
            if (!RecipeHelper.handleRecipeIO(machine, copy, IO.IN, chanceCaches).isSuccess()) continue;
            lastRecipe = copy;
            progress = 0;
            duration = Math.max(1, copy.duration);
            status = Status.WORKING;
            return;
        }
    }
}
