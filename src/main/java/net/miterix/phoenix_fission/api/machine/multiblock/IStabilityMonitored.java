package net.miterix.phoenix_fission.api.machine.multiblock;

/**
 * A multiblock that exposes a stability gauge.
 */
public interface IStabilityMonitored {

    /** Current stability as a percentage. */
    double getStabilityPercent();
}
