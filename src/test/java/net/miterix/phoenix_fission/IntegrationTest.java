/*
 * Drives two integrations against a running game: Jade tooltips built from machine server data,
 * and KubeJS builders that add reactor components. The game is started once with its English lang,
 * and a single Jade host and a single KubeJS builder registry are then shared by every test. Each
 * Jade test builds a reactor in a fresh level, lets it tick or form, and compares the plain text
 * of its tooltip lines. The KubeJS tests register a coil and check that the structure predicates
 * and a Tokamak accept it, or generate cooler and moderator assets and compare the JSON.
 */
package net.miterix.phoenix_fission;

import static org.junit.jupiter.api.Assertions.*;

import com.gregtechceu.gtceu.common.data.GTMachines;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.latvian.mods.kubejs.generator.KubeAssetGenerator;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugins;
import dev.latvian.mods.kubejs.registry.BuilderTypeRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;
import net.miterix.phoenix_fission.api.pattern.PhoenixFissionPredicates;
import net.miterix.phoenix_fission.common.AscensionReactorMachines;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.data.item.PhoenixFissionItems;
import net.miterix.phoenix_fission.integration.kubejs.builders.FusionCoilBlockBuilder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import snownee.jade.impl.JadeHost;

/** Jade builds its tooltips from the mod's server data; KubeJS scripts add reactor components. */
class IntegrationTest {

    /**
     * The controller position used by every test in this class.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);
    static JadeHost jade;
    static BuilderTypeRegistry kubejs;

    /**
     * Called for its effect of starting the game with English; the returned folder is not used.
     */
    @BeforeAll
    static void start() {
        Fixtures.english();
        jade = JadeHost.load();
        kubejs = KubeJSPlugins.builderTypes();
    }

    /**
     * Flattens the tooltip components to strings so the assertions compare text only.
     */
    static List<String> lines(JadeHost jade, BlockEntity be) {
        return jade.tooltip(be).stream().map(Component::getString).toList();
    }

    @Test
    void jadeShowsTheRtgArrayOnceFormed() {
        Level level = new Level(false);
        // Every pattern cell is filled with the casing; the bus and energy hatch are placed one
        // block west and one block east of the controller.
        RtgArrayMachine rtg = TestGame.build(level, PhoenixFissionMachines.RTG_CELL_ARRAY.get(), "main", POS,
                c -> Fixtures.casing());
        var bus = (ItemBusPartMachine) GTMachines.ITEM_IMPORT_BUS[1].createMachine(level, POS.offset(-1, 0, 0), Direction.NORTH);
        GTMachines.ENERGY_OUTPUT_HATCH[3].createMachine(level, POS.offset(1, 0, 0), Direction.NORTH);
        // Run after both hatches are placed so the check can find them.
        rtg.checkPatterns();
        // 20 ticks is one game second.
        TestGame.tick(level, 20);
        assertEquals(List.of("No RTG cells loaded"), lines(jade, rtg));

        // One cell of each of the first two tiers, in the bus's first two slots.
        bus.getInventory().setStackInSlot(0, new ItemStack(PhoenixFissionItems.RTG_CELLS.get(0).get(), 1));
        bus.getInventory().setStackInSlot(1, new ItemStack(PhoenixFissionItems.RTG_CELLS.get(1).get(), 1));
        TestGame.tick(level, 20);
        // Sr-90 (8 EU/t, 6 h) and Am-241 (32 EU/t, 12 h), each a second worn.
        assertEquals(List.of("Output: 40 EU/t", "Active cells: 2", "Shortest cell life: 5h 59m"), lines(jade, rtg));

        // A controller standing alone is not formed: the server sends nothing and nothing shows.
        var alone = PhoenixFissionMachines.RTG_CELL_ARRAY.get().createMachine(new Level(false), POS, Direction.NORTH);
        // The server sends no data for the unformed controller, so the tooltip has no lines.
        assertTrue(jade.serverData(alone).isEmpty());
        assertEquals(List.of(), lines(jade, alone));
    }

    @Test
    void jadeShowsTheTokamak() {
        var tokamak = Fixtures.tokamak(new Level(false), POS);
        // A freshly formed Tokamak with its tier 1 inner coils, before any ticks.
        assertEquals(List.of("Standby", "Field: 100%  ratio 0.00x", "Throttle: 50%", "Rack 0  Compute: 60  Tier 1",
                "Parallels: x1  Threads: 0/1  OC: x0", "Pressure: 0% (wanted 0%)"), lines(jade, tokamak));
    }

    @Test
    void jadeShowsTheAscensionReactorOnceFormed() {
        var reactor = Fixtures.ascension(new Level(false), POS);
        assertTrue(reactor.isFormed());
        // The 24 core cells alternate rod and cooler starting with a rod, giving 12 of each, and
        // 12 × 20 = 240 HU/t of cooling.
        assertEquals(List.of("Rods: 12  Mods: 3  Coolers: 12", "Parallels: 12", "Max Cool @ Cap: 240 HU/t"),
                lines(jade, reactor));
        // 12 coolers at 20 HU/t. A controller standing alone is not formed and shows nothing.
        var alone = AscensionReactorMachines.ASCENSION_REACTOR.get().createMachine(new Level(false), POS, Direction.NORTH);
        assertTrue(jade.serverData(alone).isEmpty());
        assertEquals(List.of(), lines(jade, alone));
    }

    @Test
    void aKubeJsCoilJoinsTheTokamak() {
        // The builder type is looked up by its registry name and given the block id
        // "kjs_inner_coil".
        var builder = (FusionCoilBlockBuilder) kubejs.create("phoenix_fission:fusion_coil", PhoenixFission.id("kjs_inner_coil"));
        Block coil = builder.inner(true).plasmaHeat(2500).register();
        Level level = new Level(false);
        // Flag 3 is the vanilla update-neighbours-and-send-to-clients setting.
        level.setBlock(POS.offset(0, -1, 0), coil.defaultBlockState(), 3);
        // As an inner coil it matches the inner predicate, and the outer predicate returns null
        // for it.
        assertNotNull(PhoenixFissionPredicates.fusionInnerCoils().match(level, POS.offset(0, -1, 0), coil.defaultBlockState()));
        assertNull(PhoenixFissionPredicates.fusionOuterCoils().match(level, POS.offset(0, -1, 0), coil.defaultBlockState()));

        // Built 20 blocks higher, away from the single coil placed just below POS.
        var tokamak = Fixtures.tokamak(level, POS.offset(0, 20, 0), coil);
        assertTrue(tokamak.isFormed());
        // The main pattern holds 75 inner coils, so plasma power is 75 × 2500 = 187,500.
        assertEquals(75, tokamak.getInnerCoils());
        assertEquals(75 * 2500, tokamak.getPlasmaPower());
    }

    @Test
    void aKubeJsCoolerGetsItsModelsAndBlockstate() {
        // Collects the generated files by path so each one can be fetched and compared.
        var gen = new KubeAssetGenerator();
        kubejs.create("phoenix_fission:fission_cooler", PhoenixFission.id("kjs_cooler")).generateAssets(gen);
        kubejs.create("phoenix_fission:fission_moderator", PhoenixFission.id("kjs_moderator")).generateAssets(gen);

        assertEquals(json("""
                {"variants": {"active=false": {"model": "phoenix_fission:block/kjs_cooler"},
                              "active=true": {"model": "phoenix_fission:block/kjs_cooler_active"}}}"""),
                gen.get("assets/phoenix_fission/blockstates/kjs_cooler.json"));
        // The active model keeps the shared tinted parent, with the cooler base as the bottom
        // layer and the active mask on top.
        assertEquals(json("""
                {"parent": "phoenix_fission:block/cube_2_layer_all_tinted",
                 "textures": {"bot_all": "phoenix_fission:block/fission/cooler_base",
                              "top_all": "phoenix_fission:block/fission/masks/cooler_mask_active"}}"""),
                gen.get("assets/phoenix_fission/models/block/kjs_cooler_active.json"));
        // A moderator has no active state: one variant, one model.
        assertEquals(json("""
                {"variants": {"": {"model": "phoenix_fission:block/kjs_moderator"}}}"""),
                gen.get("assets/phoenix_fission/blockstates/kjs_moderator.json"));
        // Without an active state no active model is generated at all.
        assertNull(gen.get("assets/phoenix_fission/models/block/kjs_moderator_active.json"));
    }

    /**
     * Comparing parsed objects rather than raw text means line breaks and spacing in the expected
     * blocks don't matter.
     */
    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
