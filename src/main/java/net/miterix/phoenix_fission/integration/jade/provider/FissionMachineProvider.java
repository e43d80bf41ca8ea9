package net.miterix.phoenix_fission.integration.jade.provider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Serves every fission reactor: the plugin registers it for each class in
 * {@code PhoenixFissionMachines.FISSION_REACTORS}.
 */
public class FissionMachineProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final ResourceLocation UID = PhoenixFission.id("fission_machine_info");

    /**
     * Prefixed keys shared by both methods; renaming one side breaks the tooltip.
     */
    private static final String NBT_RODS = "pf_fission_rods";
    private static final String NBT_MODS = "pf_fission_mods";
    private static final String NBT_COOLERS = "pf_fission_coolers";
    private static final String NBT_PARALLELS = "pf_fission_parallels";
    private static final String NBT_MAX_COOLING = "pf_fission_max_cooling";

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (!(accessor.getBlockEntity() instanceof FissionWorkableElectricMultiblockMachine)) return;
        CompoundTag data = accessor.getServerData();
        // The server writes nothing for an unformed reactor, so an empty tag means unformed or no
        // data.
        if (data.isEmpty()) return;

        tooltip.add(Component.translatable("phoenix_fission.fission_machine_provider.rods_mods_coolers",
                data.getInt(NBT_RODS), data.getInt(NBT_MODS), data.getInt(NBT_COOLERS)));
        tooltip.add(Component.translatable("phoenix_fission.fission_machine_provider.parallels",
                data.getInt(NBT_PARALLELS)));
        // A whole figure prints without decimals, so 240.0 reads "240".
        double cooling = data.getDouble(NBT_MAX_COOLING);
        tooltip.add(Component.translatable("phoenix_fission.fission_machine_provider.max_cool_cap_hu_t",
                cooling == Math.rint(cooling) ? String.valueOf((long) cooling) : String.valueOf(cooling)));
        // No blanket line ("phoenix_fission.fission_machine_provider.w_inst"): IFissionBlanketType
        // offers only its name and tint, not the w and inst figures that line shows.
    }

    @Override
    public void appendServerData(CompoundTag tag, BlockAccessor accessor) {
        if (!(accessor.getBlockEntity() instanceof FissionWorkableElectricMultiblockMachine machine) ||
                !machine.isFormed()) return;
        tag.putInt(NBT_RODS, machine.getFuelRodCount());
        tag.putInt(NBT_MODS, machine.getModeratorCount());
        tag.putInt(NBT_COOLERS, machine.getCoolerCount());
        tag.putInt(NBT_PARALLELS, machine.getParallels());
        tag.putDouble(NBT_MAX_COOLING, machine.getMaxCoolingHUt());
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
