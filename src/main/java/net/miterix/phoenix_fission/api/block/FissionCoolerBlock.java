package net.miterix.phoenix_fission.api.block;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.miterix.phoenix_fission.api.block.iface.IFissionCoolerType;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.common.FissionLang;

/**
 * Fission cooler block — takes heat off the core once the core is past its threshold, or always
 * when it needs no coolant, and shows as active while it does.
 * Tooltips show the threshold, the cooling and the coolant it uses.
 */
public class FissionCoolerBlock extends Block {

    /** On while the cooler takes heat off the core. */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    /**
     * Fixed at construction. Both the tooltip and the reactor read this same instance.
     */
    private final IFissionCoolerType coolerType;

    public FissionCoolerBlock(Properties properties, IFissionCoolerType coolerType) {
        super(properties);
        this.coolerType = coolerType;
        registerDefaultState(defaultBlockState().setValue(ACTIVE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ACTIVE);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The threshold value goes before " K threshold" and the cooling after "Flat cooling: ".
        tooltip.add(Component.literal(String.valueOf(coolerType.getCoolerTemperature()))
                .append(FissionLang.tr("phoenix_fission.fission_cooler_block.k_threshold")).withStyle(ChatFormatting.AQUA));
        // A whole rating prints without decimals, so 20.0 reads "20 HU/t".
        double rated = coolerType.getRatedCoolingHUt();
        tooltip.add(FissionLang.tr("phoenix_fission.fission_cooler_block.flat_cooling")
                .append((rated == Math.rint(rated) ? String.valueOf((long) rated) : String.valueOf(rated)) + " HU/t")
                .withStyle(ChatFormatting.GRAY));
        // A passive cooler, as the core counts it, needs no coolant; an empty output shows as "None".
        String in = coolerType.getRequiredCoolantMaterialId(), out = coolerType.getOutputCoolantFluidId();
        if (FissionWorkableElectricMultiblockMachine.isPassive(coolerType)) {
            tooltip.add(FissionLang.tr("phoenix_fission.fission_cooler_block.passive_no_coolant_required").withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.literal(coolerType.getCoolantUsagePerTick() + " mB/t " + in + " -> ")
                    .append(out.isEmpty() ? FissionLang.tr("phoenix_fission.fission_cooler_block.none") : Component.literal(out))
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    public IFissionCoolerType getCoolerType() {
        return coolerType;
    }
}
