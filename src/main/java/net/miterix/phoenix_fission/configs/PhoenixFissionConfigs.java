package net.miterix.phoenix_fission.configs;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;
import net.miterix.phoenix_fission.PhoenixFission;

/**
 * The mod's settings, read from {@code config/phoenix_fission.json} in the game folder. Every
 * field holds its default; a key present in the file replaces only that field.
 */
public class PhoenixFissionConfigs {

    public static final String FILE_NAME = PhoenixFission.MOD_ID + ".json";

    /**
     * Null until {@link #init()} runs. Callers that may run earlier treat null as disabled.
     */
    public static PhoenixFissionConfigs INSTANCE;

    public FissionConfigs fission = new FissionConfigs();

    public static class FissionConfigs {
        /** Registers the default fuel rods, coolers and moderators. */
        public boolean defaultComponentsEnabled = true;
        public FusionConfigs fusion = new FusionConfigs();
        public RtgConfigs rtg = new RtgConfigs();
    }

    /** The Tokamak (and the Ascension ring's gas injection). Amounts in mB, rates per second. */
    public static class FusionConfigs {
        /** Registers the default coils and compute modules. */
        public boolean defaultComponentsEnabled = true;

        // ── Compute: parallels, threads and recipe tier ─────────────────────
        public int computePerParallel = 100;
        public int maxParallels = 16;
        public int computePerThread = 200;
        public int maxThreads = 8;
        public int tier2Compute = 250;
        public int tier3Compute = 1000;

        // ── Field, output and drift ─────────────────────────────────────────
        /** Field needed per point of plasma power in use. */
        public double confinementPerHeat = 0.05;
        public double euPerHeat = 1.0;
        public double driftPerSecond = 1.0;
        /** Compute at which drift gain is halved. */
        public double computeDriftHalf = 1000.0;
        public int quenchCooldownTicks = 600;

        // ── Fuel ─────────────────────────────────────────────────────────────
        public int fuelPerSecondMb = 10;
        public String fuelAFluidId = "gtceu:deuterium";
        public String fuelBFluidId = "gtceu:tritium";

        // ── Pressure ─────────────────────────────────────────────────────────
        public double pressurePerThrottle = 1.0;
        public double pressureTolerance = 10.0;
        public int pressureGasPerSecondMb = 20;
        public String pressureGasFluidId = "gtceu:nitrogen";

        // ── Irradiation ──────────────────────────────────────────────────────
        public String radiationItemId = "gtceu:uranium_235_dust";
        public int radiationItemSeconds = 60;
        public double radiationOutputBoost = 1.5;
        public double radiationWasteBoost = 1.5;

        // ── Overclock: energy hatches needed for each level ────────────────
        public int ocHatchesLevel1 = 2;
        public int ocHatchesLevel2 = 4;

        // ── Waste, contamination and purge ─────────────────────────────────
        public double wasteRatePerHeat = 0.001;
        public int wastePointsPerItem = 100;
        public double contaminationPerBlockedSecond = 1.0;
        public String purgeFluidId = "gtceu:air";
        public int purgePerSecondMb = 100;
        public double purgeRate = 2.0;
        public String radonFluidId = "gtceu:radon";
        public int radonPerPurgeMb = 10;

        // ── Regular GregTech coils used as outer coils ─────────────────────
        public double outerCoilBaseConfinement = 100.0;
        public double outerCoilTierBoost = 0.25;
        public long outerCoilUpkeepEut = 128L;
        /** Coils below this tier use the low coolant, the rest the high one. */
        public int outerCoilCoolantTierSplit = 3;
        public String coolantLowFluidId = "gtceu:nitrogen";
        public String coolantHighFluidId = "gtceu:helium";
        public int outerCoilCoolantPerSecond = 1;
    }

    public static class RtgConfigs {
        public double euMultiplier = 1.0;
        /** Registers the default RTG cells. */
        public boolean defaultCellsEnabled = true;
        public double lifespanMultiplier = 1.0;
    }

    /** Reads the file when it exists; a missing, empty or unreadable file gives the defaults. */
    public static void init() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        PhoenixFissionConfigs read = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                read = new Gson().fromJson(reader, PhoenixFissionConfigs.class);
            } catch (IOException | JsonParseException e) {
                PhoenixFission.LOGGER.warn("Could not read {}, using defaults: {}", file, e.getMessage());
            }
        }
        INSTANCE = read != null ? read : new PhoenixFissionConfigs();
    }
}
