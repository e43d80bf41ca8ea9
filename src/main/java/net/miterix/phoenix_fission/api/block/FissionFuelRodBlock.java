package net.miterix.phoenix_fission.api.block;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.miterix.phoenix_fission.api.block.iface.IFissionFuelRodType;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.common.FissionLang;

/**
 * Fission fuel rod block — makes the core's heat while it burns fuel, and shows as active then.
 * Tooltips show how long one fuel item lasts.
 */
public class FissionFuelRodBlock extends Block {

    /** On while the core burns the rod. */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    /**
     * Fixed at construction. The reactor reads the rod's stats from it.
     */
    private final IFissionFuelRodType fuelRodType;

    public FissionFuelRodBlock(Properties properties, IFissionFuelRodType fuelRodType) {
        super(properties);
        this.fuelRodType = fuelRodType;
        registerDefaultState(defaultBlockState().setValue(ACTIVE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ACTIVE);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(FissionLang.tr("phoenix_fission.fission_fuel_rod_block.each_rod_burns_rods_1").withStyle(ChatFormatting.GRAY));
        // A rod that burns nothing has no time per item to show.
        if (fuelRodType.getFuelKey().isEmpty() || fuelRodType.getAmountPerCycle() <= 0) return;
        int max = FissionWorkableElectricMultiblockMachine.MAX_FUEL_DISCOUNT;
        tooltip.add(FissionLang.tr("phoenix_fission.fission_fuel_rod_block.per_item_lone_rod_up",
                perItem(fuelRodType, 1, 0), perItem(fuelRodType, 1, max), max).withStyle(ChatFormatting.AQUA));
    }

    /**
     * How long one fuel item lasts in a core of {@code rods} rods with the moderators' fuel
     * discount, by the core's own burn math: a lone tier 1 rod burns one item per 60s.
     */
    public static String perItem(IFissionFuelRodType type, int rods, int fuelDiscount) {
        double seconds = FissionWorkableElectricMultiblockMachine.cycleTicks(type, rods, fuelDiscount)
                / (double) type.getAmountPerCycle() / 20.0;
        return (seconds == Math.rint(seconds) ? String.valueOf((long) seconds) : String.format(Locale.ROOT, "%.1f", seconds)) + "s";
    }

    public IFissionFuelRodType getFuelRodType() {
        return fuelRodType;
    }
}
