package net.miterix.phoenix_fission.api.block.iface;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for fission fuel rod types.
 */
public interface IFissionFuelRodType {

    @NotNull
    String getName();

    int getTintColor();

    /**
     * @return heat made by one rod per tick, in HU
     */
    int getBaseHeatProduction();

    /**
     * @return item id burnt by the rod; empty when the rod burns nothing
     */
    @NotNull
    String getFuelKey();

    /**
     * @return item id put out for each fuel item burnt; empty for no output
     */
    @NotNull
    String getOutputKey();

    /**
     * @return length of one fuel cycle, in ticks
     */
    int getDurationTicks();

    /**
     * @return fuel items one rod burns per cycle
     */
    int getAmountPerCycle();

    /**
     * The base texture the tinted model is built from.
     */
    ResourceLocation getTexture();
}
