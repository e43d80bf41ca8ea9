// Stand-in for GregTech CEu (common pattern predicates): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.multiblock;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.world.level.block.Block;

public final class Predicates {

    public static MultiPredicate blocks(Block... blocks) {
        Set<Block> set = Set.of(blocks);
        return new MultiPredicate((level, pos, state) -> set.contains(state.getBlock()));
    }

    /** A part machine whose definition has one of the abilities. */
    public static MultiPredicate abilities(PartAbility... abilities) {
        return new MultiPredicate((level, pos, state) -> level.getBlockEntity(pos) instanceof MetaMachine m
                && List.of(abilities).stream().anyMatch(m.getDefinition().getAbilities()::contains));
    }

    /** The hatches the recipe types declare: buses/hatches of each kind some type has slots for, energy by EU IO. */
    public static MultiPredicate autoAbilities(GTRecipeType... recipeTypes) {
        PartAbility[] slots = {PartAbility.IMPORT_ITEMS, PartAbility.EXPORT_ITEMS, PartAbility.IMPORT_FLUIDS,
                PartAbility.EXPORT_FLUIDS};
        List<PartAbility> kinds = new ArrayList<>();
        for (GTRecipeType type : recipeTypes) {
            for (int i = 0; i < slots.length; i++) if (type.maxIOSize[i] > 0) kinds.add(slots[i]);
            if (type.euIO == IO.IN || type.euIO == IO.BOTH) kinds.add(PartAbility.INPUT_ENERGY);
            if (type.euIO == IO.OUT || type.euIO == IO.BOTH) kinds.add(PartAbility.OUTPUT_ENERGY);
        }
        return abilities(kinds.toArray(PartAbility[]::new));
    }

    /** The cell where a machine of this definition stands; the pattern is anchored on it. */
    public static MultiPredicate controller(MachineDefinition definition) {
        return new MultiPredicate(new MultiPredicate.Simple((level, pos, state) ->
                level.getBlockEntity(pos) instanceof MetaMachine m && m.getDefinition() == definition, false, true));
    }

    public static MultiPredicate air() {
        return new MultiPredicate((level, pos, state) -> state.isAir());
    }

    /** Any block: the cell is not checked. */
    public static MultiPredicate any() {
        return new MultiPredicate(new MultiPredicate.Simple((level, pos, state) -> true, true, false));
    }
}
