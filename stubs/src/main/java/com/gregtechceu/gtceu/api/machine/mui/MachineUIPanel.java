// Stand-in for GregTech CEu (MachineUIPanel): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.mui;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.value.sync.PanelSyncManager;

import com.gregtechceu.gtceu.api.machine.MetaMachine;

/** The ModularUI panel of a machine, made by {@link MachineUIPanelBuilder}. */
public class MachineUIPanel extends ModularPanel<MachineUIPanel> {
    private final MetaMachine machine;
    private final PosGuiData guiData;
    private final PanelSyncManager syncManager;

    public MachineUIPanel(MetaMachine machine, PosGuiData guiData, PanelSyncManager syncManager) {
        super("machine");
        this.machine = machine;
        this.guiData = guiData;
        this.syncManager = syncManager;
    }

    public MetaMachine getMachine() { return machine; }

    public PosGuiData getGuiData() { return guiData; }

    public PanelSyncManager getSyncManager() { return syncManager; }
}
