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

/**
 * The basic SCRAM hatch: any redstone signal at the hatch halts the reactor, and removing the
 * signal resumes it.
 */
public class FissionScramHatchPart extends MultiblockPartMachine {

    private static final String[] HELP = { "how_it_works", "any_redstone_signal_on_any",
            "halts_the_reactor_immediately", "removing_the_signal_resumes_it", "hint_not_every_redstone_source",
            "behaves_the_way_you_expect", "think_carefully_about_signal_timing" };

    /**
     * The state the reactor last read. It is saved and synced so the screen shows it.
     */
    @SaveField
    @SyncToClient
    private boolean scrammed = false;

    public FissionScramHatchPart(BlockEntityCreationInfo info, Object... args) {
        super(info);
    }

    /**
     * Read live from the level on the server; the client sees the last synced state.
     */
    public boolean isScrammed() {
        if (getLevel() != null && !getLevel().isClientSide) {
            boolean now = getLevel().hasNeighborSignal(getBlockPos());
            if (now != scrammed) {
                scrammed = now;
                getSyncDataHolder().markClientSyncFieldDirty("scrammed");
            }
        }
        return scrammed;
    }

    @Override
    public ModularPanel<?> buildUI(PosGuiData data, PanelSyncManager syncManager, UISettings settings) {
        return PartUi.panel(this, data, syncManager, settings, main -> {
            main.child(PartUi.text(8, 8, "phoenix_fission.ui.fission_scram_hatch"));
            main.child(PartUi.dynamic(8, 22, () -> Component.translatable(scrammed
                    ? "phoenix_fission.ui.scram_halted" : "phoenix_fission.ui.scram_standby")));
            main.child(PartUi.rule(8, 34, 160));
            // The help text runs one line every 11 px below the rule.
            for (int i = 0; i < HELP.length; i++) {
                main.child(PartUi.text(8, 40 + i * 11, "phoenix_fission.ui." + HELP[i]));
            }
        });
    }
}
