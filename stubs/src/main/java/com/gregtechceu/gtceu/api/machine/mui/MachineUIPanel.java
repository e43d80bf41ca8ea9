// Stand-in for GregTech CEu (MachineUIPanel): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.mui;

import brachy.modularui.screen.ModularPanel;

public class MachineUIPanel extends ModularPanel<MachineUIPanel> {
    public MachineUIPanel() {
        super("machine");
    }
}
