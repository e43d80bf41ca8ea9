// Stand-in for GregTech CEu (multiblock part base): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.multiblock.part;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;

import java.util.ArrayList;
import java.util.List;

/** A part a controller's pattern picks up; its recipe handlers serve the controller. */
public class MultiblockPartMachine extends MetaMachine {
    protected final List<IRecipeHandler<?>> recipeHandlers = new ArrayList<>();
    private final List<WorkableElectricMultiblockMachine> controllers = new ArrayList<>();

    public MultiblockPartMachine(BlockEntityCreationInfo info, Object... args) {
        super(info);
    }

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
