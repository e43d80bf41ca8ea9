// Stand-in for GregTech CEu (MachineUIPanelBuilder): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.mui;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;
import brachy.modularui.widget.ParentWidget;
import brachy.modularui.widgets.SlotGroupWidget;

import com.gregtechceu.gtceu.api.machine.MetaMachine;

import java.util.function.Consumer;

/**
 * Builds a machine's panel: the main contents the machine fills, then (when attached) the player
 * inventory below them. The title bar and GT logo flags are kept but draw nothing here.
 */
public class MachineUIPanelBuilder {
    private final MetaMachine machine;
    private boolean attachInventory = true, titleBar = true, gtLogo = true;
    private Consumer<ParentWidget<?>> mainContents = main -> {};

    private MachineUIPanelBuilder(MetaMachine machine) {
        this.machine = machine;
    }

    public static MachineUIPanelBuilder panelBuilder(MetaMachine machine) {
        return new MachineUIPanelBuilder(machine);
    }

    public MachineUIPanelBuilder attachInventory(boolean attach) {
        attachInventory = attach;
        return this;
    }

    public MachineUIPanelBuilder addTitleBar(boolean add) {
        titleBar = add;
        return this;
    }

    public MachineUIPanelBuilder drawGTLogo(boolean draw) {
        gtLogo = draw;
        return this;
    }

    public MachineUIPanelBuilder mainContents(Consumer<ParentWidget<?>> contents) {
        mainContents = contents;
        return this;
    }

    public boolean hasTitleBar() { return titleBar; }

    public boolean drawsGTLogo() { return gtLogo; }

    public MachineUIPanel build(PosGuiData guiData, PanelSyncManager syncManager, UISettings settings) {
        MachineUIPanel panel = new MachineUIPanel(machine, guiData, syncManager);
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
