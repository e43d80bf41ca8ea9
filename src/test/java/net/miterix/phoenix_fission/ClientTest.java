/*
 * Tests the client side of the mod's machines. Machines are built with Fixtures and TestGame, and
 * each is paired through Fixtures.twin with a new ClientLevel. screenOf builds the machine's
 * panel, and draw paints it and collects the strings, which the tests match against English text.
 * The graphs page is also rendered on its own. The /tokamak client command is driven through the
 * dispatcher from ModLoader, checking TokamakRender.Tune and the replies it collects. Tune is
 * static shared state, so it is reset after each test.
 */
package net.miterix.phoenix_fission;

import static org.junit.jupiter.api.Assertions.*;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.common.data.GTMachines;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;
import net.miterix.phoenix_fission.api.machine.multiblock.AscensionReactorMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;
import net.miterix.phoenix_fission.client.gui.CanvasWidget;
import net.miterix.phoenix_fission.client.gui.FissionGraphsPage;
import net.miterix.phoenix_fission.client.render.TokamakRender;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionDefaultComponents;
import net.miterix.phoenix_fission.common.data.item.PhoenixFissionItems;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client side: the screens of formed machines, read back from what they draw, and the /tokamak command. */
class ClientTest {

    /**
     * Every machine here is built at this one position, which screenOf also passes as the GUI
     * position.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void start() {
        // Runs once before all tests; the assertions below compare drawn text with English
        // strings.
        Fixtures.english();
    }

    @AfterEach
    void resetTune() {
        // Without this reset, the colour and detail set by the command test would carry into later
        // tests.
        TokamakRender.Tune.reset();
    }

    static ModularPanel<?> screenOf(MetaMachine twin) {
        // buildUI runs with Minecraft's client level pointed at the twin's level. The cast holds
        // because every caller builds the twin on a new ClientLevel.
        Minecraft.getInstance().level = (ClientLevel) twin.getLevel();
        return twin.buildUI(new PosGuiData(POS.getX(), POS.getY(), POS.getZ()), new PanelSyncManager(), new UISettings());
    }

    static List<String> draw(ModularPanel<?> panel) {
        // Draws at the origin, so the strings returned are every piece of text the panel painted,
        // in the order recorded.
        GuiGraphics g = new GuiGraphics();
        panel.draw(g, 0, 0);
        return g.strings();
    }

    @Test
    void theFiveTabsShowTheFormedReactorAndTheStripSwitchesThem() {
        var twin = Fixtures.twin(Fixtures.ascension(new Level(false), POS), new ClientLevel());
        var panel = screenOf(twin);
        // Layout must run first so widget areas are set; the last CanvasWidget found is taken as
        // the tab strip.
        panel.layout();
        var canvases = panel.findWidgets(CanvasWidget.class);
        var strip = canvases.get(canvases.size() - 1).getArea();
        // Before any click the first tab, A, is shown.
        List<String> ascension = draw(panel);
        assertTrue(ascension.contains("ASCENSION REACTOR") && !ascension.contains("FISSION REACTOR"), ascension::toString);

        // Tabs A, R, M, ~, G stand 18 px apart; R is the second.
        assertTrue(panel.mouseClicked(strip.x + 8, strip.y + 18 + 8, 0));
        List<String> reactor = draw(panel);
        assertTrue(reactor.containsAll(List.of("FISSION REACTOR", "STANDBY", "CORE HEAT", "0 / 3700 HU",
                "12 fuel rods", "12 coolers", "3 moderators", "  Nominal", "  Coolant OK")), reactor::toString);

        // Tab n, counting from 0, is clicked at its centre: strip.x + 8 and strip.y + n × 18 + 8.
        // For example, M is n = 2, so 2 × 18 + 8 = 44 px below the strip's top.
        assertTrue(panel.mouseClicked(strip.x + 8, strip.y + 2 * 18 + 8, 0));
        List<String> math = draw(panel);
        assertTrue(math.containsAll(List.of("FISSION MATH", "MELTDOWN THRESHOLD", "made (12 rods x moderators)",
                "cooled (12 coolers)")), math::toString);

        assertTrue(panel.mouseClicked(strip.x + 8, strip.y + 3 * 18 + 8, 0));
        assertTrue(draw(panel).containsAll(List.of("ASCENSION GRAPHS", "FIELD STABILITY")));

        assertTrue(panel.mouseClicked(strip.x + 8, strip.y + 4 * 18 + 8, 0));
        List<String> graphs = draw(panel);
        assertTrue(graphs.containsAll(List.of("FISSION GRAPHS", "CORE HEAT", "0 / 3700 HU", "threshold")), graphs::toString);

        // The gap between two tabs, a right click and below the last tab switch nothing.
        assertFalse(panel.mouseClicked(strip.x + 8, strip.y + 18 + 17, 0));
        // Button 1 is a right click; although it lands on tab R, it returns false.
        assertFalse(panel.mouseClicked(strip.x + 8, strip.y + 18 + 8, 1));
        assertFalse(panel.mouseClicked(strip.x + 8, strip.y + 5 * 18 + 4, 0));
        // The refused clicks leave the last chosen tab, G, on screen.
        assertTrue(draw(panel).contains("FISSION GRAPHS"));
    }

    /** The graphs page of a reactor whose 'R' cells hold the given rods and coolers. */
    static List<String> graphs(IntFunction<Block> core) {
        var twin = Fixtures.twin(Fixtures.ascension(new Level(false), POS, core), new ClientLevel());
        GuiGraphics g = new GuiGraphics();
        // Renders the page alone at the machine's UI size, with no panel or tab strip, so only the
        // page's own strings are collected.
        new FissionGraphsPage(twin).render(g, AscensionReactorMachine.UI_WIDTH, AscensionReactorMachine.UI_HEIGHT, 0, 0);
        return g.strings();
    }

    @Test
    void theGraphsPageFindsWhereProductionMeetsCooling() {
        // The first default rod and cooler. Each function below chooses by cell index over 24
        // cells; for example, i % 2 == 0 gives the even cells rods, 12 of each.
        Block rod = PhoenixFissionDefaultComponents.FUEL_RODS.get(0).get(), cooler = PhoenixFissionDefaultComponents.COOLERS.get(0).get();
        // One rod (10 HU/t) against 23 passive coolers: held cold.
        List<String> cold = graphs(i -> i == 0 ? rod : TestGame.passiveCooler());
        assertTrue(cold.containsAll(List.of("  Stable at minimum heat (0 K)", "100% margin")), cold::toString);
        // Twelve rods (120 HU/t) against twelve water coolers (240 HU/t from 373 K).
        List<String> warm = graphs(i -> i % 2 == 0 ? rod : cooler);
        // The 120 HU/t made stays below the 240 HU/t removed once the core reaches the coolers'
        // 373 K start, so heat settles there.
        assertTrue(warm.containsAll(List.of("Assumes: reactivity=1.0, coolant present", "warming",
                "  Stable temperature: 373 K", "90% margin", "  Meltdown: 3700 K")), warm::toString);
        // 23 rods against one cooler: nothing holds them.
        List<String> none = graphs(i -> i == 0 ? cooler : rod);
        // With one cooler against 23 rods, cooling never catches production, so no stable point
        // exists.
        assertTrue(none.containsAll(List.of("!! NO STABLE TEMPERATURE", "Reactor will always trend to meltdown.")), none::toString);
    }

    @Test
    void theRtgHudShowsItsCellsOrAsksForThem() {
        Level level = new Level(false);
        // Every pattern cell is filled with Fixtures.casing(). The bus and the energy hatch are
        // then placed one block west and one block east of the controller.
        RtgArrayMachine rtg = TestGame.build(level, PhoenixFissionMachines.RTG_CELL_ARRAY.get(), "main", POS,
                c -> Fixtures.casing());
        var bus = (ItemBusPartMachine) GTMachines.ITEM_IMPORT_BUS[1].createMachine(level, POS.offset(-1, 0, 0), Direction.NORTH);
        GTMachines.ENERGY_OUTPUT_HATCH[3].createMachine(level, POS.offset(1, 0, 0), Direction.NORTH);
        // checkPatterns runs after both parts exist. The 20 ticks let the array update before its
        // screen is read.
        rtg.checkPatterns();
        TestGame.tick(level, 20);

        // Each screen comes from a new twin, so it shows the array's state at that moment.
        List<String> empty = draw(screenOf(Fixtures.twin(rtg, new ClientLevel())));
        assertTrue(empty.containsAll(List.of("RTG ARRAY", "NO CELLS", "0 cells active", "Load RTG cells into an input bus")),
                empty::toString);

        // One cell goes into the bus's first slot, and 20 more ticks pass before the array is read
        // again.
        bus.getInventory().setStackInSlot(0, new ItemStack(PhoenixFissionItems.RTG_CELLS.get(0).get(), 1));
        TestGame.tick(level, 20);
        List<String> one = draw(screenOf(Fixtures.twin(rtg, new ClientLevel())));
        assertTrue(one.containsAll(List.of("RTG ARRAY", "ONLINE", "1 cell active", "CELLS", "5h 59m")), one::toString);
    }

    @Test
    void theTokamakCommandRepliesAndRefuses() throws CommandSyntaxException {
        var dispatcher = ModLoader.clientCommands();
        // Replies collect in source.replies and are checked in order at the end.
        var source = new CommandSourceStack(s -> {});

        dispatcher.execute("tokamak colour #FF8000", source);
        // #FF8000 splits into channels divided by 255: FF gives 1, 80 gives 128/255 and 00 gives
        // 0.
        assertArrayEquals(new float[] {1f, 128 / 255f, 0f}, TokamakRender.Tune.tint);
        // Out of its 0-10 range the speed is refused by the parser and stays with the reactor.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("tokamak speed 11", source));
        // A null speed means it is left to the reactor.
        assertNull(TokamakRender.Tune.speed);
        // An unknown theme gets a reply listing the valid keys rather than an exception, and the
        // theme stays unset.
        dispatcher.execute("tokamak theme nonesuch", source);
        assertNull(TokamakRender.Tune.theme);
        dispatcher.execute("tokamak detail 0.5", source);
        dispatcher.execute("tokamak detail auto", source);
        // "auto" after 0.5 puts detail back at 1.0, which the reply calls following the reactor.
        assertEquals(1.0f, TokamakRender.Tune.detail);
        dispatcher.execute("tokamak status", source);
        // The theme argument offers every theme and "none".
        var offered = dispatcher.getCompletionSuggestions(dispatcher.parse("tokamak theme ", source)).join().getList()
                .stream().map(Suggestion::getText).toList();
        // The suggestions come from parsing the partial command with its trailing space.
        assertTrue(offered.containsAll(TokamakRender.Theme.keys()) && offered.contains("none"), offered::toString);

        // Six commands ran, but "speed 11" threw before replying, so there are five replies. The
        // status line reports colour as "set" because of the earlier colour command.
        assertEquals(List.of("[tokamak] colour FF8000",
                "[tokamak] no such theme: nonesuch (" + String.join(", ", TokamakRender.Theme.keys()) + ")",
                "[tokamak] detail 0.5",
                "[tokamak] detail follows the reactor",
                "[tokamak] speed auto, size auto, power auto, drift auto, field auto, scram auto, colour set, theme auto"),
                source.replies.stream().map(Component::getString).toList());
    }
}
