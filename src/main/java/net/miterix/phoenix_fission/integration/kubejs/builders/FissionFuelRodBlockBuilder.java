package net.miterix.phoenix_fission.integration.kubejs.builders;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.PhoenixAPI;
import net.miterix.phoenix_fission.api.block.FissionFuelRodBlock;
import net.miterix.phoenix_fission.api.block.iface.IFissionFuelRodType;

import org.jetbrains.annotations.NotNull;

/**
 * Registers a fission fuel rod block together with its {@link IFissionFuelRodType}.
 *
 * The defaults are those of the tier 1 rod.
 */
public class FissionFuelRodBlockBuilder extends FissionTintedBlockBuilder {

    public transient int heatPerRod = 10;
    /**
     * Item ids; an empty fuel key burns nothing, an empty output key puts nothing out.
     */
    public transient String fuel = "gtceu:uranium_238_dust";
    public transient String output = "gtceu:lead_dust";
    public transient int durationTicks = 1200;
    public transient int amountPerCycle = 1;

    public FissionFuelRodBlockBuilder(ResourceLocation id) {
        super(id);
        // Fuel rods never allow mob spawns on them.
        noValidSpawns(true);
    }

    @Override
    protected String kind() {
        return "fuel_rod";
    }

    /** Inner class so the type reads the builder's current settings. */
    public class KjsFuelRodType implements IFissionFuelRodType {
        @Override public @NotNull String getName() { return id.getPath(); }
        @Override public int getTintColor() { return tintArgb(); }
        /**
         * Negative settings clamp to 0; the cycle lasts at least one tick.
         */
        @Override public int getBaseHeatProduction() { return Math.max(0, heatPerRod); }
        @Override public @NotNull String getFuelKey() { return fuel; }
        @Override public @NotNull String getOutputKey() { return output; }
        @Override public int getDurationTicks() { return Math.max(1, durationTicks); }
        @Override public int getAmountPerCycle() { return Math.max(0, amountPerCycle); }
        /** The manual texture when one is set, else the shared tinted base. */
        @Override public ResourceLocation getTexture()
        { return isTextureManual() ? manualTexture(false) : sharedBase(); }
    }

    @Override
    public Block createObject() {
        // A new type instance per call. It is the registry key, with a supplier returning this
        // block.
        IFissionFuelRodType type = new KjsFuelRodType();
        FissionFuelRodBlock result = new FissionFuelRodBlock(createProperties(), type);
        PhoenixAPI.FISSION_FUEL_RODS.put(type, () -> result);
        return result;
    }

    public FissionFuelRodBlockBuilder heatPerRod(int h)
    { this.heatPerRod = h; return this; }
    public FissionFuelRodBlockBuilder fuel(String id)
    { this.fuel = id; return this; }
    public FissionFuelRodBlockBuilder output(String id)
    { this.output = id; return this; }
    public FissionFuelRodBlockBuilder durationTicks(int t)
    { this.durationTicks = t; return this; }
    public FissionFuelRodBlockBuilder amountPerCycle(int a)
    { this.amountPerCycle = a; return this; }
}
