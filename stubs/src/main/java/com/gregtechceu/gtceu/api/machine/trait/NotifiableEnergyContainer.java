// Stand-in for GregTech CEu (a hatch's EU buffer): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.capability.IEnergyContainer;

import lombok.Getter;
import lombok.Setter;

@Getter
public class NotifiableEnergyContainer implements IEnergyContainer {
    private final long energyCapacity, inputVoltage, inputAmperage, outputVoltage, outputAmperage;
    @Setter
    private long energyStored;

    public NotifiableEnergyContainer(long capacity, long inputVoltage, long inputAmperage, long outputVoltage,
                                     long outputAmperage) {
        this.energyCapacity = capacity;
        this.inputVoltage = inputVoltage;
        this.inputAmperage = inputAmperage;
        this.outputVoltage = outputVoltage;
        this.outputAmperage = outputAmperage;
    }

    public static NotifiableEnergyContainer receiverContainer(long capacity, long voltage, long amperage) {
        return new NotifiableEnergyContainer(capacity, voltage, amperage, 0, 0);
    }

    public static NotifiableEnergyContainer emitterContainer(long capacity, long voltage, long amperage) {
        return new NotifiableEnergyContainer(capacity, 0, 0, voltage, amperage);
    }

    @Override
    public long changeEnergy(long delta) {
        long next = Math.max(0, Math.min(energyCapacity, energyStored + delta));
        long done = next - energyStored;
        energyStored = next;
        return done;
    }
}
