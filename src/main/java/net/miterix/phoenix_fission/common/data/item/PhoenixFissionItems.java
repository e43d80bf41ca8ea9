/*
 * Registers the mod's items through the shared registrate: one plain fusion waste item, then one
 * RTG cell per entry of RTG_TIERS. Each cell's lifespan is the tier's base seconds times the
 * configured lifespan multiplier, clamped into a valid int range, so the config must be loaded
 * before init runs. The registered cell entries are collected in RTG_CELLS in tier order.
 */
package net.miterix.phoenix_fission.common.data.item;

import com.gregtechceu.gtceu.GTCEu;
import com.tterrag.registrate.util.entry.ItemEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.item.RtgCellItem;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

public class PhoenixFissionItems {

    /** Identifier, display name, per-cell generation (EU/t), and service life (seconds). */
    public record RtgTier(String id, String name, long euPerTick, int lifespanSeconds) {}

    /**
     * The default RTG cell families. Each higher tier trades a longer service life for a
     * higher output.
     */
    public static final List<RtgTier> RTG_TIERS = List.of(
            new RtgTier("rtg_cell_sr90", "Strontium-90 RTG Cell", 8L, 21_600),      // 6h
            new RtgTier("rtg_cell_am241", "Americium-241 RTG Cell", 32L, 43_200),   // 12h
            new RtgTier("rtg_cell_pu238", "Plutonium-238 RTG Cell", 128L, 86_400),  // 24h
            new RtgTier("rtg_cell_cm244", "Curium-244 RTG Cell", 512L, 172_800)     // 48h
    );

    /**
     * Filled only by init. It stays empty when default cells are disabled outside data generation.
     */
    public static final List<ItemEntry<RtgCellItem>> RTG_CELLS = new ArrayList<>();

    /**
     * Null until init has run.
     */
    public static ItemEntry<Item> FUSION_WASTE;

    public static void init() {
        FUSION_WASTE = PhoenixFission.PHOENIX_REGISTRATE.item("fusion_waste", Item::new)
                .lang("Activated Fusion Waste")
                .model(NonNullBiConsumer.noop())
                .register();

        PhoenixFissionConfigs.RtgConfigs rtgCfg = PhoenixFissionConfigs.INSTANCE.fission.rtg;
        // Data generation registers the cells even when config disables them, so their lang and
        // model entries are still produced.
        if (!rtgCfg.defaultCellsEnabled && !GTCEu.isDataGen()) return;
        // The 0.01 floor stops a zero or negative multiplier from collapsing every lifespan to the
        // minimum.
        double lifespanMul = Math.max(0.01, rtgCfg.lifespanMultiplier);
        for (RtgTier tier : RTG_TIERS) {
            // Example: Sr-90's 21,600 s with multiplier 0.5 gives 10,800 s. The clamp keeps the
            // value between 1 and Integer.MAX_VALUE - 1 before the cast, so a huge multiplier is
            // capped rather than wrapping.
            int lifespan = (int) Math.min(Integer.MAX_VALUE - 1,
                    Math.max(1, tier.lifespanSeconds() * lifespanMul));
            RTG_CELLS.add(PhoenixFission.PHOENIX_REGISTRATE
                            .item(tier.id(), props -> new RtgCellItem(props, tier.euPerTick(), lifespan))
                            .lang(tier.name())
                            .model(NonNullBiConsumer.noop())
                            .register());
        }
    }
}
