package net.miterix.phoenix_fission.api.block.iface;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for fusion coil types (inner plasma coils and outer confinement coils).
 */
public interface IFusionCoilType {

    /**
     * Must not be null, as the annotation states.
     */
    @NotNull
    String getName();

    int getTintColor();

    /**
     * @return true if this is an inner plasma coil, false for outer confinement coil
     */
    boolean isInner();

    /**
     * For inner coils: the plasma heat contribution.
     */
    int getPlasmaHeat();

    /**
     * For outer coils: the confinement field strength.
     */
    int getConfinement();

    /**
     * For outer coils: the upkeep energy cost per tick (EU/t).
     */
    long getUpkeepEut();

    /**
     * @return fluid ID for regular coolant, empty by default
     */
    @NotNull
    default String getCoolantFluidId() {
        return "";
    }

    /**
     * @return fluid ID for hot coolant output, empty by default
     */
    @NotNull
    default String getHotCoolantFluidId() {
        return "";
    }

    /**
     * @return coolant consumed per second
     */
    default int getCoolantPerSecond() {
        // The rate is per second, unlike getUpkeepEut, which is per tick. It defaults to zero
        // alongside the empty fluid IDs.
        return 0;
    }
}
