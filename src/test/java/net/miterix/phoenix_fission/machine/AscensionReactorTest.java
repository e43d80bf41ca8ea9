/*
 * Tests of the Ascension reactor multiblock: each test forms the reactor in a fresh level through
 * TestGame.build, stocks its hatches and buses, then ticks the level and checks heat, energy,
 * fuel, phases, SCRAM, sensors and the client pages. form fills the instance fields that every
 * helper reads (level, reactor, the part handles), so it must run before ignite, control,
 * playSecond, count, used or core. control reaches the reactor only through the PanelSyncManager
 * that form hands to buildUI, and playSecond relies on the burnTicks value that ignite sets first.
 */
package net.miterix.phoenix_fission.machine;

import static net.miterix.phoenix_fission.api.machine.multiblock.AscensionReactorMachine.*;
import static org.junit.jupiter.api.Assertions.*;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;
import brachy.modularui.widgets.textfield.TextFieldWidget;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.common.data.GTBlocks;
import com.gregtechceu.gtceu.common.data.GTMachines;
import com.gregtechceu.gtceu.common.machine.multiblock.part.EnergyHatchPartMachine;
import com.gregtechceu.gtceu.common.machine.multiblock.part.FluidHatchPartMachine;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;

import dev.latvian.mods.kubejs.plugin.KubeJSPlugins;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.miterix.phoenix_fission.TestGame;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.block.FissionCoolerBlock;
import net.miterix.phoenix_fission.api.block.FissionFuelRodBlock;
import net.miterix.phoenix_fission.api.machine.multiblock.AscensionReactorMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.part.AdvancedFissionScramHatchPart;
import net.miterix.phoenix_fission.api.machine.multiblock.part.AdvancedFissionStabilitySensorPart;
import net.miterix.phoenix_fission.api.machine.multiblock.part.FissionScramHatchPart;
import net.miterix.phoenix_fission.api.machine.multiblock.part.FissionStabilitySensorPart;
import net.miterix.phoenix_fission.client.gui.CanvasPainter;
import net.miterix.phoenix_fission.client.gui.FissionGraphsPage;
import net.miterix.phoenix_fission.client.gui.FissionMathPage;
import net.miterix.phoenix_fission.client.gui.FissionReactorHud;
import net.miterix.phoenix_fission.common.AscensionReactorMachines;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionBlocks;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionDefaultComponents;
import net.miterix.phoenix_fission.common.data.block.PhoenixFusionBlocks;
import net.miterix.phoenix_fission.integration.kubejs.builders.FissionFuelRodBlockBuilder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * JUnit makes a new instance for each test, so each test gets its own level, reactor and sync
 * manager; only the static items and blocks carry over between tests.
 */
class AscensionReactorTest {

    /**
     * The controller's cell: the pattern is laid out around it facing north, and core and the
     * blast check read positions from it.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);
    /** The 24 'R' cells: 5 basic coolers (100 HU/t with water) and 19 tier-1 rods (190 HU/t burning). */
    static final int COOLERS = 5, RODS = 19, HEAT_MADE = 190, HEAT_COOLED = 100;
    /**
     * The fuel that form loads into every fuel bus slot and the item the rods return, one per rod
     * per cycle, to the spent bus.
     */
    static Item fuel, spent;
    /** KubeJS components: a rod whose fuel lasts 20 ticks alone, a cooler that needs no coolant. */
    static Block quickRod, passiveCooler;

    /**
     * Replaced by each call to form, which also resets the random seed on it.
     */
    Level level;
    AscensionReactorMachine reactor;
    /**
     * The first fluid input hatch found among the parts; it gets the water, and the second input
     * hatch gets the nitrogen.
     */
    FluidHatchPartMachine water;
    ItemBusPartMachine fuelBus, spentBus;
    MultiblockPartMachine scram, sensor;
    /**
     * Final, so the actions that buildUI registers on it stay reachable by control for the whole
     * test.
     */
    final PanelSyncManager sync = new PanelSyncManager();
    /**
     * How many of the next second's 20 ticks the test's own model expects the rods to burn; ignite
     * sets it from the run's disturbance and playSecond updates it each second.
     */
    int burnTicks;

    /**
     * Runs once for the class; TestGame.start returns at once on later calls.
     */
    @BeforeAll
    static void start() {
        TestGame.start();
        fuel = TestGame.item("gtceu:uranium_238_dust");
        spent = TestGame.item("gtceu:lead_dust");
        // Registered once here, so every test that places it reuses the same block.
        quickRod = ((FissionFuelRodBlockBuilder) KubeJSPlugins.builderTypes().create("phoenix_fission:fission_fuel_rod", PhoenixFission.id("quick_rod")))
                .durationTicks(20).register();
        passiveCooler = TestGame.passiveCooler();
    }

    /**
     * The 9x5x9 reactor: the frame holds a maintenance hatch, water and nitrogen hatches, a steam
     * hatch, the fuel and spent fuel buses, a charged energy hatch and, when given, one more part
     * (a SCRAM hatch, a sensor or a dynamo hatch).
     */
    void form(MachineDefinition extra) {
        // Index 0 to 4 gets the tier-0 cooler and 5 to 23 the tier-0 rod, giving the COOLERS and
        // RODS counts: index 4 is a cooler, index 5 a rod.
        form(extra, i -> (i < COOLERS ? PhoenixFissionDefaultComponents.COOLERS : PhoenixFissionDefaultComponents.FUEL_RODS)
                .get(0).get());
    }

    /** The same reactor with the given rod or cooler in each of the 24 'R' cells, in order. */
    void form(MachineDefinition extra, IntFunction<Block> core) {
        // A new level per form, so no blocks, signals or explosions leak from an earlier form in
        // the same test.
        level = new Level(false);
        // A fixed seed for the level's random, and so for each run's disturbance: its once-a-second
        // heat push, which follows the reactor's own tick, may else carry the heat across a threshold
        // just after the reactor has read it.
        try {
            // The field is looked up public by name; a reflection failure becomes an
            // AssertionError so the test stops rather than running with an unseeded random.
            Field random = Level.class.getField("random");
            random.setAccessible(true);
            random.set(level, RandomSource.create(1));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The 'F' cells take these in the order build visits them; the two fluid import hatches
        // share one definition, so which one ends up as water makes no difference.
        List<Object> frame = new ArrayList<>(List.of(GTMachines.MAINTENANCE_HATCH, GTMachines.FLUID_IMPORT_HATCH[9],
                GTMachines.FLUID_IMPORT_HATCH[9], GTMachines.FLUID_EXPORT_HATCH[9], GTMachines.ITEM_IMPORT_BUS[3],
                GTMachines.ITEM_EXPORT_BUS[3], GTMachines.ENERGY_INPUT_HATCH[5]));
        // Added last, so the extra part lands in the first 'F' cell after the seven fixed ones.
        if (extra != null) frame.add(extra);
        // Arrays, because the lambda can only capture effectively final locals: slot 0 counts the
        // 'R' cells handed out, slot 1 the frame parts used.
        int[] cells = {0, 0};
        Object casing = PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING.get();
        reactor = TestGame.build(level, AscensionReactorMachines.ASCENSION_REACTOR.get(), "main", POS, c -> switch (c) {
            // Each 'R' cell gets the next index, 0 to 23, in the order the cells map yields them;
            // core relies on the same order.
            case 'R' -> core.apply(cells[0]++);
            case 'M' -> PhoenixFissionDefaultComponents.MODERATORS.get(0).get();
            case 'O' -> PhoenixFusionBlocks.COILS.get(3).get();
            case 'N' -> PhoenixFusionBlocks.COILS.get(0).get();
            case 'W' -> GTBlocks.FUSION_GLASS.get();
            case 'C' -> casing;
            // Once the frame list runs out, the remaining 'F' cells fall back to plain casing.
            case 'F' -> cells[1] < frame.size() ? frame.get(cells[1]++) : casing;
            // null tells TestGame.build to leave the cell untouched.
            default -> null;
        });
        // The pattern's error text is built only when the reactor fails to form.
        assertTrue(reactor.isFormed(), () -> reactor.getDefaultPatternState().getError());
        List<FluidHatchPartMachine> in = new ArrayList<>();
        for (var part : reactor.getParts()) {
            if (part instanceof FluidHatchPartMachine f && f.getTank().getHandlerIO() == IO.IN) in.add(f);
            if (part instanceof ItemBusPartMachine bus) {
                // Any bus whose handler is not an input becomes the spent bus.
                if (bus.getInventory().getHandlerIO() == IO.IN) fuelBus = bus;
                else spentBus = bus;
            }
            // Every energy hatch is filled to capacity, including a dynamo hatch given as the
            // extra part.
            if (part instanceof EnergyHatchPartMachine e) e.energyContainer.setEnergyStored(e.energyContainer.getEnergyCapacity());
            // Either SCRAM hatch kind lands in the same field; the advanced hatch test casts it
            // back.
            if (part instanceof FissionScramHatchPart || part instanceof AdvancedFissionScramHatchPart)
                scram = part;
            if (part instanceof FissionStabilitySensorPart) sensor = part;
        }
        water = in.get(0);
        water.getTank().setFluidInTank(0, new FluidStack(Fluids.WATER, 1_000_000));
        in.get(1).getTank().setFluidInTank(0, new FluidStack(TestGame.fluid("gtceu:nitrogen"), 1_000_000));
        // 19 rods burn ten times as fast as a lone one: a full bus lasts a few minutes.
        for (int i = 0; i < fuelBus.getInventory().getSlots(); i++) fuelBus.getInventory().setStackInSlot(i, new ItemStack(fuel, 64));
        // Building the screen is what registers "ascension_control" on sync, which control later
        // calls.
        reactor.buildUI(new PosGuiData(POS.getX(), POS.getY(), POS.getZ()), sync, new UISettings());
    }

    /** Sends a control change the way the client's HUD does. */
    void control(int which, int value) {
        // The payload is two var-ints, the control index then its value, read back by the
        // reactor's registered action.
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess());
        buf.writeVarInt(which);
        buf.writeVarInt(value);
        sync.callSyncedAction("ascension_control", buf);
    }

    /** Runs the first second, at whose end the reactor ignites, and notes the burn share it set. */
    void ignite() {
        TestGame.tick(level, 20);
        assertEquals(IGNITION, reactor.phase());
        // The burn share is 50% plus the channel-0 disturbance for second 1 at amplitude 1,
        // clamped to 0..1: a disturbance of +10 gives 0.6 and 12 ticks; -60 clamps to 0 ticks.
        burnTicks = Math.round(20 * Mth.clamp((float) (50 + disturbance(reactor.runSeed(), 0, 1, 1.0)) / 100, 0, 1));
    }

    /** The event the next second will run, as the HUD's warning shows it. */
    int nextEvent() {
        // Before SUSTAIN no event can run, so no warning shows.
        if (reactor.phase() < SUSTAIN) return EVENT_NONE;
        // An event with more than one second left still runs next second; with one left it ends
        // now, so nothing is shown.
        if (reactor.eventLeft() > 0) return reactor.eventLeft() > 1 ? reactor.event() : EVENT_NONE;
        // With no event running, the forecast names the coming kind only when it starts in exactly
        // one second.
        return reactor.nextEventIn() == 1 ? reactor.warnKind() : EVENT_NONE;
    }

    /**
     * Plays one second as a player reading the gauges and the forecast: the rods set the burn
     * share of the window after the next second so the heat lands mid-band, and the coil and
     * injection bring the plasma to 62.
     */
    void playSecond() {
        int seed = reactor.runSeed(), t = reactor.runSeconds(), ev = nextEvent();
        // The disturbance amplitude depends on the current phase, and cap is the reactor's safe
        // heat in HU.
        double amp = amplitudeOf(reactor.phase()), cap = reactor.getMaxSafeHeatHU(), plasma = reactor.plasma();
        // A coolant event adds 2% of the safe heat per second, to both the next and the later
        // window.
        double coolantPush = ev == EVENT_COOLANT ? 0.02 * cap : 0;
        // Predicted heat after the next second: 190 HU for each burn tick, 100 HU cooled on all 20
        // ticks, plus the coolant push and the change in the channel-1 disturbance as a percent of
        // cap; 12 burn ticks net +2280 - 2000 = +280 HU.
        double nextHeat = reactor.getHeat() + HEAT_MADE * burnTicks - 20 * HEAT_COOLED + coolantPush
                + (disturbance(seed, 1, t + 1, amp) - disturbance(seed, 1, t, amp)) * 0.01 * cap;
        // The same disturbance step one second further on, for the window whose burn share is set
        // now.
        double laterPush = (disturbance(seed, 1, t + 2, amp) - disturbance(seed, 1, t + 1, amp)) * 0.01 * cap + coolantPush;
        // Solves for burn ticks that land the heat at 47% of cap, clamped to 9..13: with cap
        // 10000, nextHeat 4500 and no later push, (4700 - 4500 + 2000) / 190 = 11.6, rounded to
        // 12.
        burnTicks = Mth.clamp((int) Math.round((0.47 * cap - nextHeat - laterPush + 20 * HEAT_COOLED) / HEAT_MADE), 9, 13);
        // The rod setting offsets the channel-0 disturbance and a quarter of the plasma, adds 22
        // during a spike and takes 5 per burn tick: with no disturbance, plasma 40 and 12 burn
        // ticks, 100 + 10 - 60 = 50.
        control(C_ROD, (int) Math.round(100 + disturbance(seed, 0, t + 1, amp) + 0.25 * plasma
                + (ev == EVENT_SPIKE ? 22 : 0) - 5 * burnTicks));
        // Aims the plasma at 62 against the channel-2 disturbance, adds 0.35 per heat percent
        // above 60 and 18 during a kink; at plasma 62 with nothing else, base is 248 - 186 = 62.
        double base = 4 * 62 - 3 * plasma - disturbance(seed, 2, t + 1, amp)
                + 0.35 * Math.max(0, nextHeat / cap * 100 - 60) + (ev == EVENT_KINK ? 18 : 0);
        // Coil and injection get the same value, scaled up by 1/0.95: a base of 62 sends 65.
        control(C_COIL, (int) Math.round(base / 0.95));
        control(C_INJECT, (int) Math.round(base / 0.95));
        // One second passes, so the next call reads the phase, plasma and heat that this second
        // left.
        TestGame.tick(level, 20);
    }

    /**
     * Adds up the stacks of that item over every slot, so fuel split across slots still counts
     * once in total.
     */
    int count(ItemBusPartMachine bus, Item item) {
        int n = 0;
        for (int i = 0; i < bus.getInventory().getSlots(); i++)
            if (bus.getInventory().getStackInSlot(i).getItem() == item) n += bus.getInventory().getStackInSlot(i).getCount();
        return n;
    }

    @Test
    void heatsMakesEnergyAndBurnsFuel() {
        form(null);
        assertEquals(RODS, reactor.getFuelRodCount());
        assertEquals(COOLERS, reactor.getCoolerCount());
        assertFalse(reactor.isReactorRunning());
        ignite();
        // Emptying the store makes the next tick's stored energy equal to exactly one tick's
        // output, checked below.
        long energy = reactor.getEnergyContainer().getEnergyStored();
        reactor.getEnergyContainer().changeEnergy(-energy);
        TestGame.tick(level, 1);

        assertTrue(reactor.isReactorRunning());
        assertEquals(HEAT_MADE, reactor.getHeatMadePerTick());
        assertTrue(reactor.getHeat() > 0);
        // Three times the tier-0 moderator boost, as a percent: a boost of 10 each would give
        // floor(190 x 1.3) = 247 EU/t.
        int euBoost = 3 * PhoenixFissionDefaultComponents.MODERATOR_TIERS.get(0).euBoost();
        assertEquals((long) Math.floor(HEAT_MADE * (1 + euBoost / 100.0)), reactor.getGeneratedEUt());
        assertEquals(reactor.getGeneratedEUt(), reactor.getEnergyContainer().getEnergyStored());
        // One fuel per rod left the bus when the cycle began, and each rod put one spent item
        // back.
        assertEquals(64 * 16 - RODS, count(fuelBus, fuel));
        assertEquals(RODS, count(spentBus, spent));

        // Past the coolers' threshold they take their rated heat off and turn water into steam.
        TestGame.tick(level, 40);
        assertTrue(reactor.getHeat() > PhoenixFissionDefaultComponents.COOLER_TIERS.get(0).coolerTemperature());
        assertEquals(HEAT_COOLED, reactor.getHeatCooledPerTick());
        assertTrue(reactor.hasCoolant());
        assertTrue(water.getTank().getFluidInTank(0).getAmount() < 1_000_000);
        // A fuel cycle is paid once; the next one waits for its cycle length.
        assertEquals(64 * 16 - RODS, count(fuelBus, fuel));
    }

    @Test
    void formsWithItsFuelAndWasteBusesAndItsEnergyAndDynamoHatches() {
        // The dynamo hatch goes in as the extra part; the sorted list proves exactly two energy
        // hatches, one input and one output.
        form(GTMachines.ENERGY_OUTPUT_HATCH[5]);
        assertNotNull(spentBus);
        assertEquals(List.of(IO.IN, IO.OUT), reactor.getParts().stream()
                .filter(p -> p instanceof EnergyHatchPartMachine).map(p -> ((EnergyHatchPartMachine) p).io).sorted().toList());
    }

    @Test
    void withoutCoolantItOverheatsAndCountsDownToAMeltdownThatScramPauses() {
        form(null);
        // Emptied before ignition, so the coolers never get water.
        water.getTank().setFluidInTank(0, FluidStack.EMPTY);
        ignite();
        // -1 means no countdown; the loop ends on the tick the countdown starts, checking that
        // nothing was cooled on any tick.
        while (reactor.getMeltdownTimerTicks() < 0) {
            TestGame.tick(level, 1);
            assertEquals(0, reactor.getHeatCooledPerTick());
        }
        assertFalse(reactor.hasCoolant());
        assertTrue(reactor.getHeat() > reactor.getMaxSafeHeatHU());
        assertEquals(MELTDOWN_TICKS, reactor.getMeltdownTimerTicks());
        // The countdown drops by one per tick: 10 ticks take it to MELTDOWN_TICKS - 10.
        TestGame.tick(level, 10);
        assertEquals(MELTDOWN_TICKS - 10, reactor.getMeltdownTimerTicks());

        // SCRAM holds the countdown where it is: 200 ticks later it has not moved and nothing has
        // exploded.
        control(C_SCRAM, 0);
        TestGame.tick(level, 200);
        assertEquals(MELTDOWN_TICKS - 10, reactor.getMeltdownTimerTicks());
        assertTrue(level.explosions.isEmpty());

        // Bounded at 20,000 ticks so the test ends; if no blast comes, get(0) below fails.
        for (int i = 0; i < 20_000 && level.explosions.isEmpty(); i++) TestGame.tick(level, 1);
        var blast = level.explosions.get(0);
        assertEquals(POS.getX() + 0.5, blast.x());
        // The heat ran far past the threshold: the blast's severity lies between 1 and 2.
        assertTrue(blast.radius() > 8 && blast.radius() < 16, () -> "radius " + blast.radius());
        // After the blast the heat is zeroed and the countdown cleared back to -1.
        assertEquals(0, reactor.getHeat());
        assertEquals(-1, reactor.getMeltdownTimerTicks());
    }

    @Test
    void itsPhasesAdvanceWhileTheGaugesAreHeldInBand() {
        form(null);
        ignite();
        // Counts, per phase, how many played seconds ended in it, indexed by the phase constants
        // up to ASCENDED.
        int[] reached = new int[ASCENDED + 1];
        for (int s = 0; s < 400 && reactor.phase() != ASCENDED; s++) {
            playSecond();
            reached[reactor.phase()]++;
            // A trip would send the phase to OFF, so any second that ends there fails at once.
            assertNotEquals(OFF, reactor.phase(), "tripped at second " + s);
        }
        assertEquals(ASCENDED, reactor.phase());
        // The run must have spent at least each phase's required seconds in COUPLING and SUSTAIN
        // on its way up.
        assertTrue(reached[COUPLING] >= PHASE_SECONDS[COUPLING] && reached[SUSTAIN] >= PHASE_SECONDS[SUSTAIN]);
        assertTrue(reactor.fusionEut() > 0);
        assertEquals(reactor.getGeneratedEUt() + reactor.fusionEut(), reactor.totalEut());
    }

    @Test
    void controlsChangeRodCoilAndInjectAndScramTripsIntoCooldown() {
        form(null);
        ignite();
        // Out-of-range values are clamped: 150 is stored as 100 for the coil and -5 as 0 for
        // injection.
        control(C_ROD, 30);
        control(C_COIL, 150);
        control(C_INJECT, -5);
        assertEquals(30, reactor.control(C_ROD));
        assertEquals(100, reactor.control(C_COIL));
        assertEquals(0, reactor.control(C_INJECT));

        control(C_SCRAM, 0);
        assertEquals(OFF, reactor.phase());
        assertEquals(1, reactor.scrams());
        assertTrue(reactor.isScramActive());
        // The cooldown counts seconds: 29 after the first 20 ticks, 0 after 29 more seconds, and a
        // second after that the reactor is igniting again.
        TestGame.tick(level, 20);
        assertFalse(reactor.isReactorRunning());
        assertEquals(29, reactor.cooldown());
        TestGame.tick(level, 20 * 29);
        assertEquals(0, reactor.cooldown());
        assertFalse(reactor.isScramActive());
        TestGame.tick(level, 20);
        assertEquals(IGNITION, reactor.phase());
    }

    @Test
    void aScramHatchSignalStopsTheReactorAndRemovingItResumes() {
        form(PhoenixFissionMachines.FISSION_SCRAM_HATCH.get());
        ignite();
        TestGame.tick(level, 1);
        assertTrue(reactor.isReactorRunning());

        // A redstone strength of 3 at the basic hatch is enough to stop the reactor on every one
        // of the next 40 ticks.
        level.setSignal(scram.getBlockPos(), 3);
        for (int i = 0; i < 40; i++) {
            TestGame.tick(level, 1);
            assertFalse(reactor.isReactorRunning());
            assertEquals(0, reactor.getHeatMadePerTick());
        }
        assertTrue(reactor.isScramActive());

        level.setSignal(scram.getBlockPos(), 0);
        boolean resumed = false;
        // Clearing the signal must let the reactor run again within 20 ticks.
        for (int i = 0; i < 20 && !resumed; i++) {
            TestGame.tick(level, 1);
            resumed = reactor.isReactorRunning();
        }
        assertTrue(resumed);
        assertFalse(reactor.isScramActive());
    }

    @Test
    void theAdvancedHatchArmsOnlyAfterItsSustainTicks() {
        form(PhoenixFissionMachines.ADVANCED_FISSION_SCRAM_HATCH.get());
        var hatch = (AdvancedFissionScramHatchPart) scram;
        // The hatch acts only on a signal of at least 8 held for 10 ticks: 7 leaves the held count
        // at 0, and 8 for 9 ticks is one short.
        hatch.setMinSignal(8);
        hatch.setSustainTicks(10);
        ignite();

        level.setSignal(scram.getBlockPos(), 7);
        TestGame.tick(level, 30);
        assertEquals(0, hatch.getHeldTicks());
        assertFalse(reactor.isScramActive());

        level.setSignal(scram.getBlockPos(), 8);
        TestGame.tick(level, 9);
        assertEquals(9, hatch.getHeldTicks());
        assertFalse(hatch.isScrammed());
        assertFalse(reactor.isScramActive());
        // Its screen shows the arming count and its fields keep their ranges.
        var screen = hatch.buildUI(new PosGuiData(0, 0, 0), new PanelSyncManager(), new UISettings());
        GuiGraphics g = new GuiGraphics();
        screen.draw(g, 0, 0);
        assertTrue(g.strings().stream().anyMatch(s -> s.endsWith("Arming: 9 / 10 ticks")), g.strings()::toString);
        // The second text field sets the sustain ticks; 500 is kept as 100, the field's upper
        // limit.
        screen.findWidgets(TextFieldWidget.class).get(1).setText("500");
        assertEquals(100, hatch.getSustainTicks());
        // Restored to 10 so the next tick, the tenth at strength 8, arms the hatch.
        hatch.setSustainTicks(10);
        TestGame.tick(level, 1);
        assertTrue(hatch.isScrammed());
        assertTrue(reactor.isScramActive());
        TestGame.tick(level, 20);
        assertTrue(reactor.isScramActive());
        assertFalse(reactor.isReactorRunning());

        // Unlike the arming delay, the release takes effect on the very next tick.
        level.setSignal(scram.getBlockPos(), 0);
        TestGame.tick(level, 1);
        assertFalse(hatch.isScrammed());
        assertFalse(reactor.isScramActive());
    }

    /** The sensor's screen as drawn, without its colour codes. */
    List<String> sensorScreen() {
        GuiGraphics g = new GuiGraphics();
        sensor.buildUI(new PosGuiData(0, 0, 0), new PanelSyncManager(), new UISettings()).draw(g, 0, 0);
        // Strips each section sign and the character after it, Minecraft's formatting codes.
        return g.strings().stream().map(s -> s.replaceAll("\u00A7.", "")).toList();
    }

    /**
     * The fuel taken since form loaded the bus with 64 x 16.
     */
    int used() {
        return 64 * 16 - count(fuelBus, fuel);
    }

    @Test
    void eachRodBurnsFasterTheMoreRodsTheCoreHolds() {
        Block cooler = PhoenixFissionDefaultComponents.COOLERS.get(0).get();
        // A 20-tick cycle lasts 24 with the moderators' 15% discount; five rods burn three times faster.
        for (int[] rodsAndCycle : new int[][] {{1, 24}, {5, 8}}) {
            // The given number of quick rods first, coolers in the other cells.
            form(null, i -> i < rodsAndCycle[0] ? quickRod : cooler);
            ignite();
            control(C_ROD, 0);
            TestGame.tick(level, 60);
            // The reactor's own count of burn ticks, read from its sync data.
            long burnt = (long) reactor.getSyncDataHolder().save().get("burnTicks");
            // More than 24 burn ticks means at least two cycles have begun for a single rod.
            assertTrue(burnt > 24);
            // Each rod takes one fuel at the start of every cycle, a rounded-up division: 60 burn
            // ticks with one rod and 24-tick cycles make 3 fuel; with five rods and 8-tick cycles,
            // 5 x 8 = 40.
            assertEquals(rodsAndCycle[0] * ((burnt + rodsAndCycle[1] - 1) / rodsAndCycle[1]), used());
        }
    }

    @Test
    void aPassiveCoolerCoolsBelowItsThreshold() {
        // Four passive coolers, and rods in the other twenty cells.
        form(null, i -> i < 4 ? passiveCooler : PhoenixFissionDefaultComponents.FUEL_RODS.get(0).get());
        reactor.setHeat(1000);
        TestGame.tick(level, 1);
        // 80 HU means 20 per cooler; the heat falls to 920, so no heat was made on this tick, and
        // the untouched tank shows no water was drawn.
        assertEquals(80, reactor.getHeatCooledPerTick());
        assertEquals(920, reactor.getHeat());
        assertTrue(reactor.hasCoolant());
        assertEquals(1_000_000, water.getTank().getFluidInTank(0).getAmount());
    }

    /**
     * Takes the 'R' cells in the cells map's order, as build does, so an index here names the cell
     * that form's core function got for it.
     */
    BlockState core(int index) {
        return level.getBlockState(reactor.getDefinition().getPattern().cells(POS, Direction.NORTH, false).entrySet()
                .stream().filter(e -> e.getValue() == 'R').skip(index).findFirst().orElseThrow().getKey());
    }

    @Test
    void anOverCooledCoreMakesNoEnergyAndGetsMostOfItsCoolantBackAndItsRodsAndCoolersShowActive() {
        // One rod in cell 0 and tier-0 coolers in the other 23.
        form(null, i -> (i == 0 ? PhoenixFissionDefaultComponents.FUEL_RODS : PhoenixFissionDefaultComponents.COOLERS).get(0).get());
        ignite();
        int before;
        // The heat is reset to 400 every tick, and the tank read before it, until the reactor
        // runs, so the last difference comes from a running tick.
        do {
            reactor.setHeat(400);
            before = water.getTank().getFluidInTank(0).getAmount();
            TestGame.tick(level, 1);
        } while (!reactor.isReactorRunning());
        // 23 coolers take 460 HU off a core of 400 + 10 HU: over-cooled. Of their 92 mB only a tenth,
        // rounded down, is drawn.
        assertTrue(reactor.isOverCooled());
        assertEquals(10, reactor.getHeatMadePerTick());
        assertEquals(0, reactor.getGeneratedEUt());
        assertEquals(9, before - water.getTank().getFluidInTank(0).getAmount());
        assertTrue(core(0).getValue(FissionFuelRodBlock.ACTIVE) && core(1).getValue(FissionCoolerBlock.ACTIVE));

        // Stopped, the rod goes out; the coolers go out below their threshold; a broken core clears all.
        control(C_SCRAM, 0);
        // With the reactor stopped and the heat at zero, neither the rod nor the cooler stays
        // active.
        reactor.setHeat(0);
        TestGame.tick(level, 1);
        assertFalse(core(0).getValue(FissionFuelRodBlock.ACTIVE) || core(1).getValue(FissionCoolerBlock.ACTIVE));
        // 400 HU is above the coolers' threshold again, so the cooler turns back on without the
        // reactor running.
        reactor.setHeat(400);
        TestGame.tick(level, 1);
        assertTrue(core(1).getValue(FissionCoolerBlock.ACTIVE));
        // Removing one casing cell breaks the structure; 20 ticks later it is unformed and the
        // cooler has been switched off.
        level.removeBlock(reactor.getDefinition().getPattern().cells(POS, Direction.NORTH, false).entrySet().stream()
                .filter(e -> e.getValue() == 'C').findFirst().orElseThrow().getKey(), false);
        TestGame.tick(level, 20);
        assertFalse(reactor.isFormed() || core(1).getValue(FissionCoolerBlock.ACTIVE));
    }

    @Test
    void coolersWithoutTheirCoolantDoNotOverCoolTheCore() {
        // 23 MV coolers would take 1150 HU off, but no distilled water reaches them.
        form(null, i -> (i == 0 ? PhoenixFissionDefaultComponents.FUEL_RODS.get(0) : PhoenixFissionDefaultComponents.COOLERS.get(1)).get());
        ignite();
        do {
            // Forced to 500 every tick until the reactor runs, as in the over-cooled test.
            reactor.setHeat(500);
            TestGame.tick(level, 1);
        } while (!reactor.isReactorRunning());
        assertFalse(reactor.isOverCooled());
        assertFalse(reactor.hasCoolant());
        assertTrue(reactor.getGeneratedEUt() > 0);
    }

    /**
     * Renders the page at the full UI size and returns every string it drew.
     */
    static List<String> draw(CanvasPainter page) {
        GuiGraphics g = new GuiGraphics();
        page.render(g, UI_WIDTH, UI_HEIGHT, 0, 0);
        return g.strings();
    }

    @Test
    void theReactorMathAndGraphsTabsShowTheRunningCore() {
        form(PhoenixFissionMachines.FISSION_STABILITY_SENSOR.get());
        ignite();
        while (!reactor.isReactorRunning() || reactor.getHeatCooledPerTick() == 0) TestGame.tick(level, 1);
        // A client-side copy fed only by the sync data, so the pages read what a client would
        // receive.
        var twin = (AscensionReactorMachine) reactor.getDefinition().createMachine(new ClientLevel(), POS, Direction.NORTH);
        reactor.getSyncDataHolder().syncTo(twin);

        // 19 tier-1 rods against 5 water coolers past their threshold, and the sensor in the frame.
        var hud = new FissionReactorHud(twin);
        GuiGraphics g = new GuiGraphics();
        hud.render(g, UI_WIDTH, UI_HEIGHT, 0, 0);
        assertTrue(g.strings().containsAll(List.of("RUNNING", "+190 HU production", "-100 HU cooling", "x19 parallels",
                "STAB " + Math.round(reactor.getHeatPercent()) + "% (stable)", "SENS 1", "  Coolant OK")), g.strings()::toString);
        // The link's drawn box gives the click point, one pixel inside its corner.
        var link = g.ops.stream().filter(o -> "details >".equals(o.text())).findFirst().orElseThrow();
        assertTrue(hud.click(link.x1() + 1, link.y1() + 1, 0));
        // A 1200-tick cycle, 15% longer for the moderators and ten times faster for 19 rods: 141 ticks.
        List<String> details = draw(hud);
        assertTrue(details.containsAll(List.of("[< BACK]", "COMPONENTS  x19 par", "t1_fuel_rod x19", "10 HU/rod",
                "x1 per cycle", "burns 1 per 7.1s", "  Req. fuel: gtceu:uranium_238_dust", "-5% fuel", "no par bonus",
                "373 K threshold", "Active now", "x100/tick", "  No blanket installed")), details::toString);

        List<String> math = draw(new FissionMathPage(twin));
        assertTrue(math.containsAll(List.of("made (19 rods x moderators)", "+190 HU", "Passive Conductivity", "0 HU/t",
                "severity", "x1")), math::toString);
        List<String> graphs = draw(new FissionGraphsPage(twin));
        // +90 HU/t is the 190 made less the 100 cooled.
        assertTrue(graphs.containsAll(List.of("+90 HU/t", "!! NO STABLE TEMPERATURE")), graphs::toString);
    }

    @Test
    void theDetailsViewScrollsToItsLastCoolerAndTheBreederLines() {
        // Five rod types and six cooler types: more lines than the page holds.
        form(null, i -> i < 5 ? PhoenixFissionDefaultComponents.FUEL_RODS.get(i).get()
                : PhoenixFissionDefaultComponents.COOLERS.get(Math.min(i - 5, 5)).get());
        var hud = new FissionReactorHud(reactor);
        GuiGraphics g = new GuiGraphics();
        hud.render(g, UI_WIDTH, UI_HEIGHT, 0, 0);
        var link = g.ops.stream().filter(o -> "details >".equals(o.text())).findFirst().orElseThrow();
        assertTrue(hud.click(link.x1() + 1, link.y1() + 1, 0));
        // The blanket line lies past the page, so it is not drawn before scrolling.
        assertFalse(draw(hud).contains("  No blanket installed"));
        // A large negative scroll is taken as scrolling to the end of the list.
        assertTrue(hud.scroll(0, 0, -1000));
        List<String> end = draw(hud);
        assertTrue(end.containsAll(List.of("[< BACK]", "  No blanket installed")) && PhoenixFissionDefaultComponents.COOLER_TIERS
                .stream().allMatch(t -> end.stream().anyMatch(line -> line.startsWith(t.name() + " x"))), end::toString);
    }

    @Test
    void aSensorsSignalFollowsTheCoresHeat() {
        form(PhoenixFissionMachines.FISSION_STABILITY_SENSOR.get());
        ignite();
        // The sensor reads the heat within the tick, before the core changes it.
        int[][] percentToSignal = {{0, 0}, {20, 3}, {50, 8}, {150, 15}};
        for (int[] p : percentToSignal) {
            reactor.setHeat(p[0] / 100.0 * reactor.getMaxSafeHeatHU());
            TestGame.tick(level, 1);
            assertEquals(p[1], level.getSignal(sensor.getBlockPos(), Direction.UP), p[0] + "%");
        }
        assertTrue(sensorScreen().contains("Heat: 150%  Signal: 15"), sensorScreen()::toString);
    }

    @Test
    void anAdvancedSensorsBandReadsTheHeatPastTheSafeHeatAsFull() {
        form(PhoenixFissionMachines.ADVANCED_FISSION_STABILITY_SENSOR.get());
        ((AdvancedFissionStabilitySensorPart) sensor).setMinHeat(80);
        for (int percent : new int[] {90, 150}) {
            reactor.setHeat(percent / 100.0 * reactor.getMaxSafeHeatHU());
            TestGame.tick(level, 1);
            assertEquals(15, level.getSignal(sensor.getBlockPos(), Direction.UP), percent + "%");
        }
    }

    @Test
    void aSensorWithoutItsReactorEmitsNothing() {
        form(PhoenixFissionMachines.FISSION_STABILITY_SENSOR.get());
        // At the full safe heat the signal reaches the block above the sensor at 15.
        reactor.setHeat(reactor.getMaxSafeHeatHU());
        TestGame.tick(level, 1);
        assertEquals(15, level.getBestNeighborSignal(sensor.getBlockPos().relative(Direction.UP)));

        // Breaking one casing cell unforms the reactor; the sensor then emits 0 and its screen
        // shows no heat.
        level.removeBlock(reactor.getDefinition().getPattern().cells(POS, Direction.NORTH, false).entrySet().stream()
                .filter(e -> e.getValue() == 'C').findFirst().orElseThrow().getKey(), false);
        TestGame.tick(level, 20);
        assertFalse(reactor.isFormed());
        assertEquals(0, level.getBestNeighborSignal(sensor.getBlockPos().relative(Direction.UP)));
        assertTrue(sensorScreen().contains("Heat: N/A  Signal: 0"), sensorScreen()::toString);
    }
}
