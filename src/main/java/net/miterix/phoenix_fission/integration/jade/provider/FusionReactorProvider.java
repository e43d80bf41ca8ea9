/*
 * Shows a Jade tooltip for a fusion reactor. On the server, appendServerData copies the machine's
 * state into an NBT tag under short keys. On the client, appendTooltip reads that tag and builds
 * colored lines from it, so every key read must match a key written. The status line picks one of
 * scrammed, quenched, running or standby, in that priority. Field stability is shown as 100 minus
 * drift, rounded, beside the field ratio to two decimals.
 */
package net.miterix.phoenix_fission.integration.jade.provider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class FusionReactorProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final ResourceLocation UID = PhoenixFission.id("fusion_reactor_info");

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // The block entity type check keeps the provider silent on any other block.
        if (!(accessor.getBlockEntity() instanceof FusionReactorMachine)) return;
        CompoundTag data = accessor.getServerData();
        // An empty tag means no server data arrived. An unformed reactor still sends data, but
        // with formed set to false, and shows nothing.
        if (data.isEmpty() || !data.getBoolean("formed")) return;

        // Operating state.
        if (data.getBoolean("scram")) {
            tooltip.add(Component.translatable("jade.phoenix_fission.fusion_scrammed")
                    .withStyle(s -> s.withColor(0xFF3333)));
        } else if (data.getInt("quench") > 0) {
            // Quench ticks become seconds by integer division plus one. For example, 45 ticks
            // gives 45/20+1 = 3, and 19 ticks gives 1, so the count shown is never zero while a
            // quench is running.
            tooltip.add(Component.translatable("jade.phoenix_fission.fusion_quenched",
                            (data.getInt("quench") / 20 + 1))
                    .withStyle(s -> s.withColor(0xFF3333)));
        } else if (data.getBoolean("plasma")) {
            // Output is shown only when the reactor is neither scrammed nor quenched and the
            // plasma is on.
            tooltip.add(Component.translatable("jade.phoenix_fission.fusion_output", data.getLong("eut"))
                    .withStyle(s -> s.withColor(0x33FF88)));
        } else {
            tooltip.add(Component.translatable("jade.phoenix_fission.fusion_standby")
                    .withStyle(s -> s.withColor(0xFFC040)));
        }

        // Plasma field & containment.
        tooltip.add(Component.translatable("jade.phoenix_fission.fusion_field",
                Math.round(100.0 - data.getDouble("drift")),
                String.format("%.2f", data.getDouble("ratio"))));
        tooltip.add(Component.translatable("jade.phoenix_fission.fusion_throttle", data.getInt("throttle")));
        // The coolant warning shows whenever the server reported coolant as not OK.
        if (!data.getBoolean("coolant")) {
            tooltip.add(Component.translatable("jade.phoenix_fission.fusion_no_coolant")
                    .withStyle(s -> s.withColor(0xFF8833)));
        }
        // The contamination line appears only when the value is positive. It is rounded to a whole
        // number, so 0.3 shows as 0.
        if (data.getDouble("contamination") > 0) {
            tooltip.add(Component.translatable("jade.phoenix_fission.fusion_contamination",
                    Math.round(data.getDouble("contamination"))));
        }

        // Computation, parallels and threads.
        tooltip.add(Component.translatable("jade.phoenix_fission.fusion_compute",
                data.getInt("rack"), data.getInt("compute"), data.getInt("recipe_tier")));
        // Running and total threads are joined into one string, e.g. 2 and 4 become "2/4".
        tooltip.add(Component.translatable("jade.phoenix_fission.fusion_lanes",
                data.getInt("parallels"),
                data.getInt("running_threads") + "/" + data.getInt("threads"),
                data.getInt("oc")));

        // Gas pressure.
        tooltip.add(Component.translatable("jade.phoenix_fission.fusion_pressure",
                Math.round(data.getDouble("pressure")), Math.round(data.getDouble("required_pressure"))));
        // The gas warning is separate from the pressure line above it, which shows current and
        // required pressure rounded to whole numbers.
        if (!data.getBoolean("gas")) {
            tooltip.add(Component.translatable("jade.phoenix_fission.fusion_no_gas")
                    .withStyle(s -> s.withColor(0xFF8833)));
        }
        // The irradiation line is added only when the server reports radiation as active.
        if (data.getBoolean("radiation")) {
            tooltip.add(Component.translatable("jade.phoenix_fission.fusion_irradiated")
                    .withStyle(s -> s.withColor(0x88FF66)));
        }
    }

    @Override
    public void appendServerData(CompoundTag tag, BlockAccessor accessor) {
        // Non-reactor entities leave the tag untouched, which the client treats as empty.
        if (!(accessor.getBlockEntity() instanceof FusionReactorMachine machine)) return;
        // Formed is sent even when false, so the client can tell an unformed reactor from missing
        // data.
        tag.putBoolean("formed", machine.isFormed());
        tag.putBoolean("scram", machine.isScrammed());
        tag.putInt("quench", machine.getQuenchTicks());
        tag.putBoolean("plasma", machine.isPlasmaOn());
        tag.putLong("eut", machine.getGeneratedEUt());
        tag.putDouble("drift", machine.getDrift());
        tag.putDouble("ratio", machine.getFieldRatio());
        tag.putInt("throttle", machine.getThrottle());
        tag.putBoolean("coolant", machine.isCoolantOk());
        tag.putDouble("contamination", machine.getContamination());
        tag.putInt("rack", machine.getRackLayers());
        tag.putInt("compute", machine.getCompute());
        tag.putInt("recipe_tier", machine.getRecipeTier());
        tag.putInt("parallels", machine.getParallels());
        tag.putInt("threads", machine.getThreads());
        tag.putInt("oc", machine.getOcLevels());
        // Every key name here must match the one read in appendTooltip. Renaming a key on one side
        // only makes the client read the default, 0 or false.
        tag.putInt("running_threads", machine.getRunningThreads());
        tag.putDouble("pressure", machine.getPressure());
        tag.putDouble("required_pressure", machine.getRequiredPressure());
        tag.putBoolean("gas", machine.isGasOk());
        tag.putBoolean("radiation", machine.isRadiationActive());
    }

    @Override
    public ResourceLocation getUid() {
        // The same id identifies both the client and server halves of this provider to Jade.
        return UID;
    }
}
