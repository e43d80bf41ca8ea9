/*
 * Shows a fusion coil's stats in its item tooltip, taking them from a coil type fixed at
 * construction. The type's isInner flag picks the lines: inner coils list plasma heat, outer coils
 * list confinement and upkeep. The base class is abstract, so only the empty Inner and Outer
 * subclasses are built, and getCoilType hands the same type to other code.
 */
package net.miterix.phoenix_fission.api.block;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.block.iface.IFusionCoilType;
import net.miterix.phoenix_fission.common.FissionLang;

/**
 * Fusion coil block — both inner and outer variants.
 * Tooltips show coil-specific stats (plasma heat for inner, confinement + upkeep for outer).
 */
public abstract class FusionCoilBlock extends Block {

    /**
     * Final and set once, so the tooltip and getCoilType always read the same type object.
     */
    private final IFusionCoilType coilType;

    protected FusionCoilBlock(Properties properties, IFusionCoilType coilType) {
        super(properties);
        this.coilType = coilType;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The branch follows the type's flag, not the subclass, so an Outer block given an inner
        // type still shows plasma heat.
        if (coilType.isInner()) {
            tooltip.add(FissionLang.tr("phoenix_fission.fusion_coil_block.inner_plasma_coil").withStyle(ChatFormatting.GOLD));
            tooltip.add(FissionLang.tr("phoenix_fission.fusion_coil_block.plasma_power", coilType.getPlasmaHeat()).withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.add(FissionLang.tr("phoenix_fission.fusion_coil_block.outer_confinement_coil").withStyle(ChatFormatting.AQUA));
            tooltip.add(FissionLang.tr("phoenix_fission.fusion_coil_block.field_strength", coilType.getConfinement()).withStyle(ChatFormatting.GRAY));
            tooltip.add(FissionLang.tr("phoenix_fission.fusion_coil_block.upkeep_eu_t", coilType.getUpkeepEut()).withStyle(ChatFormatting.GRAY));
        }
    }

    public IFusionCoilType getCoilType() {
        return coilType;
    }

    // Inner and Outer as separate registrable block instances
    public static class Inner extends FusionCoilBlock {
        /**
         * Only forwards to the base constructor; neither subclass checks isInner against its role.
         */
        public Inner(Properties properties, IFusionCoilType coilType) {
            super(properties, coilType);
        }
    }

    public static class Outer extends FusionCoilBlock {
        public Outer(Properties properties, IFusionCoilType coilType) {
            super(properties, coilType);
        }
    }
}
