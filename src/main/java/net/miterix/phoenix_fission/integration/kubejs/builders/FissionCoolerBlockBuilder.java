package net.miterix.phoenix_fission.integration.kubejs.builders;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.PhoenixAPI;
import net.miterix.phoenix_fission.api.block.FissionCoolerBlock;
import net.miterix.phoenix_fission.api.block.iface.IFissionCoolerType;

import org.jetbrains.annotations.NotNull;

/**
 * Registers a fission cooler block together with its {@link IFissionCoolerType}.
 *
 * The defaults are those of the basic cooler.
 */
public class FissionCoolerBlockBuilder extends FissionTintedBlockBuilder {

    /** Core heat, in K, from which the cooler starts cooling. */
    public transient int temperature = 373;
    /**
     * Fluid ids; an empty coolant makes a passive cooler that needs none.
     */
    public transient String coolant = "minecraft:water";
    public transient String hotCoolant = "gtceu:steam";
    public transient int coolantPerTick = 4;
    public transient double cooling = 20.0;

    public FissionCoolerBlockBuilder(ResourceLocation id) {
        super(id);
        // Coolers never allow mob spawns on them.
        noValidSpawns(true);
    }

    @Override
    protected String kind() {
        return "cooler";
    }

    /** Inner class so the type reads the builder's current settings. */
    public class KjsCoolerType implements IFissionCoolerType {
        @Override public @NotNull String getName() { return id.getPath(); }
        @Override public int getTintColor() { return tintArgb(); }
        @Override public int getCoolerTemperature() { return Math.max(0, temperature); }
        @Override public @NotNull String getRequiredCoolantMaterialId() { return coolant; }
        @Override public @NotNull String getOutputCoolantFluidId() { return hotCoolant; }
        /**
         * Negative settings clamp to 0.
         */
        @Override public int getCoolantUsagePerTick() { return Math.max(0, coolantPerTick); }
        @Override public double getRatedCoolingHUt() { return Math.max(0.0, cooling); }
        /** The manual texture when one is set, else the shared tinted base. */
        @Override public ResourceLocation getTexture()
        { return isTextureManual() ? manualTexture(false) : sharedBase(); }
    }

    @Override
    public Block createObject() {
        IFissionCoolerType type = new KjsCoolerType();
        FissionCoolerBlock result = new FissionCoolerBlock(createProperties(), type);
        // Keyed by the new type instance, with a supplier returning this block.
        PhoenixAPI.FISSION_COOLERS.put(type, () -> result);
        return result;
    }

    public FissionCoolerBlockBuilder temperature(int k)
    { this.temperature = k; return this; }
    public FissionCoolerBlockBuilder coolant(String id)
    { this.coolant = id; return this; }
    public FissionCoolerBlockBuilder hotCoolant(String id)
    { this.hotCoolant = id; return this; }
    public FissionCoolerBlockBuilder coolantPerTick(int c)
    { this.coolantPerTick = c; return this; }
    public FissionCoolerBlockBuilder cooling(double hut)
    { this.cooling = hut; return this; }
}
