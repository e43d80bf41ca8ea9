/*
 * Shows a compute block's contribution in its item tooltip, using a compute type fixed at
 * construction and exposed again through getComputeType. The tooltip is a coloured title line
 * followed by one grey line carrying the type's compute value.
 */
package net.miterix.phoenix_fission.api.block;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.block.iface.IFusionComputeType;
import net.miterix.phoenix_fission.common.FissionLang;

/**
 * Fusion compute block — provides compute points.
 * Tooltips show compute contribution.
 */
public class FusionComputeBlock extends Block {

    private final IFusionComputeType computeType;

    public FusionComputeBlock(Properties properties, IFusionComputeType computeType) {
        super(properties);
        this.computeType = computeType;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The title goes in first so the compute value always appears beneath it.
        tooltip.add(FissionLang.tr("phoenix_fission.fusion_compute_block.fusion_compute_module").withStyle(ChatFormatting.LIGHT_PURPLE));
        // The compute value is passed as a translation argument, so the lang entry decides where
        // the number appears.
        tooltip.add(FissionLang.tr("phoenix_fission.fusion_compute_block.compute", computeType.getCompute()).withStyle(ChatFormatting.GRAY));
    }

    public IFusionComputeType getComputeType() {
        return computeType;
    }
}
