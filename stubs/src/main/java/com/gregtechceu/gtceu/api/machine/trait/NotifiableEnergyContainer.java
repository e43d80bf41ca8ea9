// Stand-in for GregTech CEu (a hatch's EU buffer): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.capability.IEnergyContainer;

import lombok.Getter;
import lombok.Setter;

@Getter
public class NotifiableEnergyContainer implements IEnergyContainer {
    private final long energyCapacity, inputVoltage;
    @Setter
    private long energyStored;

    public NotifiableEnergyContainer(long capacity, long inputVoltage) {
        this.energyCapacity = capacity;
        this.inputVoltage = inputVoltage;
    }

    @Override
    public long changeEnergy(long delta) {
        long next = Math.max(0, Math.min(energyCapacity, energyStored + delta));
        long done = next - energyStored;
        energyStored = next;
        return done;
    }
}
