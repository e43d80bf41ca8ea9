// Stand-in for GregTech CEu (multiblock part base): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.multiblock.part;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A machine that a controller's pattern picks up as a part: its abilities come from its
 * definition, its recipe handlers are listed for the controller.
 */
public class MultiblockPartMachine extends MetaMachine {
    protected final List<IRecipeHandler<?>> recipeHandlers = new ArrayList<>();
    private final List<WorkableElectricMultiblockMachine> controllers = new ArrayList<>();

    public MultiblockPartMachine(BlockEntityCreationInfo info, Object... args) {
        super(info);
    }

    public Set<PartAbility> getAbilities() { return getDefinition().getAbilities(); }

    public List<IRecipeHandler<?>> getRecipeHandlers() { return recipeHandlers; }

    public List<WorkableElectricMultiblockMachine> getControllers() { return controllers; }

    public boolean isFormed() { return controllers.stream().anyMatch(WorkableElectricMultiblockMachine::isFormed); }

    public void addedToController(WorkableElectricMultiblockMachine controller) {
        if (!controllers.contains(controller)) controllers.add(controller);
    }

    public void removedFromController(WorkableElectricMultiblockMachine controller) {
        controllers.remove(controller);
    }
}
