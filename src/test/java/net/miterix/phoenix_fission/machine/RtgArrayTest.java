/*
 * Tests the RTG cell array by building the structure entirely from casings, then creating an item
 * import bus and an energy output hatch in two of those cells. RTG cells placed in the bus are
 * each read once per second. The array outputs their summed EU/t times the config multiplier,
 * damages each cell by one, and lists each active cell as id|seconds left|lifespan|EU/t. A worn
 * cell or an unformed structure stops generation and wear.
 */
package net.miterix.phoenix_fission.machine;

import static org.junit.jupiter.api.Assertions.*;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;
import brachy.modularui.widgets.SlotGroupWidget;

import com.gregtechceu.gtceu.common.data.GTMachines;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.miterix.phoenix_fission.TestGame;
import net.miterix.phoenix_fission.api.item.RtgCellItem;
import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;
import net.miterix.phoenix_fission.client.gui.CanvasWidget;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionBlocks;
import net.miterix.phoenix_fission.common.data.item.PhoenixFissionItems;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RtgArrayTest {

    static final BlockPos POS = new BlockPos(0, 64, 0);

    Level level;
    BlockPos casingPos;
    RtgArrayMachine rtg;
    ItemBusPartMachine bus;

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @BeforeEach
    void build() {
        level = new Level(false);
        rtg = TestGame.build(level, PhoenixFissionMachines.RTG_CELL_ARRAY.get(), "main", POS,
                c -> PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING.get());
        // Two casings swapped for a bus and a dynamo; the controller's check picks them up.
        var casings = rtg.getDefinition().getPattern().cells(POS, Direction.NORTH, false).keySet().stream()
                .filter(p -> !p.equals(POS)).toList();
        bus = (ItemBusPartMachine) GTMachines.ITEM_IMPORT_BUS[1].createMachine(level, casings.get(0), Direction.NORTH);
        GTMachines.ENERGY_OUTPUT_HATCH[3].createMachine(level, casings.get(1), Direction.NORTH);
        casingPos = casings.get(2);
        // Must run after both parts exist so the structure check includes them.
        rtg.checkPatterns();
    }

    static RtgCellItem cell(int i) {
        // Index 0 is the sr90 cell and index 1 the am241 cell, as the expected cell info strings
        // show.
        return PhoenixFissionItems.RTG_CELLS.get(i).get();
    }

    @Test
    void generatesFromEachCellAndWearsThemOncePerSecond() {
        assertTrue(rtg.isFormed());
        bus.getInventory().setStackInSlot(0, new ItemStack(cell(0), 1));
        bus.getInventory().setStackInSlot(2, new ItemStack(cell(1), 1));
        // The sum is scaled and then truncated to a long; for example, (10 + 20) * 1.5 gives 45
        // EU/t.
        long perTick = (long) ((cell(0).getEuPerTick() + cell(1).getEuPerTick())
                * PhoenixFissionConfigs.INSTANCE.fission.rtg.euMultiplier);

        // Slots 0 and 2 are read, so an empty slot between cells is skipped.
        TestGame.tick(level, 20);

        assertEquals(perTick, rtg.getGeneratedEUt());
        assertEquals(2, rtg.getActiveCells());
        // Energy builds up on every one of the 20 ticks, while wear is applied once for the
        // second.
        assertEquals(20 * perTick, rtg.getEnergyContainer().getEnergyStored());
        assertEquals(1, bus.getInventory().getStackInSlot(0).getDamageValue());
        assertEquals(1, bus.getInventory().getStackInSlot(2).getDamageValue());
        int life0 = cell(0).getLifespanSeconds(), life1 = cell(1).getLifespanSeconds();
        // Each entry is id|seconds left|lifespan|EU/t; one second of wear leaves lifespan - 1.
        assertEquals(List.of(
                "phoenix_fission:rtg_cell_sr90|" + (life0 - 1) + "|" + life0 + "|" + cell(0).getEuPerTick(),
                "phoenix_fission:rtg_cell_am241|" + (life1 - 1) + "|" + life1 + "|" + cell(1).getEuPerTick()),
                rtg.getCellInfo());
    }

    @Test
    void aWornCellStopsGenerating() {
        ItemStack last = new ItemStack(cell(0), 1);
        // One second of life left.
        last.setDamageValue(last.getMaxDamage() - 1);
        bus.getInventory().setStackInSlot(0, last);
        bus.getInventory().setStackInSlot(1, new ItemStack(cell(1), 1));

        TestGame.tick(level, 20);
        // Its last second still counted; it is worn now.
        assertEquals(2, rtg.getActiveCells());
        ItemStack worn = bus.getInventory().getStackInSlot(0);
        assertEquals(worn.getMaxDamage(), worn.getDamageValue());
        assertTrue(rtg.getCellInfo().get(0).startsWith("phoenix_fission:rtg_cell_sr90|0|"));

        // In the next second the worn cell is skipped: it generates nothing, takes no further
        // damage, and drops out of the cell info.
        TestGame.tick(level, 20);
        assertEquals(1, rtg.getActiveCells());
        assertEquals(cell(1).getEuPerTick(), rtg.getGeneratedEUt());
        assertEquals(worn.getMaxDamage(), bus.getInventory().getStackInSlot(0).getDamageValue());
        assertEquals(1, rtg.getCellInfo().size());
    }

    @Test
    void breakingACasingUnformsAndZeroesTheOutput() {
        // A single cell generates its own EU/t here.
        bus.getInventory().setStackInSlot(0, new ItemStack(cell(2), 1));
        TestGame.tick(level, 20);
        assertEquals(cell(2).getEuPerTick(), rtg.getGeneratedEUt());

        // Removing a casing unforms the array at the next check, clearing the output, the active
        // count and the cell info.
        level.removeBlock(casingPos, false);
        TestGame.tick(level, 20);

        assertFalse(rtg.isFormed());
        assertEquals(0, rtg.getGeneratedEUt());
        assertEquals(0, rtg.getActiveCells());
        assertTrue(rtg.getCellInfo().isEmpty());
        // For 40 more ticks the stored energy stays the same, and the cell keeps its one point of
        // damage, so an unformed array neither generates nor wears cells.
        long stored = rtg.getEnergyContainer().getEnergyStored();
        TestGame.tick(level, 40);
        assertEquals(stored, rtg.getEnergyContainer().getEnergyStored());
        assertEquals(1, bus.getInventory().getStackInSlot(0).getDamageValue());
    }

    @Test
    void panelBuildsOnServerAndClient() {
        var gui = new PosGuiData(POS.getX(), POS.getY(), POS.getZ());
        // The server's panel carries the inventory only; the client's adds the tabbed HUD and its strip.
        var server = rtg.buildUI(gui, new PanelSyncManager(), new UISettings());
        assertTrue(server.findWidgets(CanvasWidget.class).isEmpty());
        assertFalse(server.findWidgets(SlotGroupWidget.class).isEmpty());

        // The client copy, filled from the server's sync data, builds the client panel.
        var twin = (RtgArrayMachine) rtg.getDefinition().createMachine(new ClientLevel(), POS, Direction.NORTH);
        rtg.getSyncDataHolder().syncTo(twin);
        var client = twin.buildUI(gui, new PanelSyncManager(), new UISettings());
        // The client panel has two canvases, and drawing it shows the "H" and "~" labels.
        assertEquals(2, client.findWidgets(CanvasWidget.class).size());
        GuiGraphics g = new GuiGraphics();
        client.draw(g, 0, 0);
        assertTrue(g.strings().containsAll(List.of("H", "~")), g.strings()::toString);
    }
}
