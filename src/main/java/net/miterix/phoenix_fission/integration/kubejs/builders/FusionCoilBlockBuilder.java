/*
 * Builds a KubeJS fusion coil block, inner or outer, chosen by the inner flag when createObject
 * runs. The coil's stats are exposed through KjsCoilType, which reads the builder's fields live
 * and clamps negatives to zero. The created block is stored in the matching PhoenixAPI map under
 * that type. The setters return the builder for chaining.
 */
package net.miterix.phoenix_fission.integration.kubejs.builders;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.PhoenixAPI;
import net.miterix.phoenix_fission.api.block.FusionCoilBlock;
import net.miterix.phoenix_fission.api.block.iface.IFusionCoilType;

import org.jetbrains.annotations.NotNull;

/**
 * Registers a fusion coil block, inner or outer, together with its {@link IFusionCoilType}.
 *
 * {@code texture} overrides the default path when given.
 */
public class FusionCoilBlockBuilder extends FusionBlockBuilder {

    public FusionCoilBlockBuilder(ResourceLocation id) {
        super(id);
        noValidSpawns(true);
    }

    @Override
    protected String defaultTexture() {
        // The default texture follows whatever inner is set to when the textures are resolved.
        return inner ? "block/fusion/fusion_inner_coil_t1" : "block/fusion/fusion_outer_coil_t1";
    }

    /** {@code true} for an inner coil, {@code false} for an outer (casing) coil. */
    public transient boolean inner = false;
    public transient int plasmaHeat = 100;
    public transient int confinement = 120;
    public transient long upkeepEut = 256L;
    /**
     * The coolant ids are passed through unchanged, so an empty string reaches the type as is.
     */
    public transient String coolant = "";
    public transient String hotCoolant = "";
    /**
     * A negative rate is reported as 0 by getCoolantPerSecond.
     */
    public transient int coolantPerSecond = 0;

    /** Inner class so the type reads the builder's current settings. */
    public class KjsCoilType implements IFusionCoilType {
        @Override public @NotNull String getName() { return id.getPath(); }
        /** No tint. */
        @Override public int getTintColor() { return 0xFFFFFFFF; }
        @Override public boolean isInner() { return inner; }
        /**
         * Only inner coils report heat. Outer coils always give 0, whatever plasmaHeat holds.
         */
        @Override public int getPlasmaHeat()
        { return inner ? Math.max(0, plasmaHeat) : 0; }
        // Only outer coils confine the plasma and draw upkeep; only inner coils heat it.
        @Override public int getConfinement()
        { return inner ? 0 : Math.max(0, confinement); }
        /**
         * Negative upkeep is clamped to 0, and inner coils always report 0.
         */
        @Override public long getUpkeepEut()
        { return inner ? 0L : Math.max(0, upkeepEut); }
        @Override public @NotNull String getCoolantFluidId()
        { return coolant; }
        @Override public @NotNull String getHotCoolantFluidId()
        { return hotCoolant; }
        @Override public int getCoolantPerSecond()
        { return Math.max(0, coolantPerSecond); }
    }

    @Override
    public Block createObject() {
        // Each created block gets its own type instance, which serves as its map key.
        IFusionCoilType type = new KjsCoilType();

        // The inner flag is read here once to pick the block class and map. The type's getters
        // keep reading the field, so changing inner later alters the reported stats but not the
        // registered block.
        if (inner) {
            FusionCoilBlock.Inner result =
                    new FusionCoilBlock.Inner(createProperties(), type);
            PhoenixAPI.FUSION_INNER_COILS.put(type, () -> result);
            return result;
        }
        FusionCoilBlock.Outer result =
                new FusionCoilBlock.Outer(createProperties(), type);
        PhoenixAPI.FUSION_OUTER_COILS.put(type, () -> result);
        return result;
    }

    public FusionCoilBlockBuilder inner(boolean inner)
    { this.inner = inner; return this; }
    public FusionCoilBlockBuilder plasmaHeat(int h)
    { this.plasmaHeat = h; return this; }
    public FusionCoilBlockBuilder confinement(int c)
    { this.confinement = c; return this; }
    public FusionCoilBlockBuilder upkeepEut(long u)
    { this.upkeepEut = u; return this; }
    public FusionCoilBlockBuilder coolant(String id)
    { this.coolant = id; return this; }
    public FusionCoilBlockBuilder hotCoolant(String id)
    { this.hotCoolant = id; return this; }
    public FusionCoilBlockBuilder coolantPerSecond(int c)
    { this.coolantPerSecond = c; return this; }
}
