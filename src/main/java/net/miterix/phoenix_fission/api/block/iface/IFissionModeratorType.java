package net.miterix.phoenix_fission.api.block.iface;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for fission moderator types.
 */
public interface IFissionModeratorType {

    @NotNull
    String getName();

    int getTintColor();

    /**
     * @return extra EU made from the core's heat, in percent
     */
    int getEUBoost();

    /**
     * @return fuel saved, in percent; the fuel cycles last longer by as much
     */
    int getFuelDiscount();

    /**
     * @return factor applied to the rods' heat
     */
    double getHeatMultiplier();

    /**
     * @return parallels added on top of one per rod
     */
    int getParallelBonus();

    /**
     * The base texture the tinted model is built from.
     */
    ResourceLocation getTexture();
}
