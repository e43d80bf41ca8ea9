/*
 * Registers the default fusion coil and compute-module blocks through the shared registrate, but
 * only while data generation runs or the fusion default-components config flag is on. init checks
 * enabled, registers every compute tier, then every coil tier, building each block from an adapter
 * that exposes the tier record through its API interface. Each entry is appended to a local list
 * and also published to a PhoenixAPI map keyed by that adapter, with a supplier that resolves the
 * block later. The tier tables are immutable; the entry lists start empty and are filled only by
 * init.
 */
package net.miterix.phoenix_fission.common.data.block;

import com.gregtechceu.gtceu.GTCEu;
import com.tterrag.registrate.util.entry.BlockEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Blocks;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.PhoenixAPI;
import net.miterix.phoenix_fission.api.block.FusionCoilBlock;
import net.miterix.phoenix_fission.api.block.FusionComputeBlock;
import net.miterix.phoenix_fission.api.block.iface.IFusionCoilType;
import net.miterix.phoenix_fission.api.block.iface.IFusionComputeType;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

import org.jetbrains.annotations.NotNull;

/**
 * Default Fusion components registered when
 * {@link PhoenixFissionConfigs#fission}
 * {@code .fusion.defaultComponentsEnabled} is true.
 */
public class PhoenixFusionBlocks {

    // ── Tiers ───────────────────────────────────────────────────────────────────

    /**
     * One coil tier. Distinguishes inner (plasma) from outer (confinement)
     * variants.
     *
     * @param name             block name
     * @param display          English display name
     * @param inner            true for the inner plasma coil, false for outer
     * @param heat             plasma heat
     * @param confinement      confinement
     * @param upkeep           upkeep EU/t
     * @param tint             render tint
     * @param coolant          coolant fluid id
     * @param hot              hot coolant fluid id
     * @param coolantPerSecond coolant consumed per second
     */
    public record CoilTier(String name, String display, boolean inner,
                           int heat, int confinement, long upkeep,
                           int tint,
                           String coolant, String hot, int coolantPerSecond) {}

    /**
     * One compute-module tier.
     *
     * @param name           block name
     * @param display        English display name
     * @param compute        compute units provided
     * @param tint           render tint
     */
    public record ComputeTier(String name, String display, int compute, int tint) {}

    /** Default coil tiers shipped by default. */
    public static final List<CoilTier> COIL_TIERS = List.of(
            new CoilTier("fusion_inner_coil_t1", "Tier 1 Inner Plasma Coil",
                    true, 1000, 0, 0L, 0xFFE0703A,
                    "gtceu:nitrogen", "gtceu:nitrogen", 4),
            new CoilTier("fusion_inner_coil_t2", "Tier 2 Inner Plasma Coil",
                    true, 3000, 0, 0L, 0xFFF0A030,
                    "gtceu:nitrogen", "gtceu:nitrogen", 3),
            new CoilTier("fusion_inner_coil_t3", "Tier 3 Inner Plasma Coil",
                    true, 9000, 0, 0L, 0xFFFFE066,
                    "gtceu:helium", "gtceu:helium", 2),
            new CoilTier("fusion_outer_coil_t1", "Tier 1 Outer Confinement Coil",
                    false, 0, 60, 100L, 0xFF4A90D9,
                    "gtceu:nitrogen", "gtceu:nitrogen", 1),
            new CoilTier("fusion_outer_coil_t2", "Tier 2 Outer Confinement Coil",
                    false, 0, 180, 400L, 0xFF50C8E8,
                    "gtceu:nitrogen", "gtceu:nitrogen", 1),
            new CoilTier("fusion_outer_coil_t3", "Tier 3 Outer Confinement Coil",
                    false, 0, 540, 1600L, 0xFFA070F0,
                    "gtceu:helium", "gtceu:helium", 1)
    );

    /** Default compute modules. */
    public static final List<ComputeTier> COMPUTE_TIERS = List.of(
            new ComputeTier("fusion_compute_t1", "Tier 1 Fusion Compute Module",
                    10, 0xFF6FD14A),
            new ComputeTier("fusion_compute_t2", "Tier 2 Fusion Compute Module",
                    40, 0xFF4ADCE0),
            new ComputeTier("fusion_compute_t3", "Tier 3 Fusion Compute Module",
                    160, 0xFFE070F0)
    );

    /**
     * COILS holds inner and outer coils together in COIL_TIERS order, so the three inner tiers
     * come first and then the three outer ones. Both lists stay empty when enabled() is false, and
     * each init call appends again.
     */
    public static final List<BlockEntry<FusionCoilBlock>>   COILS           = new ArrayList<>();
    public static final List<BlockEntry<FusionComputeBlock>> COMPUTE_MODULES = new ArrayList<>();

    /**
     * Data generation returns true whatever the config says, so models and lang entries are
     * produced for every tier. Outside data generation, a null config instance counts as disabled.
     */
    public static boolean enabled() {
        PhoenixFissionConfigs cfg = PhoenixFissionConfigs.INSTANCE;
        return GTCEu.isDataGen() || (cfg != null && cfg.fission.fusion.defaultComponentsEnabled);
    }

    public static void init() {
        if (!enabled()) return;

        // Compute modules are registered before coils, so they come first in registration order
        // and COMPUTE_MODULES is filled before COILS.
        registerCompute();

        for (CoilTier t : COIL_TIERS) {
            IFusionCoilType type = new DefaultCoil(t);
            // The block factory picks FusionCoilBlock.Inner or Outer from t.inner(). Each block
            // copies iron block properties, never allows mob spawns, and gets a cube-all model
            // whose texture path is block/fusion/ plus the tier name, e.g.
            // block/fusion/fusion_outer_coil_t1.
            BlockEntry<FusionCoilBlock> entry = PhoenixFission.PHOENIX_REGISTRATE
                    .block(t.name(), props -> t.inner()
                            ? new FusionCoilBlock.Inner(props, type)
                            : new FusionCoilBlock.Outer(props, type))
                    .initialProperties(() -> Blocks.IRON_BLOCK)
                    .properties(props -> props.isValidSpawn((state, level, pos, ent) -> false))
                    .blockstate((ctx, prov) -> prov.simpleBlock(ctx.getEntry(),
                            prov.models().cubeAll(ctx.getName(),
                                    PhoenixFission.id("block/fusion/" + t.name()))))
                    .lang(t.display())
                    .item(BlockItem::new)
                    .build()
                    .register();
            // The inner flag routes each coil into exactly one of the two API maps. The casts in
            // the suppliers hold because the factory above picked the subclass from the same flag.
            // The suppliers call entry.get() only when invoked, not while this loop runs.
            if (t.inner()) {
                PhoenixAPI.FUSION_INNER_COILS.put(type, () -> (FusionCoilBlock.Inner) entry.get());
            } else {
                PhoenixAPI.FUSION_OUTER_COILS.put(type, () -> (FusionCoilBlock.Outer) entry.get());
            }
            COILS.add(entry);
        }
    }

    private static void registerCompute() {
        for (ComputeTier t : COMPUTE_TIERS) {
            // Each loop pass creates a new anonymous adapter that captures that pass's tier, so
            // each type object reports only its own name, tint and compute value, e.g. 40 for
            // fusion_compute_t2.
            IFusionComputeType type = new IFusionComputeType() {
                @Override @NotNull public String getName()      { return t.name(); }
                @Override            public int    getTintColor(){ return t.tint(); }
                @Override            public int    getCompute()  { return t.compute(); }
            };
            BlockEntry<FusionComputeBlock> entry = PhoenixFission.PHOENIX_REGISTRATE
                    .block(t.name(), props -> new FusionComputeBlock(props, type))
                    .initialProperties(() -> Blocks.IRON_BLOCK)
                    .properties(props -> props.isValidSpawn((state, level, pos, ent) -> false))
                    .blockstate((ctx, prov) -> prov.simpleBlock(ctx.getEntry(),
                            prov.models().cubeAll(ctx.getName(),
                                    PhoenixFission.id("block/fusion/" + t.name()))))
                    .lang(t.display())
                    .item(BlockItem::new)
                    .build()
                    .register();
            // The method reference delays the block lookup until a caller asks the API for it, in
            // the same way the coil suppliers do.
            PhoenixAPI.FUSION_COMPUTE_MODULES.put(type, entry::get);
            COMPUTE_MODULES.add(entry);
        }
    }

    // ── Adapter ─────────────────────────────────────────────────────────────────

    private record DefaultCoil(CoilTier t) implements IFusionCoilType {
        /**
         * Each getter returns its CoilTier field unchanged. In the shipped tiers, inner coils
         * carry heat with zero confinement and upkeep, and outer coils carry the reverse. For
         * example, fusion_outer_coil_t2 reports 0 heat, 180 confinement and 400 EU/t upkeep.
         */
        @Override @NotNull public String getName()       { return t.name(); }
        @Override            public int    getTintColor() { return t.tint(); }
        @Override            public boolean isInner()   { return t.inner(); }
        @Override            public int    getPlasmaHeat() { return t.heat(); }
        @Override            public int    getConfinement() { return t.confinement(); }
        /**
         * Upkeep is a long, so the returned value has the range of a long rather than an int.
         */
        @Override            public long   getUpkeepEut()   { return t.upkeep(); }
        @Override @NotNull public String   getCoolantFluidId()       { return t.coolant(); }
        /**
         * In every shipped tier the hot coolant id is the same as the inlet id, e.g. gtceu:helium
         * for both in the third-tier coils.
         */
        @Override @NotNull public String   getHotCoolantFluidId()    { return t.hot(); }
        /**
         * The rate is per second, not per tick. Inner coils use 4, 3 and 2 units by tier, and each
         * outer coil uses 1.
         */
        @Override            public int    getCoolantPerSecond() { return t.coolantPerSecond(); }
    }
}
