// Stand-in for GregTech CEu (EU storage): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability;

public interface IEnergyContainer {
    long getEnergyStored();

    long getEnergyCapacity();

    /** Adds (positive) or draws (negative) up to the amount; returns the change made. */
    long changeEnergy(long delta);

    default long addEnergy(long energy) { return changeEnergy(energy); }

    long getInputVoltage();
}
