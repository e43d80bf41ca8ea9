/*
 * Tests the tokamak fusion reactor by building its structure in a fresh test level and ticking it.
 * Every test starts with form or formDemanding. These build the ring, sort its parts into input
 * and output hatches and buses, half-charge the energy hatches, and fill the four input hatches.
 * Tests then read those hatches by index, so they depend on the order that form fills them in. The
 * static config object is shared by all tests: formDemanding overrides confinementPerHeat and
 * saves the old value, and restoreConfig writes it back after each test.
 */
package net.miterix.phoenix_fission.machine;

import static org.junit.jupiter.api.Assertions.*;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;
import brachy.modularui.widgets.ToggleButton;
import brachy.modularui.widgets.textfield.TextFieldWidget;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.modifier.ModifierFunction;
import com.gregtechceu.gtceu.common.data.GTBlocks;
import com.gregtechceu.gtceu.common.data.GTMachines;
import com.gregtechceu.gtceu.common.machine.multiblock.part.EnergyHatchPartMachine;
import com.gregtechceu.gtceu.common.machine.multiblock.part.FluidHatchPartMachine;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.miterix.phoenix_fission.TestGame;
import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.part.AdvancedFissionStabilitySensorPart;
import net.miterix.phoenix_fission.client.gui.CanvasWidget;
import net.miterix.phoenix_fission.client.gui.FusionMathPage;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.data.PhoenixRecipeTypes;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionBlocks;
import net.miterix.phoenix_fission.common.data.block.PhoenixFusionBlocks;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FusionReactorTest {

    /**
     * Controller position used both to build the structure and to look up pattern cells, so the
     * positions found by those lookups match the built blocks.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * Set once in start() and shared by every test; changing one of its fields lasts across tests
     * unless restoreConfig undoes it.
     */
    static PhoenixFissionConfigs.FusionConfigs cfg;
    static Fluid deuterium, tritium, nitrogen, helium;

    Level level;
    FusionReactorMachine fusion;
    /** Input hatches: deuterium, tritium, nitrogen (coolant and pressure gas), helium. */
    final List<FluidHatchPartMachine> inputs = new ArrayList<>();
    /**
     * The first output hatch receives the used coolant; lightsAndGenerates checks its amount.
     */
    final List<FluidHatchPartMachine> outputs = new ArrayList<>();
    ItemBusPartMachine inBus, outBus;
    /**
     * Stays 0 unless formDemanding saves the original config value here, which is how
     * restoreConfig knows whether to restore anything.
     */
    double confinementPerHeat;

    @BeforeAll
    static void start() {
        // The game must be started before any of the registry and config lookups below.
        TestGame.start();
        cfg = PhoenixFissionConfigs.INSTANCE.fission.fusion;
        deuterium = TestGame.fluid(cfg.fuelAFluidId);
        tritium = TestGame.fluid(cfg.fuelBFluidId);
        nitrogen = TestGame.fluid(cfg.pressureGasFluidId);
        helium = TestGame.fluid(cfg.coolantHighFluidId);
    }

    @AfterEach
    void restoreConfig() {
        // Runs after every test, even a failing one, so a demanding setting cannot leak into the
        // next test.
        if (confinementPerHeat > 0) cfg.confinementPerHeat = confinementPerHeat;
    }

    /**
     * The main pattern with the given inner coil (0-2) and tier-1 outer coils; the 'B' cells hold a
     * maintenance hatch, four fluid input hatches, two output hatches, an input and an output bus.
     */
    void form(int innerTier) {
        // A new level for each build, so no blocks or machines from an earlier build remain.
        level = new Level(false);
        // One-element array so the lambda below can advance the counter; a plain local would have
        // to be effectively final.
        int[] hatches = {0};
        // Order matters: the first 'B' cell the builder asks for gets the maintenance hatch, the
        // next four get fluid import hatches, then two export hatches, the input bus and the
        // output bus.
        Object[] hatchCells = {GTMachines.MAINTENANCE_HATCH, GTMachines.FLUID_IMPORT_HATCH[9],
                GTMachines.FLUID_IMPORT_HATCH[9], GTMachines.FLUID_IMPORT_HATCH[9], GTMachines.FLUID_IMPORT_HATCH[9],
                GTMachines.FLUID_EXPORT_HATCH[9], GTMachines.FLUID_EXPORT_HATCH[9], GTMachines.ITEM_IMPORT_BUS[3],
                GTMachines.ITEM_EXPORT_BUS[3]};
        fusion = TestGame.build(level, PhoenixFissionMachines.TOKAMAK_FUSION_REACTOR.get(), "main", POS, c -> switch (c) {
            case 'l' -> PhoenixFusionBlocks.COILS.get(innerTier).get();
            case 'j' -> PhoenixFusionBlocks.COILS.get(3).get();
            case 'z' -> PhoenixFusionBlocks.COMPUTE_MODULES.get(0).get();
            case 'n' -> GTMachines.ENERGY_INPUT_HATCH[9];
            case 'w' -> GTBlocks.FUSION_GLASS.get();
            case 'p' -> TestGame.block("gtceu:cupronickel_coil_block");
            // Once the nine hatch entries are used up, the remaining 'B' cells fall back to
            // casing; the sensor test later finds one of those casing cells.
            case 'B' -> hatches[0] < hatchCells.length ? hatchCells[hatches[0]++] : PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING.get();
            default -> TestGame.ringBlock(c);
        });
        // The message supplier is only evaluated when the assertion fails, and then reports why
        // the pattern did not match.
        assertTrue(fusion.isFormed(), () -> fusion.getDefaultPatternState().getError());
        for (var part : fusion.getParts()) {
            if (part instanceof FluidHatchPartMachine f)
                (f.getTank().getHandlerIO() == IO.IN ? inputs : outputs).add(f);
            if (part instanceof ItemBusPartMachine bus) {
                if (bus.getInventory().getHandlerIO() == IO.IN) inBus = bus;
                else outBus = bus;
            }
            // Half capacity leaves room for the stored energy to fall by upkeep and rise by
            // generation, so the exact balance check in lightsAndGenerates cannot hit either
            // bound.
            if (part instanceof EnergyHatchPartMachine e) e.energyContainer.setEnergyStored(e.energyContainer.getEnergyCapacity() / 2);
        }
        Fluid[] fluids = {deuterium, tritium, nitrogen, helium};
        // A million mB per input hatch. Tests compare against this amount to measure how much was
        // drawn.
        for (int i = 0; i < 4; i++) inputs.get(i).getTank().setFluidInTank(0, new FluidStack(fluids[i], 1_000_000));
    }

    /** Adds the level-1 compute bank ("compute_1"), shell and modules, beside the formed ring; the next check finds it. */
    void addComputeBank() {
        Block module = PhoenixFusionBlocks.COMPUTE_MODULES.get(0).get();
        // Only the bank's own cells are placed: 'z' gets a module and 't' gets the ring block for
        // that character. All other cells of the pattern keep what form built.
        fusion.getDefinition().getPattern("compute_1").cells(POS, Direction.NORTH, false).forEach((at, c) -> {
            if (c == 'z' || c == 't') TestGame.place(level, at, c == 'z' ? module : TestGame.ringBlock(c));
        });
    }

    int amount(FluidHatchPartMachine hatch) {
        // Reads tank slot 0 only; each of these hatches is filled and checked through that slot.
        return hatch.getTank().getFluidInTank(0).getAmount();
    }

    /**
     * A 400-tick recipe that turns one lead dust into one plutonium dust. For example, fusionTier
     * 2 adds fusion_tier=2, while 0 adds no tier data and gives an untiered recipe.
     */
    GTRecipe recipe(String id, int fusionTier) {
        var builder = PhoenixRecipeTypes.FUSION_REACTOR_RECIPES.recipeBuilder(id)
                .inputItems(new ItemStack(TestGame.item("gtceu:lead_dust")))
                .outputItems(new ItemStack(TestGame.item("gtceu:plutonium_dust")))
                .duration(400);
        if (fusionTier > 0) builder.addData("fusion_tier", fusionTier);
        // The recipe is built raw and not registered; the thread test adds it to the recipe
        // manager itself.
        return builder.buildRawRecipe();
    }

    @Test
    void lightsAndGeneratesOnFuelAndCoolantDrawnOncePerSecond() {
        // Inner tier 0 gives 75 inner coils in this ring.
        form(0);
        assertEquals(75, fusion.getInnerCoils());
        assertTrue(fusion.getOuterCoils() > 1000);
        // The first 19 ticks leave the plasma dark and the fuel untouched; the 20th tick lights it
        // and draws the first second of inputs.
        TestGame.tick(level, 19);
        assertFalse(fusion.isPlasmaOn());
        assertEquals(1_000_000, amount(inputs.get(0)));

        TestGame.tick(level, 1);
        assertTrue(fusion.isPlasmaOn());
        assertTrue(fusion.isCoolantOk());
        // Fuel per second scales with throttle percent and parallels. For example, 200 mB/s at
        // throttle 50 with 1 parallel gives round(200*50/100*1) = 100 mB from each fuel hatch.
        int fuel = (int) Math.round(cfg.fuelPerSecondMb * fusion.getThrottle() / 100.0 * fusion.getParallels());
        assertEquals(1_000_000 - fuel, amount(inputs.get(0)));
        assertEquals(1_000_000 - fuel, amount(inputs.get(1)));
        // The nitrogen hatch supplies both pressure gas and coolant. Coolant is what the hatch
        // lost beyond the gas: a drop from 1,000,000 to 999,700 with 100 mB of gas means 200 mB of
        // coolant, and that same amount must show up in the first output hatch.
        int gas = (int) Math.round(cfg.pressureGasPerSecondMb * fusion.getPressureTarget() / 100.0);
        int coolant = 1_000_000 - gas - amount(inputs.get(2));
        assertTrue(coolant > 0);
        assertEquals(coolant, amount(outputs.get(0)));

        long before = fusion.getEnergyContainer().getEnergyStored();
        TestGame.tick(level, 1);
        assertTrue(fusion.getGeneratedEUt() > 0);
        // One tick after lighting, the stored energy changes by exactly generated minus upkeep.
        assertEquals(before - fusion.getUpkeepEut() + fusion.getGeneratedEUt(),
                fusion.getEnergyContainer().getEnergyStored());
        // Nothing more is drawn until the next second.
        TestGame.tick(level, 18);
        assertEquals(1_000_000 - fuel, amount(inputs.get(0)));
        TestGame.tick(level, 1);
        // The second draw happens at tick 40, making the total drawn exactly twice one second's
        // fuel.
        assertEquals(1_000_000 - 2 * fuel, amount(inputs.get(0)));
    }

    /**
     * The ring with tier-3 inner coils at full throttle and pressure, under a more demanding
     * confinement per heat that restoreConfig() undoes.
     */
    void formDemanding() {
        // The original value is saved before it is overwritten, so restoreConfig can put it back.
        confinementPerHeat = cfg.confinementPerHeat;
        cfg.confinementPerHeat = 0.085;
        form(2);
        // Throttle and pressure are set after form because form creates the machine they are set
        // on.
        fusion.setThrottle(100);
        fusion.setPressureTarget(100);
    }

    @Test
    void withoutCoolantTheFieldWeakensAndDriftClimbsToAQuench() {
        // At the default confinement per heat the ring's outer coils hold the field even without
        // coolant; a more demanding setting with tier-3 inner coils makes the coolant decide it.
        formDemanding();
        // 200 ticks let the running ring settle. With coolant it holds a field ratio of at least
        // 1.25 and no drift.
        TestGame.tick(level, 200);
        assertTrue(fusion.isPlasmaOn());
        double field = fusion.getFieldRatio();
        assertTrue(field >= 1.25, "field " + field);
        assertEquals(0, fusion.getDrift());

        // Emptying the fourth input hatch (helium) cuts off the coolant.
        inputs.get(3).getTank().setFluidInTank(0, FluidStack.EMPTY);
        TestGame.tick(level, 20);
        assertFalse(fusion.isCoolantOk());
        // Without coolant the field ratio drops to exactly 60% of its cooled value, for example
        // from 1.5 to 0.9.
        assertEquals(field * 0.6, fusion.getFieldRatio(), 1e-9);
        double drift = 0;
        int ticks = 0;
        // Ticks until a quench starts, capped at 5000 ticks so the loop cannot run forever. Drift
        // must never fall from one tick to the next.
        while (fusion.getQuenchTicks() == 0 && ticks++ < 5000) {
            assertTrue(fusion.getDrift() >= drift);
            drift = fusion.getDrift();
            TestGame.tick(level, 1);
        }
        // The drift read on the tick before the quench exceeds 90.
        assertTrue(drift > 90, "drift " + drift);
        // On the tick the quench starts, the timer is full, the plasma is off, and both generation
        // and drift are back to zero.
        assertEquals(cfg.quenchCooldownTicks, fusion.getQuenchTicks());
        assertFalse(fusion.isPlasmaOn());
        assertEquals(0, fusion.getGeneratedEUt());
        assertEquals(0, fusion.getDrift());
    }

    @Test
    void aWrongBlockInACasingCellBreaksTheStructure() {
        form(0);
        // Finds the first 'i' cell and puts a different block there; the structure check within
        // the next 20 ticks then fails.
        BlockPos casing = fusion.getDefinition().getPattern().cells(POS, Direction.NORTH, false).entrySet().stream()
                .filter(e -> e.getValue() == 'i').findFirst().orElseThrow().getKey();
        TestGame.place(level, casing, PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING.get());
        TestGame.tick(level, 20);
        assertFalse(fusion.isFormed());
    }

    @Test
    void gregTechCoilsHoldTheFieldAsOuterCoilsAndTheMathPageScrollsToItsEnd() {
        form(0);
        Block kanthal = TestGame.block("gtceu:kanthal_coil_block");
        // outer[0] counts the 'j' cells, now holding Kanthal, and outer[1] counts the cupronickel
        // 'p' cells.
        long[] outer = {0, 0};
        // The coils are swapped while the ring stands broken, so it forms anew from them.
        fusion.getDefinition().getPattern().cells(POS, Direction.NORTH, false).forEach((at, c) -> {
            // Every 'j' coil is removed first, and the ring must unform before the Kanthal coils
            // are placed.
            if (c == 'j') level.removeBlock(at, false);
        });
        TestGame.tick(level, 20);
        assertFalse(fusion.isFormed());
        fusion.getDefinition().getPattern().cells(POS, Direction.NORTH, false).forEach((at, c) -> {
            if (c == 'j') TestGame.place(level, at, kanthal);
            if (c == 'j' || c == 'p') outer[c == 'j' ? 0 : 1]++;
        });
        TestGame.tick(level, 20);
        assertTrue(fusion.isFormed(), () -> fusion.getDefaultPatternState().getError());
        // The ring's cupronickel coils ('p') count too. Kanthal is tier 1: the base confinement
        // raised by one tier boost; every GregTech coil has the same upkeep.
        assertEquals(outer[0] + outer[1], fusion.getOuterCoils());
        // Each Kanthal coil gives round(base*(1+boost)) and each cupronickel coil gives
        // round(base). For example, base 10 and boost 0.25 give 13 and 10.
        assertEquals(outer[0] * Math.round(cfg.outerCoilBaseConfinement * (1 + cfg.outerCoilTierBoost))
                + outer[1] * Math.round(cfg.outerCoilBaseConfinement), fusion.getConfinement());
        assertEquals((outer[0] + outer[1]) * cfg.outerCoilUpkeepEut, fusion.getUpkeepEut());

        var page = new FusionMathPage(fusion);
        // Each frame scrolls far down and renders. Only the second frame is checked, after a
        // render has taken place and the page has been scrolled again.
        for (int frame = 0; frame < 2; frame++) {
            page.scroll(0, 0, -1000);
            GuiGraphics g = new GuiGraphics();
            page.render(g, 264, 218, 0, 0);
            if (frame == 1) assertTrue(g.strings().contains("COMPUTE, RECIPES, THREADS"), g.strings()::toString);
        }
    }

    @Test
    void computeBankRaisesComputeParallelsAndTheRecipeTier() {
        form(0);
        GTRecipe tier2 = recipe("tier_2", 2);
        // Without the bank the reactor runs tier 1 with one parallel: a tier-2 recipe is
        // cancelled, while an untiered one still applies.
        assertEquals(1, fusion.getRecipeTier());
        assertEquals(1, fusion.getParallels());
        assertInstanceOf(ModifierFunction.Cancel.class, FusionReactorMachine.recipeModifier(fusion, tier2));
        GTRecipe untiered = recipe("untiered", 0);
        assertNotNull(FusionReactorMachine.recipeModifier(fusion, untiered).apply(untiered.copy()));

        int compute = fusion.getCompute();
        addComputeBank();
        // The bank only counts after the structure check that runs within these 20 ticks.
        TestGame.tick(level, 20);

        assertEquals(1, fusion.getRackLayers());
        assertTrue(fusion.getCompute() > compute);
        assertTrue(fusion.getParallels() > 1);
        assertEquals(2, fusion.getRecipeTier());
        GTRecipe run = FusionReactorMachine.recipeModifier(fusion, tier2).apply(tier2.copy());
        assertNotNull(run);
        // With parallels the single lead dust input is scaled, so its count equals the parallel
        // count.
        assertEquals(fusion.getParallels(), ((ItemStack) run.inputs.values().iterator().next().get(0).content()).getCount());
        // The bank raises the recipe tier to 2 only, so a tier-3 recipe is still cancelled.
        assertInstanceOf(ModifierFunction.Cancel.class, FusionReactorMachine.recipeModifier(fusion, recipe("tier_3", 3)));
    }

    @Test
    void anExtraRecipeThreadSurvivesUnformingAndFormingAgainAndWaitsForRoomForItsOutputs() {
        form(0);
        addComputeBank();
        GTRecipe r = recipe("thread", 0);
        // Registered so the reactor's recipe lookup can find it.
        level.getRecipeManager().addRecipe(new RecipeHolder<>(r.id, r));
        TestGame.tick(level, 20);
        assertEquals(2, fusion.getThreads());
        int perRun = fusion.getParallels();
        // Enough lead dust for one full run on each of the two threads; both start and empty the
        // slot within 10 ticks.
        inBus.getInventory().setStackInSlot(0, new ItemStack(TestGame.item("gtceu:lead_dust"), 2 * perRun));
        TestGame.tick(level, 10);
        assertEquals(2, fusion.getRunningThreads());
        assertTrue(inBus.getInventory().getStackInSlot(0).isEmpty());

        BlockPos coil = fusion.getDefinition().getPattern().cells(POS, Direction.NORTH, false).entrySet().stream()
                .filter(e -> e.getValue() == 'j').findFirst().orElseThrow().getKey();
        // Removing one coil unforms the ring. Only one thread is saved, and the primary thread's
        // run is not among the saved data.
        level.removeBlock(coil, false);
        TestGame.tick(level, 20);
        assertFalse(fusion.isFormed());
        assertEquals(0, fusion.getRunningThreads());
        assertEquals(1, ((List<?>) fusion.getSyncDataHolder().save().get("savedThreads")).size());

        // The same coil type that form placed in 'j' cells, so the ring forms again.
        TestGame.place(level, coil, PhoenixFusionBlocks.COILS.get(3).get());
        TestGame.tick(level, 20);
        assertTrue(fusion.isFormed());
        assertEquals(1, fusion.getRunningThreads()); // the restored thread; the primary lost its run
        // A full output bus keeps the finished thread waiting with its products.
        ItemStack full = new ItemStack(TestGame.item("gtceu:lead_dust"), 64);
        // Every output slot is filled with lead dust, leaving no room for plutonium.
        for (int i = 0; i < outBus.getInventory().getSlots(); i++) outBus.getInventory().setStackInSlot(i, full.copy());
        // A full recipe duration covers whatever time the restored thread had left, yet it keeps
        // running because its outputs do not fit.
        TestGame.tick(level, r.duration);
        assertEquals(1, fusion.getRunningThreads());
        for (int i = 0; i < outBus.getInventory().getSlots(); i++) outBus.getInventory().setStackInSlot(i, ItemStack.EMPTY);
        // One tick after the bus is cleared, the waiting thread delivers. The total is exactly one
        // run's products, because the primary thread's lost run produced nothing.
        TestGame.tick(level, 1);
        int made = 0;
        for (int i = 0; i < outBus.getInventory().getSlots(); i++) {
            ItemStack s = outBus.getInventory().getStackInSlot(i);
            if (s.getItem() == TestGame.item("gtceu:plutonium_dust")) made += s.getCount();
        }
        assertEquals(perRun, made);
    }

    @Test
    void panelHasThreeTabsAndItsFieldsSetClampedValues() {
        form(0);
        TestGame.tick(level, 40);
        var gui = new PosGuiData(POS.getX(), POS.getY(), POS.getZ());
        var server = fusion.buildUI(gui, new PanelSyncManager(), new UISettings());
        List<TextFieldWidget> fields = server.findWidgets(TextFieldWidget.class);
        // The first field sets the throttle and the second the pressure target.
        assertEquals(2, fields.size());
        // Throttle is clamped to 10..100, so 250 becomes 100 and 3 becomes 10. Pressure is clamped
        // at 0, so -20 becomes 0.
        fields.get(0).setText("250");
        assertEquals(100, fusion.getThrottle());
        fields.get(0).setText("3");
        assertEquals(10, fusion.getThrottle());
        fields.get(1).setText("-20");
        assertEquals(0, fusion.getPressureTarget());
        fields.get(1).setText("75");
        assertEquals(75, fusion.getPressureTarget());

        // A client-side copy of the machine, filled from the server's sync data, builds the client
        // panel that has the drawn tabs.
        var twin = (FusionReactorMachine) fusion.getDefinition().createMachine(new ClientLevel(), POS, Direction.NORTH);
        fusion.getSyncDataHolder().syncTo(twin);
        var panel = twin.buildUI(gui, new PanelSyncManager(), new UISettings());
        // Layout sets the widget areas before the strip's area is read.
        panel.layout();
        // The second canvas is the tab strip. Tabs sit 18 px apart vertically, and each click
        // lands 8 px inside a tab.
        var strip = panel.findWidgets(CanvasWidget.class).get(1).getArea();
        List<List<String>> pages = new ArrayList<>();
        for (int tab = 0; tab < 3; tab++) {
            assertTrue(panel.mouseClicked(strip.x + 8, strip.y + tab * 18 + 8, 0));
            GuiGraphics g = new GuiGraphics();
            panel.draw(g, 0, 0);
            pages.add(g.strings());
        }
        // The first tab draws the "H", "M" and "~" labels, and each of the three tabs draws
        // something different.
        assertTrue(pages.get(0).containsAll(List.of("H", "M", "~")), pages.get(0)::toString);
        assertNotEquals(pages.get(0), pages.get(1));
        assertNotEquals(pages.get(1), pages.get(2));
        assertNotEquals(pages.get(0), pages.get(2));
    }

    @Test
    void anAdvancedSensorEmitsItsStrengthWhileTheDriftIsInItsBandOrOutsideItWhenInverted() {
        // The demanding confinement makes the drift climb once the coolant runs out.
        formDemanding();
        // The first 'B' cell without a block entity is one of the casing cells left after form
        // placed its nine hatches; the sensor is created there.
        BlockPos at = fusion.getDefinition().getPattern().cells(POS, Direction.NORTH, false).entrySet().stream()
                .filter(e -> e.getValue() == 'B' && level.getBlockEntity(e.getKey()) == null).findFirst().orElseThrow().getKey();
        var sensor = (AdvancedFissionStabilitySensorPart) PhoenixFissionMachines.ADVANCED_FISSION_STABILITY_SENSOR.get()
                .createMachine(level, at, Direction.NORTH);
        var screen = sensor.buildUI(new PosGuiData(0, 0, 0), new PanelSyncManager(), new UISettings());
        List<TextFieldWidget> fields = screen.findWidgets(TextFieldWidget.class);
        // The fields are band minimum, band maximum and signal strength. 400 clamps to 100, then
        // the maximum is set to 40, giving a band of 20..40 with strength 7.
        fields.get(0).setText("20");
        fields.get(1).setText("400");
        assertEquals(100, sensor.getMaxHeat());
        fields.get(1).setText("40");
        fields.get(2).setText("7");
        // 200 ticks let the structure check take the sensor in as a part.
        TestGame.tick(level, 200);
        assertTrue(fusion.getParts().contains(sensor));

        inputs.get(3).getTank().setFluidInTank(0, FluidStack.EMPTY);
        // Away from the band's edges the signal is certain whichever tick the sensor read.
        int inBand = 0;
        // Ticks until the drift reaches 50, capped at 5000 ticks.
        for (int i = 0; i < 5000 && fusion.getDrift() < 50; i++) {
            TestGame.tick(level, 1);
            double drift = fusion.getDrift();
            int signal = level.getSignal(at, Direction.UP);
            // One unit of slack at each band edge allows for the drift changing between the
            // sensor's read and this read: below 19 or above 41 the signal must be 0, and between
            // 21 and 39 it must be 7.
            if (drift < 19 || drift > 41) assertEquals(0, signal, "drift " + drift);
            else if (drift > 21 && drift < 39) {
                assertEquals(7, signal, "drift " + drift);
                inBand++;
            }
        }
        assertTrue(inBand > 0);
        // Inverting the sensor makes it signal outside the band, where the drift now is.
        screen.findWidgets(ToggleButton.class).get(0).onMousePressed(0);
        TestGame.tick(level, 1);
        assertEquals(7, level.getSignal(at, Direction.UP));
    }
}
