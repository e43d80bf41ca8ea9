/*
 * Builds an RTG cell item whose durability is set to its lifespan in seconds, so remaining
 * durability reads as remaining seconds. The tooltip gets remaining time as max damage minus
 * damage and formats it and the full lifespan through formatDuration. Enchanting and repair are
 * both refused.
 */
package net.miterix.phoenix_fission.api.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Radioisotope Thermoelectric Generator cell.
 * A damageable item whose durability equals its lifespan in seconds.
 * Remaining durability represents the remaining lifespan.
 */
public class RtgCellItem extends Item {

    private final long euPerTick;
    private final int lifespanSeconds;

    public RtgCellItem(Properties properties, long euPerTick, int lifespanSeconds) {
        // Durability is set from lifespanSeconds, so getMaxDamage matches the stored lifespan.
        super(properties.durability(lifespanSeconds));
        this.euPerTick = euPerTick;
        this.lifespanSeconds = lifespanSeconds;
    }

    public long getEuPerTick() {
        return euPerTick;
    }

    public int getLifespanSeconds() {
        return lifespanSeconds;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isRepairable(ItemStack stack) {
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // For a 7200 second cell with 1800 damage, remaining is 5400, shown as 1h 30m of 2h 00m.
        int remainingSeconds = stack.getMaxDamage() - stack.getDamageValue();
        tooltip.add(Component.translatable("tooltip.phoenix_fission.rtg_cell.output", euPerTick)
                .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.phoenix_fission.rtg_cell.remaining",
                    formatDuration(remainingSeconds), formatDuration(lifespanSeconds))
                .withStyle(ChatFormatting.GRAY));
    }

    /**
     * At an hour or more, seconds are dropped: 3725 gives 1h 02m, while 125 gives 2m 05s.
     */
    private static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format("%dh %02dm", h, m);
        return String.format("%dm %02ds", m, s);
    }
}
