package net.miterix.phoenix_fission.integration.kubejs.builders;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.PhoenixAPI;
import net.miterix.phoenix_fission.api.block.FissionModeratorBlock;
import net.miterix.phoenix_fission.api.block.iface.IFissionModeratorType;

import org.jetbrains.annotations.NotNull;

/**
 * Registers a fission moderator block together with its {@link IFissionModeratorType}.
 *
 * The defaults are those of the graphite moderator. Moderators have no active state.
 */
public class FissionModeratorBlockBuilder extends FissionTintedBlockBuilder {

    /** Extra EU from the core's heat, in percent. */
    public transient int euBoost = 10;
    /** Fuel saved, in percent. */
    public transient int fuelDiscount = 5;
    public transient double heatMultiplier = 1.0;
    public transient int parallelBonus = 0;

    public FissionModeratorBlockBuilder(ResourceLocation id) {
        super(id);
        // Moderators never allow mob spawns on them.
        noValidSpawns(true);
    }

    @Override
    protected String kind() {
        return "moderator";
    }

    @Override
    protected boolean hasActiveState() {
        return false;
    }

    /** Inner class so the type reads the builder's current settings. */
    public class KjsModeratorType implements IFissionModeratorType {
        @Override public @NotNull String getName() { return id.getPath(); }
        @Override public int getTintColor() { return tintArgb(); }
        /**
         * Negative settings clamp to 0.
         */
        @Override public int getEUBoost() { return Math.max(0, euBoost); }
        @Override public int getFuelDiscount() { return Math.max(0, fuelDiscount); }
        @Override public double getHeatMultiplier() { return Math.max(0.0, heatMultiplier); }
        @Override public int getParallelBonus() { return Math.max(0, parallelBonus); }
        /** The manual texture when one is set, else the shared tinted base. */
        @Override public ResourceLocation getTexture()
        { return isTextureManual() ? manualTexture(false) : sharedBase(); }
    }

    @Override
    public Block createObject() {
        IFissionModeratorType type = new KjsModeratorType();
        FissionModeratorBlock result = new FissionModeratorBlock(createProperties(), type);
        // Keyed by the new type instance, with a supplier returning this block.
        PhoenixAPI.FISSION_MODERATORS.put(type, () -> result);
        return result;
    }

    public FissionModeratorBlockBuilder euBoost(int b)
    { this.euBoost = b; return this; }
    public FissionModeratorBlockBuilder fuelDiscount(int d)
    { this.fuelDiscount = d; return this; }
    public FissionModeratorBlockBuilder heatMultiplier(double m)
    { this.heatMultiplier = m; return this; }
    public FissionModeratorBlockBuilder parallelBonus(int p)
    { this.parallelBonus = p; return this; }
}
