/*
 * Extends the basic stability sensor by overriding only the signal mapping. The base update()
 * reads the reactor each tick, clamps the heat to 0-100, asks signalFor for the level and emits it
 * on all faces. The four settings below are saved and synced to the client, and the screen edits
 * them through its fields and toggle. With no formed reactor the base emits 0 without calling
 * signalFor, so inversion does not apply then.
 */
package net.miterix.phoenix_fission.api.machine.multiblock.part;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.sync_system.annotations.SaveField;
import com.gregtechceu.gtceu.api.sync_system.annotations.SyncToClient;

/**
 * The advanced stability sensor: emits its set strength on all faces while the heat percentage
 * lies between its minimum and maximum (both included), and nothing outside; the toggle inverts
 * that. Past 100% the heat reads as 100%. Without a reactor it emits nothing.
 */
public class AdvancedFissionStabilitySensorPart extends FissionStabilitySensorPart {

    @SaveField
    @SyncToClient
    private int minHeat = 0;
    @SaveField
    @SyncToClient
    private int maxHeat = 100;
    @SaveField
    @SyncToClient
    private int strength = 15;
    @SaveField
    @SyncToClient
    private boolean inverted = false;

    public AdvancedFissionStabilitySensorPart(BlockEntityCreationInfo info, Object... args) {
        super(info);
    }

    @Override
    protected int signalFor(double percent) {
        // The percent is a double, so the bounds are compared exactly: with maxHeat 80, a reading
        // of 80.0 is in band but 80.4 is not. If minHeat is above maxHeat, no reading is in band.
        boolean inBand = percent >= minHeat && percent <= maxHeat;
        // The != flips the result when inverted: with a 40-80 band and strength 15, a 90% reading
        // gives 0 normally and 15 inverted.
        return inBand != inverted ? strength : 0;
    }

    public int getMinHeat() { return minHeat; }
    public int getMaxHeat() { return maxHeat; }
    public int getStrength() { return strength; }
    public boolean isInverted() { return inverted; }

    /**
     * The setters store the value as given and mark the field dirty so clients receive it; the
     * ranges 0-100 and 1-15 are given only to the screen's fields in buildUI.
     */
    public void setMinHeat(int value) {
        minHeat = value;
        getSyncDataHolder().markClientSyncFieldDirty("minHeat");
    }

    public void setMaxHeat(int value) {
        maxHeat = value;
        getSyncDataHolder().markClientSyncFieldDirty("maxHeat");
    }

    public void setStrength(int value) {
        strength = value;
        getSyncDataHolder().markClientSyncFieldDirty("strength");
    }

    public void setInverted(boolean value) {
        inverted = value;
        getSyncDataHolder().markClientSyncFieldDirty("inverted");
    }

    @Override
    public ModularPanel<?> buildUI(PosGuiData data, PanelSyncManager syncManager, UISettings settings) {
        return PartUi.panel(this, data, syncManager, settings, main -> {
            main.child(PartUi.text(8, 8, "phoenix_fission.ui.advanced_fission_stability_sensor"));
            main.child(PartUi.rule(8, 20, 160));
            main.child(PartUi.text(8, 28, "phoenix_fission.ui.min_heat_percent"));
            main.child(PartUi.intField(120, 24, 40, 0, 100, this::getMinHeat, this::setMinHeat));
            main.child(PartUi.text(8, 50, "phoenix_fission.ui.max_heat_percent"));
            main.child(PartUi.intField(120, 46, 40, 0, 100, this::getMaxHeat, this::setMaxHeat));
            main.child(PartUi.text(8, 72, "phoenix_fission.ui.emit_strength_1_15"));
            main.child(PartUi.intField(120, 68, 40, 1, 15, this::getStrength, this::setStrength));
            main.child(PartUi.text(8, 94, "phoenix_fission.ui.invert_output"));
            main.child(PartUi.toggle(120, 90, this::isInverted, this::setInverted,
                    "phoenix_fission.ui.invert_signal_output"));
            main.child(PartUi.rule(8, 114, 160));
            // Reuses the base heat line, which reads the synced heatPercent and signal.
            main.child(PartUi.dynamic(8, 122, this::heatLine));
            main.child(PartUi.text(8, 134, "phoenix_fission.ui.emits_fixed_strength_on_all"));
        });
    }
}
