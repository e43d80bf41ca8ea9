/*
 * Checks how the mod starts in the host game: what it registers by default and how its config file
 * changes that. The default test walks every component family, checking ids, items, English names
 * and structure predicates, then checks the machine blocks, Tokamak patterns and recipe types.
 * Registrations last for the life of a game, so the config test writes a config file into a
 * temporary game folder and runs the example program in a separate JVM. It feeds a command on
 * standard input and checks the printed output. The last test feeds the running game an unreadable
 * config and restores the live settings afterwards.
 */
package net.miterix.phoenix_fission;

import static org.junit.jupiter.api.Assertions.*;

import com.gregtechceu.gtceu.api.registry.registrate.MachineBuilder;
import com.gregtechceu.gtceu.common.data.GTRecipeTypes;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.PhoenixAPI;
import net.miterix.phoenix_fission.api.machine.PhoenixPartAbility;
import net.miterix.phoenix_fission.common.AscensionReactorMachines;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.data.PhoenixRecipeTypes;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionDefaultComponents;
import net.miterix.phoenix_fission.common.data.block.PhoenixFusionBlocks;
import net.miterix.phoenix_fission.common.data.item.PhoenixFissionItems;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host starts the mod: what it registers by default, and what its config file changes. */
class StartTest {

    /**
     * JUnit supplies a new, empty folder for each test; it serves as the game folder.
     */
    @TempDir
    Path game;

    @Test
    void startsAndRegistersItsDefaultContent() {
        TestGame.start();
        // Every default block of each family, with its item and its English name.
        for (var family : List.of(PhoenixFusionBlocks.COILS, PhoenixFusionBlocks.COMPUTE_MODULES,
                PhoenixFissionDefaultComponents.FUEL_RODS, PhoenixFissionDefaultComponents.COOLERS,
                PhoenixFissionDefaultComponents.MODERATORS)) {
            // A family must have members, or the inner loop would pass with nothing checked.
            assertFalse(family.isEmpty());
            for (Supplier<? extends Block> entry : family) {
                ResourceLocation id = BuiltInRegistries.BLOCK.getKey(entry.get());
                assertEquals(PhoenixFission.MOD_ID, id.getNamespace());
                // The block's item is registered under the same id as the block.
                assertTrue(BuiltInRegistries.ITEM.containsKey(id), id::toString);
                // I18n returns the key itself when it has no entry, so a different result means an
                // English name exists.
                assertNotEquals(entry.get().getDescriptionId(), I18n.get(entry.get().getDescriptionId()));
            }
        }
        // One block per tier, in both the fusion coils and the fuel rods.
        assertEquals(PhoenixFusionBlocks.COIL_TIERS.size(), PhoenixFusionBlocks.COILS.size());
        assertEquals(PhoenixFissionDefaultComponents.FUEL_TIERS.size(), PhoenixFissionDefaultComponents.FUEL_RODS.size());
        // The components are known to the structure predicates.
        assertTrue(PhoenixAPI.FUSION_INNER_COILS.values().stream().anyMatch(s -> s.get() == PhoenixFusionBlocks.COILS.get(0).get()));
        assertTrue(PhoenixAPI.FISSION_COOLERS.values().stream().anyMatch(s -> s.get() == PhoenixFissionDefaultComponents.COOLERS.get(0).get()));
        assertEquals(PhoenixFissionItems.RTG_TIERS.size(), PhoenixFissionItems.RTG_CELLS.size());
        // With the default config the Cm-244 cell is registered; the config test below turns all
        // cells off.
        assertTrue(BuiltInRegistries.ITEM.containsKey(PhoenixFission.id("rtg_cell_cm244")));
        assertEquals("Fissile Reaction-Safe Casing", I18n.get("block.phoenix_fission.fissile_reaction_safe_casing"));

        // The machines stand in the block registry as machine blocks, with their patterns.
        var tokamak = PhoenixFissionMachines.TOKAMAK_FUSION_REACTOR.get();
        for (var machine : List.of(tokamak, PhoenixFissionMachines.RTG_CELL_ARRAY.get(),
                AscensionReactorMachines.ASCENSION_REACTOR.get(), PhoenixFissionMachines.FISSION_SCRAM_HATCH.get(),
                PhoenixFissionMachines.ADVANCED_FISSION_SCRAM_HATCH.get())) {
            assertInstanceOf(MachineBuilder.MachineBlock.class, BuiltInRegistries.BLOCK.get(machine.getId()));
        }
        // The pattern names are checked in this exact order.
        assertEquals(List.of("main", "compute_1", "compute_2", "compute_3"), List.copyOf(tokamak.getPatternNames()));
        assertTrue(PhoenixFissionMachines.FISSION_SCRAM_HATCH.get().getAbilities().contains(PhoenixPartAbility.FISSION_SCRAM));
        assertTrue(PhoenixFissionMachines.FISSION_REACTORS.containsKey(AscensionReactorMachines.ASCENSION_REACTOR));
        assertSame(PhoenixRecipeTypes.FUSION_REACTOR_RECIPES, tokamak.getRecipeType());
        // The recipe type found in GregTech's registry under its name is the same instance the mod
        // holds.
        assertSame(PhoenixRecipeTypes.PRESSURIZED_FISSION_REACTOR_RECIPES,
                GTRecipeTypes.get(PhoenixRecipeTypes.PRESSURIZED_FISSION_REACTOR_RECIPES.registryName));
    }

    /**
     * Registries hold for the life of the game, so the example starts a game of its own, reading
     * the config from its game folder, and takes a client command on its standard input.
     */
    @Test
    void theConfigFileChangesWhatIsRegistered() throws Exception {
        Files.createDirectories(game.resolve("config"));
        // Only the RTG switch is written; every other setting is left out of the file.
        Files.writeString(game.resolve("config/phoenix_fission.json"), "{\"fission\": {\"rtg\": {\"defaultCellsEnabled\": false}}}");
        // Runs the same Java binary and classpath, pointing the child's game folder at the
        // temporary one.
        var process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dphoenix.gameDir=" + game, "-cp", System.getProperty("java.class.path"),
                "net.miterix.phoenix_fission.example.Example")
                .redirectErrorStream(true).start();
        // Closing stdin after the one command signals end of input to the child.
        try (var stdin = process.getOutputStream()) {
            stdin.write("/tokamak status\n".getBytes(StandardCharsets.UTF_8));
        }
        // Reading until the child closes its output comes before waitFor, so a full pipe cannot
        // stall the child.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Fails if the child is still running after 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), out);

        // No cell, while the rest (the fields the file leaves out) keeps its defaults.
        assertFalse(out.matches("(?s).*rtg_cell_(sr90|am241|pu238|cm244).*"), out);
        assertTrue(out.contains("fusion_waste") && out.contains("t1_fuel_rod") && out.contains("fusion_inner_coil_t1"), out);
        // The machine count printed by the example program.
        assertTrue(out.contains("Machines (7):"), out);
        // The command is echoed after "> " and answered with every Tokamak setting still at auto.
        assertTrue(out.contains("> /tokamak status\n[tokamak] speed auto, size auto, power auto, drift auto, "
                + "field auto, scram auto, colour auto, theme auto"), out);
    }

    @Test
    void anUnreadableConfigGivesTheDefaults() throws IOException {
        // The game must already be running before init() is called again here.
        TestGame.start();
        Files.createDirectories(game.resolve("config"));
        // The JSON stops after "rtg": and so cannot be parsed.
        Files.writeString(game.resolve("config/phoenix_fission.json"), "{\"fission\": {\"rtg\": ");
        // Kept so the running game's settings can be restored after the test.
        var running = PhoenixFissionConfigs.INSTANCE;
        // Points init() at the temporary folder and its broken file.
        System.setProperty("phoenix.gameDir", game.toString());
        try {
            PhoenixFissionConfigs.init();
            // A parse failure leaves every field at its default, including fields in sections the
            // file never reached.
            assertTrue(PhoenixFissionConfigs.INSTANCE.fission.rtg.defaultCellsEnabled);
            assertEquals(100, PhoenixFissionConfigs.INSTANCE.fission.fusion.computePerParallel);
            assertEquals("gtceu:deuterium", PhoenixFissionConfigs.INSTANCE.fission.fusion.fuelAFluidId);
        } finally {
            // Restores both the property and the instance so later tests in this JVM see the
            // game's own config.
            System.clearProperty("phoenix.gameDir");
            PhoenixFissionConfigs.INSTANCE = running;
        }
    }
}
