// Stand-in for GregTech CEu (electric multiblock controller): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.multiblock;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.EnergyContainerList;
import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeCapabilityHolder;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.multiblock.pattern.PatternState;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.sync_system.annotations.SaveField;
import com.gregtechceu.gtceu.api.sync_system.annotations.SyncToClient;
import com.gregtechceu.gtceu.common.machine.multiblock.part.EnergyHatchPartMachine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Checks its named patterns (on load, every 20 ticks, or by the host), keeps the parts and their energy hatches. */
public class WorkableElectricMultiblockMachine extends MetaMachine implements IRecipeCapabilityHolder {
    public static final String MAIN = MultiblockMachineDefinition.MAIN;

    private final Map<String, PatternState> patternStates = new LinkedHashMap<>();
    private final List<MultiblockPartMachine> parts = new ArrayList<>();
    private IEnergyContainer energyContainer = new EnergyContainerList(List.of(), List.of());
    @SyncToClient
    private boolean formed;
    @SaveField
    @SyncToClient
    private boolean workingEnabled = true;
    protected final RecipeLogic recipeLogic;
    private final Runnable structureTicker = () -> {
        // In this stub getOffsetTimer is plain game time, so every controller checks on the same
        // tick. In GTCEu it adds a random per-machine offset that spreads these checks out.
        if (getOffsetTimer() % 20 == 0) checkPatterns();
    };
    private Level tickerLevel;

    public WorkableElectricMultiblockMachine(BlockEntityCreationInfo info, Object... args) {
        super(info);
        this.recipeLogic = createRecipeLogic();
    }

    protected RecipeLogic createRecipeLogic() { return new RecipeLogic(this); }

    @Override
    public MultiblockMachineDefinition getDefinition() { return (MultiblockMachineDefinition) super.getDefinition(); }

    public boolean isFormed() { return formed; }

    public List<MultiblockPartMachine> getParts() { return parts; }

    public RecipeLogic getRecipeLogic() { return recipeLogic; }

    public IEnergyContainer getEnergyContainer() { return energyContainer; }

    public boolean isWorkingEnabled() { return workingEnabled; }

    public PatternState getDefaultPatternState() { return patternStates.computeIfAbsent(MAIN, n -> new PatternState()); }

    @Nullable
    public PatternState getPatternState(String name) { return patternStates.get(name); }

    /** Checks every named pattern ("main" first) and forms or invalidates the ones that changed. */
    public void checkPatterns() {
        if (getLevel() == null) return;
        List<String> names = new ArrayList<>(getDefinition().getPatternNames());
        if (names.remove(MAIN)) names.add(0, MAIN);
        for (String name : names) {
            PatternState state = name.equals(MAIN) ? getDefaultPatternState()
                    : patternStates.computeIfAbsent(name, n -> new PatternState());
            boolean ok = getDefinition().getPattern(name)
                    .checkPatternAt(getLevel(), getBlockPos(), getFrontFacing(), isFlipped(), state);
            if (ok != state.isFormed()) change(name, state, ok);
            else if (ok) updateParts();
        }
    }

    private void change(String name, PatternState state, boolean ok) {
        state.setFormed(ok);
        if (name.equals(MAIN)) formed = ok;
        if (ok) formStructure(name);
        else invalidateStructure(name);
    }

    /** Called when the named pattern forms. */
    public void formStructure(String name) {
        if (MAIN.equals(name)) {
            getDefaultPatternState().setFormed(true);
            formed = true;
        }
        updateParts();
        recipeLogic.updateTickSubscription();
    }

    /** Called when the named pattern no longer matches. */
    public void invalidateStructure(String name) {
        if (MAIN.equals(name)) {
            getDefaultPatternState().setFormed(false);
            formed = false;
            recipeLogic.resetRecipeLogic();
        }
        updateParts();
        recipeLogic.updateTickSubscription();
    }

    /** Parts are those of the formed patterns; their energy hatches make the energy container. */
    protected void updateParts() {
        Set<MultiblockPartMachine> found = new LinkedHashSet<>();
        if (formed) for (PatternState s : patternStates.values()) if (s.isFormed()) found.addAll(s.getParts());
        for (var p : parts) if (!found.contains(p)) p.removedFromController(this);
        parts.clear();
        parts.addAll(found);
        List<IEnergyContainer> in = new ArrayList<>(), out = new ArrayList<>();
        for (var p : parts) {
            p.addedToController(this);
            if (p instanceof EnergyHatchPartMachine eh) (eh.io == IO.OUT ? out : in).add(eh.energyContainer);
        }
        energyContainer = new EnergyContainerList(in, out);
    }

    @Override
    public List<IRecipeHandler<?>> getCapabilitiesFlat(IO io, RecipeCapability<?> cap) {
        List<IRecipeHandler<?>> out = new ArrayList<>();
        for (var p : parts)
            for (var h : p.getRecipeHandlers())
                if (h.getCapability() == cap && h.getHandlerIO() == io) out.add(h);
        return out;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (getLevel() != null && !isRemote()) {
            tickerLevel = getLevel();
            tickerLevel.addTicker(structureTicker);
            checkPatterns();
        }
    }

    @Override
    public void onUnload() {
        if (tickerLevel != null) tickerLevel.removeTicker(structureTicker);
        tickerLevel = null;
        List<String> names = new ArrayList<>(patternStates.keySet());
        Collections.reverse(names);
        for (String name : names) if (patternStates.get(name).isFormed()) change(name, patternStates.get(name), false);
        super.onUnload();
    }

    /** Before a recipe starts (and each tick it runs); false holds it. */
    public boolean beforeWorking(@Nullable GTRecipe recipe) { return true; }

    /** Each tick a recipe runs; false makes the logic wait. */
    public boolean onWorking() { return true; }

    public void onWaiting() {}

    public void afterWorking() {}
}
