/*
 * Shows a Jade tooltip for a formed RTG array. The server side sends the total EU/t, the active
 * cell count and the shortest remaining cell life. The client side shows either a no-cells
 * warning, or the output, the cell count and that life as hours and minutes. The pf_rtg_ keys link
 * the two halves.
 */
package net.miterix.phoenix_fission.integration.jade.provider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class RtgArrayProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final ResourceLocation UID = PhoenixFission.id("rtg_array_info");

    private static final String NBT_EUT = "pf_rtg_eut";
    private static final String NBT_CELLS = "pf_rtg_cells";
    private static final String NBT_SHORTEST = "pf_rtg_shortest";

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (!(accessor.getBlockEntity() instanceof RtgArrayMachine)) return;
        CompoundTag data = accessor.getServerData();
        // Unformed arrays send no keys, so their tooltip stays empty.
        if (data.isEmpty()) return;

        int cells = data.getInt(NBT_CELLS);
        // With no cells, the early return skips the output and life lines.
        if (cells <= 0) {
            tooltip.add(Component.translatable("jade.phoenix_fission.rtg_no_cells")
                    .withStyle(s -> s.withColor(0xFFAA00)));
            return;
        }
        tooltip.add(Component.translatable("jade.phoenix_fission.rtg_output", data.getLong(NBT_EUT))
                .withStyle(s -> s.withColor(0x33FF88)));
        tooltip.add(Component.translatable("jade.phoenix_fission.rtg_cells", cells));

        long shortest = data.getLong(NBT_SHORTEST);
        // Seconds are shown as hours and zero-padded minutes, with leftover seconds dropped. For
        // example, 5,430 s gives 5430/3600 = 1 and 1830/60 = 30, so "1h 30m".
        tooltip.add(Component.translatable("jade.phoenix_fission.rtg_shortest",
                String.format("%dh %02dm", shortest / 3600, (shortest % 3600) / 60)));
    }

    @Override
    public void appendServerData(CompoundTag tag, BlockAccessor accessor) {
        // Writing nothing for an unformed array leaves the tag empty, which the client reads as
        // "show nothing".
        if (!(accessor.getBlockEntity() instanceof RtgArrayMachine machine) || !machine.isFormed()) return;
        tag.putLong(NBT_EUT, machine.getGeneratedEUt());
        tag.putInt(NBT_CELLS, machine.getActiveCells());

        // The second "|"-separated field of each cell info entry is its remaining time in seconds.
        long shortest = Long.MAX_VALUE;
        for (String info : machine.getCellInfo()) {
            // Entries with fewer than two fields, or with a non-numeric second field, are skipped.
            String[] parts = info.split("\\|");
            if (parts.length >= 2) {
                try {
                    shortest = Math.min(shortest, Long.parseLong(parts[1]));
                } catch (NumberFormatException ignored) {}
            }
        }
        // Long.MAX_VALUE means no entry parsed, and it is sent as 0.
        tag.putLong(NBT_SHORTEST, shortest == Long.MAX_VALUE ? 0 : shortest);
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
