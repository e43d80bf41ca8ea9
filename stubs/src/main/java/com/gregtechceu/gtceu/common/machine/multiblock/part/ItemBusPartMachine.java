// Stand-in for GregTech CEu (item input/output bus): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.machine.multiblock.part;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.api.machine.trait.notifiable.NotifiableItemStackHandler;

/** A bus with (tier + 1)^2 slots (at most 16). */
public class ItemBusPartMachine extends MultiblockPartMachine {
    public final NotifiableItemStackHandler inventory;

    public ItemBusPartMachine(BlockEntityCreationInfo info, int tier, IO io) {
        super(info);
        int side = Math.min(4, tier + 1);
        this.inventory = new NotifiableItemStackHandler(this, side * side, io);
        recipeHandlers.add(inventory);
    }

    public NotifiableItemStackHandler getInventory() { return inventory; }
}
