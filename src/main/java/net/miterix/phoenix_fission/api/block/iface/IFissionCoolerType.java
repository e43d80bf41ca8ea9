package net.miterix.phoenix_fission.api.block.iface;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for fission cooler types.
 */
public interface IFissionCoolerType {

    @NotNull
    String getName();

    int getTintColor();

    /**
     * @return core heat, in K, from which the cooler starts cooling
     */
    int getCoolerTemperature();

    /**
     * @return fluid id of the coolant drained; empty when no coolant is needed
     */
    @NotNull
    String getRequiredCoolantMaterialId();

    /**
     * @return fluid id filled as the coolant is used; empty for no output
     */
    @NotNull
    String getOutputCoolantFluidId();

    /**
     * @return coolant drained per tick by one cooler, in mB
     */
    int getCoolantUsagePerTick();

    /**
     * @return heat one active cooler takes off per tick, in HU
     */
    double getRatedCoolingHUt();

    /**
     * The base texture the tinted model is built from.
     */
    ResourceLocation getTexture();
}
