// Stand-in for GregTech CEu (MachineEntry): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.registry.registrate.entry;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.tterrag.registrate.util.entry.RegistryEntry;

/** A registered machine definition (its controller block and item are registered with it). */
public class MachineEntry<D extends MachineDefinition> extends RegistryEntry<D> {
    public MachineEntry(D definition) {
        super(definition.getId(), definition);
    }
}
