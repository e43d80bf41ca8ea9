package net.miterix.phoenix_fission.api.machine.multiblock.part;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.api.sync_system.annotations.SaveField;
import com.gregtechceu.gtceu.api.sync_system.annotations.SyncToClient;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * The advanced SCRAM hatch: a signal of at least the minimum strength, held for the sustain
 * ticks, trips it, and it stays tripped while the signal holds. The reactor ticks it.
 */
public class AdvancedFissionScramHatchPart extends MultiblockPartMachine {

    @SaveField
    @SyncToClient
    private int minSignal = 1;
    @SaveField
    @SyncToClient
    private int sustainTicks = 20;
    /**
     * Ticks the signal has held so far; a weaker signal resets it and clears the trip.
     */
    @SaveField
    @SyncToClient
    private int heldTicks = 0;
    @SaveField
    @SyncToClient
    private boolean tripped = false;

    public AdvancedFissionScramHatchPart(BlockEntityCreationInfo info, Object... args) {
        super(info);
    }

    /** Called by the reactor every tick, before it reads {@link #isScrammed()}. */
    public void tick() {
        if (getLevel() == null || getLevel().isClientSide) return;
        if (getLevel().getBestNeighborSignal(getBlockPos()) >= minSignal) {
            // With 20 sustain ticks the hatch trips on the 20th tick of a held signal.
            if (!tripped && ++heldTicks >= sustainTicks) tripped = true;
        } else {
            heldTicks = 0;
            tripped = false;
        }
        getSyncDataHolder().markClientSyncFieldDirty("heldTicks");
        getSyncDataHolder().markClientSyncFieldDirty("tripped");
    }

    public boolean isScrammed() { return tripped; }
    public int getMinSignal() { return minSignal; }
    public int getSustainTicks() { return sustainTicks; }
    public int getHeldTicks() { return heldTicks; }

    public void setMinSignal(int value) {
        minSignal = Mth.clamp(value, 1, 15);
        getSyncDataHolder().markClientSyncFieldDirty("minSignal");
    }

    public void setSustainTicks(int value) {
        sustainTicks = Mth.clamp(value, 1, 100);
        getSyncDataHolder().markClientSyncFieldDirty("sustainTicks");
    }

    private Component status() {
        if (tripped) return Component.translatable("phoenix_fission.ui.scram_triggered");
        if (heldTicks > 0) return Component.translatable("phoenix_fission.ui.scram_arming", heldTicks, sustainTicks);
        return Component.translatable("phoenix_fission.ui.scram_waiting");
    }

    @Override
    public ModularPanel<?> buildUI(PosGuiData data, PanelSyncManager syncManager, UISettings settings) {
        return PartUi.panel(this, data, syncManager, settings, main -> {
            main.child(PartUi.text(8, 8, "phoenix_fission.ui.advanced_fission_scram_hatch"));
            main.child(PartUi.rule(8, 20, 160));
            main.child(PartUi.text(8, 28, "phoenix_fission.ui.min_signal_strength_1_15"));
            main.child(PartUi.intField(120, 24, 40, 1, 15, this::getMinSignal, this::setMinSignal));
            main.child(PartUi.text(8, 50, "phoenix_fission.ui.sustain_ticks_1_100"));
            main.child(PartUi.intField(120, 46, 40, 1, 100, this::getSustainTicks, this::setSustainTicks));
            main.child(PartUi.rule(8, 70, 160));
            main.child(PartUi.dynamic(8, 78, () -> Component.translatable(tripped
                    ? "phoenix_fission.ui.scram_halted" : "phoenix_fission.ui.scram_standby")));
            main.child(PartUi.dynamic(8, 90, this::status));
        });
    }
}
