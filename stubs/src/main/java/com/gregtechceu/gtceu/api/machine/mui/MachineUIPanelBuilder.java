// Stand-in for GregTech CEu (MachineUIPanelBuilder): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.mui;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;
import brachy.modularui.widget.ParentWidget;
import brachy.modularui.widgets.SlotGroupWidget;

import com.gregtechceu.gtceu.api.machine.MetaMachine;

import java.util.function.Consumer;

/** The main contents the machine fills, then (when attached) the player inventory below; no title bar or logo here. */
public class MachineUIPanelBuilder {
    private boolean attachInventory = true;
    private Consumer<ParentWidget<?>> mainContents = main -> {};

    public static MachineUIPanelBuilder panelBuilder(MetaMachine machine) { return new MachineUIPanelBuilder(); }

    public MachineUIPanelBuilder attachInventory(boolean attach) {
        attachInventory = attach;
        return this;
    }

    /**
     * This stub ignores the flag and never adds a title bar, unlike the GTCEu builder, which adds
     * one when the flag is true.
     */
    public MachineUIPanelBuilder addTitleBar(boolean add) { return this; }

    public MachineUIPanelBuilder drawGTLogo(boolean draw) { return this; }

    public MachineUIPanelBuilder mainContents(Consumer<ParentWidget<?>> contents) {
        mainContents = contents;
        return this;
    }

    public MachineUIPanel build(PosGuiData guiData, PanelSyncManager syncManager, UISettings settings) {
        MachineUIPanel panel = new MachineUIPanel();
        ParentWidget<?> main = new ParentWidget<>();
        mainContents.accept(main);
        panel.child(main);
        if (attachInventory) {
            panel.layout();
            panel.child(SlotGroupWidget.playerInventory((i, slot) -> slot).top(main.getArea().height + 4));
        }
        return panel;
    }
}
