package net.miterix.phoenix_fission.api.machine.multiblock.part;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.machine.ConditionalSubscriptionHandler;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.api.sync_system.annotations.SyncToClient;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.IStabilityMonitored;

import org.jetbrains.annotations.Nullable;

/**
 * The basic stability sensor: reads its reactor's heat as a percentage and emits a redstone
 * signal on all faces that follows it, from 0 at 0% to 15 at 100% or more.
 */
public class FissionStabilitySensorPart extends MultiblockPartMachine {

    /**
     * The heat last read, in percent; -1 while no formed reactor holds the sensor.
     */
    @SyncToClient
    private double heatPercent = -1;
    @SyncToClient
    private int signal = 0;

    /**
     * The sensor reads its reactor every tick while formed; joining or leaving a reactor
     * refreshes the subscription.
     */
    private final ConditionalSubscriptionHandler tickHandler =
            new ConditionalSubscriptionHandler(this, this::update, this::isFormed);

    public FissionStabilitySensorPart(BlockEntityCreationInfo info, Object... args) {
        super(info);
    }

    @Override
    public void addedToController(WorkableElectricMultiblockMachine controller) {
        super.addedToController(controller);
        tickHandler.updateSubscription();
    }

    @Override
    public void removedFromController(WorkableElectricMultiblockMachine controller) {
        super.removedFromController(controller);
        update();
        tickHandler.updateSubscription();
    }

    /** A fission reactor's heat against its safe heat, or a monitored reactor's stability. */
    private double readHeatPercent() {
        for (var controller : getControllers()) {
            if (!controller.isFormed()) continue;
            if (controller instanceof FissionWorkableElectricMultiblockMachine fission)
                return fission.getHeatPercent();
            if (controller instanceof IStabilityMonitored monitored) return monitored.getStabilityPercent();
        }
        return -1;
    }

    private void update() {
        if (getLevel() == null || getLevel().isClientSide) return;
        heatPercent = readHeatPercent();
        getSyncDataHolder().markClientSyncFieldDirty("heatPercent");
        int now = heatPercent < 0 ? 0 : signalFor(Mth.clamp(heatPercent, 0, 100));
        if (now != signal) {
            signal = now;
            getSyncDataHolder().markClientSyncFieldDirty("signal");
            updateSignal();
        }
    }

    /** The signal for a heat percentage clamped to 0-100%: 15 steps over it, rounded. */
    protected int signalFor(double percent) {
        return (int) Math.round(percent * 15 / 100);
    }

    @Override
    public int getOutputSignal(@Nullable Direction side) { return signal; }

    @Override
    public boolean canConnectRedstone(Direction side) { return true; }

    /** "Heat: x%  Signal: n", the signal green while it emits; N/A without a reactor. */
    protected Component heatLine() {
        if (heatPercent < 0) return Component.translatable("phoenix_fission.ui.sensor_heat_na");
        return Component.translatable("phoenix_fission.ui.sensor_heat_signal", Math.round(heatPercent),
                signal > 0 ? "\u00A7a" : "\u00A78", signal);
    }

    @Override
    public ModularPanel<?> buildUI(PosGuiData data, PanelSyncManager syncManager, UISettings settings) {
        return PartUi.panel(this, data, syncManager, settings, main -> {
            main.child(PartUi.text(8, 8, "phoenix_fission.ui.fission_stability_sensor"));
            main.child(PartUi.dynamic(8, 22, this::heatLine));
            main.child(PartUi.rule(8, 34, 160));
            main.child(PartUi.text(8, 40, "phoenix_fission.ui.emits_signal_on_all_block"));
        });
    }
}
