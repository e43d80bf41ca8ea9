package net.miterix.phoenix_fission.common.data.block;

import com.gregtechceu.gtceu.GTCEu;
import com.tterrag.registrate.util.entry.BlockEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Blocks;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.PhoenixAPI;
import net.miterix.phoenix_fission.api.block.FissionCoolerBlock;
import net.miterix.phoenix_fission.api.block.FissionFuelRodBlock;
import net.miterix.phoenix_fission.api.block.FissionModeratorBlock;
import net.miterix.phoenix_fission.api.block.iface.IFissionCoolerType;
import net.miterix.phoenix_fission.api.block.iface.IFissionFuelRodType;
import net.miterix.phoenix_fission.api.block.iface.IFissionModeratorType;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;
import net.miterix.phoenix_fission.datagen.models.PhoenixFissionMachineModels;

import org.jetbrains.annotations.NotNull;

/**
 * Default Fission components registered when
 * {@link PhoenixFissionConfigs#fission}
 * {@code .defaultComponentsEnabled} is true.
 */
@SuppressWarnings("deprecation")
public class PhoenixFissionDefaultComponents {

    /**
     * Whether to register the default Fission components. True during data
     * generation or when the Fission-default config is enabled.
     */
    public static boolean enabled() {
        // A null config counts as disabled, except during data generation, which always registers
        // every tier so that models and lang entries exist for all of them.
        PhoenixFissionConfigs cfg = PhoenixFissionConfigs.INSTANCE;
        return GTCEu.isDataGen() || (cfg != null && cfg.fission.defaultComponentsEnabled);
    }

    // ── Tiers ───────────────────────────────────────────────────────────────────

    /**
     * One fuel-rod tier.
     *
     * @param name             block name
     * @param display          English display name
     * @param heatPerRod       base heat per rod
     * @param fuelItem         fuel item key
     * @param outputItem       output item key
     * @param durationTicks    duration in ticks
     * @param tint             render tint
     */
    public record FuelTier(String name, String display, int heatPerRod,
                           String fuelItem, String outputItem,
                           int durationTicks, int tint) {}

    /**
     * One coolant tier. The {@code coolantIn} fluid is consumed and
     * {@code coolantOut} is produced.
     *
     * @param name            block name
     * @param display         English display name
     * @param ratedHUt        rated cooling output, in heat units per tick
     * @param coolantIn       inlet coolant id
     * @param coolantOut      outlet coolant id
     * @param coolantPerTick  coolant used per tick
     * @param coolerTemperature coolant temperature
     * @param tint            render tint
     */
    public record CoolerTier(String name, String display, int ratedHUt,
                             String coolantIn, String coolantOut,
                             int coolantPerTick, int coolerTemperature, int tint) {}

    /**
     * One moderator tier.
     *
     * @param name         block name
     * @param display      English display name
     * @param euBoost      EU boost
     * @param fuelDiscount fuel discount
     * @param tint         render tint
     */
    public record ModeratorTier(String name, String display, int euBoost,
                                int fuelDiscount, int tint) {}

    /** All fuel-rod tiers shipped by default. */
    public static final List<FuelTier> FUEL_TIERS = List.of(
            new FuelTier("t1_fuel_rod", "Tier 1 Fuel Rod",
                    10, "gtceu:uranium_238_dust", "gtceu:lead_dust", 1200, 0xFF8FBF5A),
            new FuelTier("t2_fuel_rod", "Tier 2 Fuel Rod",
                    25, "gtceu:uranium_235_dust", "gtceu:uranium_238_dust", 1000, 0xFF5ABF8F),
            new FuelTier("t3_fuel_rod", "Tier 3 Fuel Rod",
                    60, "gtceu:plutonium_dust", "gtceu:uranium_dust", 900, 0xFF5A9FBF),
            new FuelTier("t4_fuel_rod", "Tier 4 Fuel Rod",
                    150, "gtceu:plutonium_241_dust", "gtceu:plutonium_dust", 800, 0xFF8F5ABF),
            new FuelTier("t5_fuel_rod", "Tier 5 Fuel Rod",
                    380, "gtceu:americium_dust", "gtceu:plutonium_241_dust", 700, 0xFFBF5A5A)
    );

    /** All cooler tiers shipped by default. */
    public static final List<CoolerTier> COOLER_TIERS = List.of(
            new CoolerTier("cooler_basic", "Basic Cooler",
                    20, "minecraft:water", "gtceu:steam", 4, 373, 0xFFBBBBBB),
            new CoolerTier("cooler_mv", "MV Cooler",
                    50, "gtceu:distilled_water", "gtceu:steam", 4, 373, 0xFFFFAA55),
            new CoolerTier("cooler_hv", "HV Cooler",
                    120, "gtceu:liquid_air", "gtceu:air", 3, 80, 0xFFFFDD55),
            new CoolerTier("cooler_ev", "EV Cooler",
                    300, "gtceu:liquid_oxygen", "gtceu:oxygen", 3, 90, 0xFFAA66FF),
            new CoolerTier("cooler_iv", "IV Cooler",
                    750, "gtceu:liquid_helium", "gtceu:helium", 2, 4, 0xFF66AACC),
            new CoolerTier("cooler_luv", "LuV Cooler",
                    1900, "gtceu:helium_3", "gtceu:helium", 2, 3, 0xFFFF66AA)
    );

    /** All moderator tiers shipped by default. */
    public static final List<ModeratorTier> MODERATOR_TIERS = List.of(
            new ModeratorTier("graphite_moderator", "Graphite Moderator",
                    10, 5, 0xFF555555),
            new ModeratorTier("beryllium_moderator", "Beryllium Moderator",
                    20, 10, 0xFF99BB88),
            new ModeratorTier("heavy_water_moderator", "Heavy Water Moderator",
                    35, 15, 0xFF5599DD),
            new ModeratorTier("niobium_sic_moderator", "Niobium-SiC Moderator",
                    50, 25, 0xFF8866CC)
    );

    // ── Block entries ───────────────────────────────────────────────────────────

    /** Registered fuel-rod block entries (in tier order). */
    public static final List<BlockEntry<FissionFuelRodBlock>> FUEL_RODS =
            new ArrayList<>();

    /** Registered cooler block entries (in tier order). */
    public static final List<BlockEntry<FissionCoolerBlock>> COOLERS =
            new ArrayList<>();

    /** Registered moderator block entries (in tier order). */
    public static final List<BlockEntry<FissionModeratorBlock>> MODERATORS =
            new ArrayList<>();

    /**
     * Register every default fuel rod / cooler / moderator when
     * {@link #enabled()} is true.
     */
    public static void init() {
        // When disabled, FUEL_RODS, COOLERS and MODERATORS stay empty and no default types are put
        // into the PhoenixAPI maps.
        if (!enabled()) return;

        // ── Fuel rods ──────────────────────────────────────────────
        for (FuelTier t : FUEL_TIERS) {
            // This one instance is passed to the block, used to build the model, and used as the
            // PhoenixAPI key, so all three refer to the same type object.
            IFissionFuelRodType type = new DefaultFuelRod(t);
            // The tier name becomes the registry path, so names must be unique across all tier
            // lists. The isValidSpawn rule returning false means no mob can spawn on these blocks.
            BlockEntry<FissionFuelRodBlock> entry = PhoenixFission.PHOENIX_REGISTRATE
                    .block(t.name(), props -> new FissionFuelRodBlock(props, type))
                    .initialProperties(() -> Blocks.IRON_BLOCK)
                    .properties(props -> props.isValidSpawn((state, level, pos, ent) -> false))
                    .blockstate(PhoenixFissionMachineModels.createFuelRodModel(type))
                    .lang(t.display())
                    .item(BlockItem::new)
                    .build()
                    .register();
            // The method reference is stored instead of entry.get(), because the block object only
            // exists after the registry has run.
            PhoenixAPI.FISSION_FUEL_RODS.put(type, entry::get);
            // Entries are added in FUEL_TIERS order, so index i here matches FUEL_TIERS.get(i).
            FUEL_RODS.add(entry);
        }

        // ── Coolers ─────────────────────────────────────────────────
        for (CoolerTier t : COOLER_TIERS) {
            IFissionCoolerType type = new DefaultCooler(t);
            BlockEntry<FissionCoolerBlock> entry = PhoenixFission.PHOENIX_REGISTRATE
                    .block(t.name(), props -> new FissionCoolerBlock(props, type))
                    .initialProperties(() -> Blocks.IRON_BLOCK)
                    .properties(props -> props.isValidSpawn((state, level, pos, ent) -> false))
                    .blockstate(PhoenixFissionMachineModels.createActiveCoolerModel(type))
                    .lang(t.display())
                    .item(BlockItem::new)
                    .build()
                    .register();
            PhoenixAPI.FISSION_COOLERS.put(type, entry::get);
            COOLERS.add(entry);
        }

        // ── Moderators ──────────────────────────────────────────────
        for (ModeratorTier t : MODERATOR_TIERS) {
            IFissionModeratorType type = new DefaultModerator(t);
            BlockEntry<FissionModeratorBlock> entry = PhoenixFission.PHOENIX_REGISTRATE
                    .block(t.name(), props -> new FissionModeratorBlock(props, type))
                    .initialProperties(() -> Blocks.IRON_BLOCK)
                    .properties(props -> props.isValidSpawn((state, level, pos, ent) -> false))
                    .blockstate(PhoenixFissionMachineModels.createFissionModeratorModel(type))
                    .lang(t.display())
                    .item(BlockItem::new)
                    .build()
                    .register();
            PhoenixAPI.FISSION_MODERATORS.put(type, entry::get);
            MODERATORS.add(entry);
        }
    }

    // ── Internal type adapters ──────────────────────────────────────────────────

    /** Default fuel rod adapter. Reads construction inputs from a {@link FuelTier}. */
    private record DefaultFuelRod(FuelTier t) implements IFissionFuelRodType {

        /**
         * All values come straight from the tier record. For example, t1 uses 1 uranium_238 dust
         * per 1200-tick cycle, which is 60 s at 20 ticks per second, and yields lead dust.
         */
        @Override @NotNull public String getName()          { return t.name(); }
        @Override            public int    getTintColor()    { return t.tint(); }
        @Override            public int    getBaseHeatProduction() { return t.heatPerRod(); }
        @Override @NotNull public String   getFuelKey()      { return t.fuelItem(); }
        @Override @NotNull public String   getOutputKey()    { return t.outputItem(); }
        @Override            public int    getDurationTicks() { return t.durationTicks(); }
        /**
         * Every default tier uses exactly one fuel item per cycle. Only heat and duration vary
         * between tiers.
         */
        @Override            public int    getAmountPerCycle() { return 1; }

        @Override
        public ResourceLocation getTexture() {
            // This resolves to the mod namespace plus the block name, for example
            // block/fission/fuel_rods/t1_fuel_rod. A texture with that exact name must exist.
            return PhoenixFission.id("block/fission/fuel_rods/" + t.name());
        }
    }

    /** Default cooler adapter. Reads construction inputs from a {@link CoolerTier}. */
    private record DefaultCooler(CoolerTier t) implements IFissionCoolerType {

        /**
         * The inlet and outlet ids are not interchangeable. coolantIn is the fluid that is
         * consumed, and coolantOut is the fluid that is produced.
         */
        @Override @NotNull public String getName()                  { return t.name(); }
        @Override            public int    getTintColor()            { return t.tint(); }

        @Override
        public int getCoolerTemperature()                  { return t.coolerTemperature(); }

        @Override
        @NotNull
        public String getRequiredCoolantMaterialId()       { return t.coolantIn(); }

        @Override
        @NotNull
        public String getOutputCoolantFluidId()            { return t.coolantOut(); }

        @Override
        public int getCoolantUsagePerTick()                { return t.coolantPerTick(); }

        /**
         * The record stores an int, which is widened here. For example, the basic cooler is rated
         * at 20 HU/t and uses 4 units of water per tick.
         */
        @Override
        public double getRatedCoolingHUt()                 { return t.ratedHUt(); }

        @Override
        public ResourceLocation getTexture() {
            // The cooler texture path follows the same naming rule as the other adapters, for
            // example block/fission/coolers/cooler_basic.
            return PhoenixFission.id("block/fission/coolers/" + t.name());
        }
    }

    /** Default moderator adapter. Reads construction inputs from a {@link ModeratorTier}. */
    private record DefaultModerator(ModeratorTier t) implements IFissionModeratorType {

        @Override @NotNull public String getName()           { return t.name(); }
        @Override            public int    getTintColor()     { return t.tint(); }
        @Override            public int    getEUBoost()       { return t.euBoost(); }
        @Override            public int    getFuelDiscount()  { return t.fuelDiscount(); }
        /**
         * Default moderators leave heat unchanged, with a multiplier of 1.0, and give no parallel
         * bonus. Only the EU boost and the fuel discount differ between tiers.
         */
        @Override            public double getHeatMultiplier() { return 1.0; }
        @Override            public int    getParallelBonus() { return 0; }

        @Override
        public ResourceLocation getTexture() {
            return PhoenixFission.id("block/fission/moderators/" + t.name());
        }
    }
}
