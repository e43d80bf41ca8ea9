/*
 * Runs a staged reactor minigame on top of the fission multiblock. Phases go OFF, IGNITION,
 * COUPLING, SUSTAIN, ASCENDED, pushed by seeded disturbance waves, timed random events and three
 * player controls, and it pays extra EU from plasma quality and stability. Each server tick,
 * reactorTick drains ring upkeep and adds fusion output. Every 20 ticks second() runs the
 * simulation and publish() rounds its doubles into the synced tenths fields. The duty that
 * second() computes gates shouldRunReactor, and the resulting burn pattern feeds back into flux.
 * formStructure recounts ring coils, and buildUI relays client control changes to the server.
 */
package net.miterix.phoenix_fission.api.machine.multiblock;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.mui.MachineUIPanelBuilder;
import com.gregtechceu.gtceu.api.sync_system.annotations.SaveField;
import com.gregtechceu.gtceu.api.sync_system.annotations.SyncToClient;
import com.gregtechceu.gtceu.common.block.CoilBlock;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.miterix.phoenix_fission.api.block.FusionCoilBlock;
import net.miterix.phoenix_fission.client.gui.AscensionGraphsPage;
import net.miterix.phoenix_fission.client.gui.AscensionHistory;
import net.miterix.phoenix_fission.client.gui.AscensionHud;
import net.miterix.phoenix_fission.client.gui.CanvasWidget;
import net.miterix.phoenix_fission.client.gui.FissionGraphsPage;
import net.miterix.phoenix_fission.client.gui.FissionMathPage;
import net.miterix.phoenix_fission.client.gui.FissionPanelUi;
import net.miterix.phoenix_fission.client.gui.FissionReactorHud;
import net.miterix.phoenix_fission.client.gui.FissionTabbedScreen;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

public class AscensionReactorMachine extends FissionWorkableElectricMultiblockMachine {

    public static final int UI_WIDTH = 264;
    public static final int UI_HEIGHT = 272;

    /**
     * The code compares phases with >= and <, so this numeric order is load-bearing. PHASE_SECONDS
     * is indexed by phase and gives the stable seconds needed to leave it. Its OFF and ASCENDED
     * entries are never read, because OFF becomes IGNITION first and ASCENDED skips the check.
     */
    public static final int OFF = 0, IGNITION = 1, COUPLING = 2, SUSTAIN = 3, ASCENDED = 4;
    public static final int[] PHASE_SECONDS = { 0, 20, 30, 90, 0 };

    /**
     * Rows follow GAUGES order (flux, heat percent, plasma), and each row is an inclusive {low,
     * high} target band.
     */
    public static final double[][] BANDS = { {40, 70}, {30, 65}, {45, 80} };
    public static final String[] GAUGES = { "FLUX", "HEAT", "PLASMA" };

    /**
     * Event ids double as indexes into EVENT_NAMES, and a warned kind is always 1 to 3.
     */
    public static final int EVENT_NONE = 0, EVENT_COOLANT = 1, EVENT_SPIKE = 2, EVENT_KINK = 3;
    public static final String[] EVENT_NAMES = { "none", "COOLANT LOSS", "FLUX SPIKE", "PLASMA KINK" };
    /**
     * Both values are in seconds: an event lasts EVENT_LENGTH, and its kind is picked when
     * EVENT_WARNING seconds remain before it fires.
     */
    private static final int EVENT_LENGTH = 12;
    private static final int EVENT_WARNING = 5;

    /**
     * Output at plasma 100 and stability 100, before the ASCENDED doubling, which raises it to
     * 8,388,608.
     */
    private static final long MAX_FUSION_EUT = 4_194_304L;
    private static final long BASE_RING_UPKEEP = 4096L;
    private static final int COOLDOWN_SECONDS = 30;
    /**
     * Coil count at which ring strength reaches its 1.0 ceiling.
     */
    private static final int FULL_RING_COILS = 36;

    /**
     * Gauges are stored as tenths. fluxX10 is fluxAvg times 1000, so an average of 0.55 becomes
     * 550 and flux() reads 55.0. stabX10 starts at 1000, meaning 100%.
     */
    @SaveField @SyncToClient private int fluxX10, heatPctX10, plasmaX10, stabX10 = 1000;
    @SaveField @SyncToClient private int phase = OFF;
    @SaveField @SyncToClient private int phaseTimer;
    @SaveField @SyncToClient private int rod = 50, coil = 50, inject = 50;
    @SaveField @SyncToClient private int runSeed;
    @SaveField @SyncToClient private int runSeconds;
    @SaveField @SyncToClient private int event;
    @SaveField @SyncToClient private int eventLeft;
    @SaveField @SyncToClient private int nextEventIn = 40;
    @SaveField @SyncToClient private int warnKind;
    @SaveField @SyncToClient private int cooldown;
    @SaveField @SyncToClient private int ascensions;
    @SaveField @SyncToClient private int scrams;
    /**
     * These are not saved: they are recomputed every tick, second or structure formation.
     */
    @SyncToClient private boolean ringPowered = true;
    @SyncToClient private boolean gasOk = true;
    @SyncToClient private int fusionEut;
    @SyncToClient private int ringCoils;

    /**
     * Full-precision server working values, seeded once from the saved tenths fields by
     * loadPuzzle.
     */
    private double fluxAvg;
    private double plasma;
    private double stability = 100;
    private boolean puzzleLoaded;
    private double duty = 0.5;
    private boolean burningNow;
    private long ringUpkeep = BASE_RING_UPKEEP;
    private double ringStrength = 1.0;
    private long currentFusionEut;

    public AscensionReactorMachine(BlockEntityCreationInfo info, Object... args) {
        super(info);
    }

    // Two seeded sine waves; the same seed and kind always give the same curve.
    public static double disturbance(int seed, int kind, double t, double amplitude) {
        // Two sines are built from the seeded draws. The first has weight 6 to 10 and a period of
        // 21 to 45 seconds; the second has weight 3 to 6 and a period of 9 to 18 seconds. The
        // result can therefore swing by up to 16 times the amplitude.
        Random r = new Random(seed * 1_000_003L + kind * 7919L);
        double a1 = 6 + r.nextDouble() * 4, p1 = 21 + r.nextDouble() * 24, f1 = r.nextDouble() * Math.PI * 2;
        double a2 = 3 + r.nextDouble() * 3, p2 = 9 + r.nextDouble() * 9, f2 = r.nextDouble() * Math.PI * 2;
        return amplitude * (a1 * Math.sin(2 * Math.PI * t / p1 + f1)
                + a2 * Math.sin(2 * Math.PI * t / p2 + f2));
    }

    public static double amplitudeOf(int phase) {
        // Disturbances grow in later phases. At ASCENDED the peak swing reaches 16 × 1.6 = 25.6
        // gauge points.
        return phase >= ASCENDED ? 1.6 : phase == SUSTAIN ? 1.4 : 1.0;
    }

    public double flux() { return fluxX10 / 10.0; }
    public double heatPercent() { return heatPctX10 / 10.0; }
    public double plasma() { return plasmaX10 / 10.0; }
    public double stability() { return stabX10 / 10.0; }
    /**
     * Any kind other than 0 or 1 reads plasma.
     */
    public double gauge(int kind) { return kind == 0 ? flux() : kind == 1 ? heatPercent() : plasma(); }

    public int phase() { return phase; }
    public int phaseTimer() { return phaseTimer; }
    /**
     * Any id other than C_ROD or C_COIL returns inject.
     */
    public int control(int which) { return which == C_ROD ? rod : which == C_COIL ? coil : inject; }
    public int runSeed() { return runSeed; }
    public int runSeconds() { return runSeconds; }
    public int event() { return event; }
    public int eventLeft() { return eventLeft; }
    public int nextEventIn() { return nextEventIn; }
    public int warnKind() { return warnKind; }
    public int cooldown() { return cooldown; }
    public int ascensions() { return ascensions; }
    public int scrams() { return scrams; }
    public boolean isRingPowered() { return ringPowered; }
    public boolean isGasOk() { return gasOk; }
    public int fusionEut() { return fusionEut; }
    public int ringCoils() { return ringCoils; }
    /**
     * Adds the base fission output to the last published fusion output.
     */
    public long totalEut() { return lastGeneratedEUt + fusionEut; }

    @Override
    public boolean isScramActive() { return super.isScramActive() || cooldown > 0; }

    public static final int C_ROD = 0, C_COIL = 1, C_INJECT = 2, C_SCRAM = 3;

    public void applyControl(int which, int value) {
        // Values are clamped to 0..100 before storing. C_SCRAM ignores the value, and unknown ids
        // do nothing.
        int v = Mth.clamp(value, 0, 100);
        switch (which) {
            case C_ROD -> { rod = v; getSyncDataHolder().markClientSyncFieldDirty("rod"); }
            case C_COIL -> { coil = v; getSyncDataHolder().markClientSyncFieldDirty("coil"); }
            case C_INJECT -> { inject = v; getSyncDataHolder().markClientSyncFieldDirty("inject"); }
            case C_SCRAM -> trip();
            default -> { }
        }
    }

    // --- duty: the reactor burns for a share of every 20-tick window ---

    private boolean baseShouldRun() {
        // Bypasses this class's override, so phase, cooldown and duty do not affect the check.
        // second() uses it to decide when to ignite.
        return super.shouldRunReactor();
    }

    @Override
    protected boolean shouldRunReactor() {
        if (baseShouldRun() && cooldown <= 0 && phase != OFF) {
            // With duty 0.35, onTicks is 7, so the reactor burns while the offset timer mod 20 is
            // 0 to 6. Duty 0 never burns and duty 1 always burns.
            int window = 20;
            int onTicks = (int) Math.round(window * duty);
            burningNow = getOffsetTimer() % window < onTicks;
            return burningNow;
        }
        burningNow = false;
        return false;
    }

    @Override
    protected void reactorTick() {
        super.reactorTick();
        // The simulation is server-only and needs a formed structure, but the base tick still
        // runs.
        if (getLevel() == null || getLevel().isClientSide || !isFormed()) return;

        // Must run before fluxAvg is used, so that a reload resumes from the saved gauges.
        loadPuzzle();

        // Moving average with factor 0.02 per tick, so flux drifts toward the burning share of
        // ticks, roughly duty × 100.
        fluxAvg += ((burningNow ? 1.0 : 0.0) - fluxAvg) * 0.02;

        // Upkeep starts at COUPLING. For example, ringUpkeep 4096 with coil 50 and inject 50 gives
        // 4096 + 3200 + 1600 = 8896 EU per tick.
        long upkeep = phase >= COUPLING ? ringUpkeep + (coil * 64L + inject * 32L) : 0L;
        // Upkeep is all or nothing. If the stored energy is short, nothing is drained and the ring
        // counts as unpowered, which stops plasma growth and fusion output.
        boolean powered = upkeep == 0L || getEnergyContainer().getEnergyStored() >= upkeep;
        if (powered && upkeep > 0L) getEnergyContainer().changeEnergy(-upkeep);
        ringPowered = powered;

        // currentFusionEut is set once per second in second() but paid out every tick.
        if (currentFusionEut > 0L && powered) getEnergyContainer().addEnergy(currentFusionEut);

        // second() runs before publish() so the synced values show this second's result.
        if (getOffsetTimer() % 20 == 0) {
            second();
            publish();
        }
    }

    private void loadPuzzle() {
        if (puzzleLoaded) return;
        puzzleLoaded = true;
        // fluxX10 holds fluxAvg times 1000, hence this divisor.
        fluxAvg = fluxX10 / 1000.0;
        plasma = plasmaX10 / 10.0;
        stability = stabX10 / 10.0;
    }

    @Override
    public void formStructure(String substructureName) {
        super.formStructure(substructureName);
        // Coils are only counted for the main substructure, and only on the server.
        if (!"main".equals(substructureName)) return;
        if (getLevel() == null || getLevel().isClientSide) return;

        int coils = 0;
        long upkeep = BASE_RING_UPKEEP;
        // Scans every cached pattern position. A fusion coil adds its own upkeep, with negatives
        // treated as 0, and a standard coil adds 256 × (tier + 1).
        for (long packed : getDefaultPatternState().getCache().keySet()) {
            Block block = getLevel().getBlockState(BlockPos.of(packed)).getBlock();
            if (block instanceof FusionCoilBlock fusion) {
                coils++;
                upkeep += Math.max(0L, fusion.getCoilType().getUpkeepEut());
            } else if (block instanceof CoilBlock gt) {
                coils++;
                upkeep += 256L * (gt.coilType.getTier() + 1);
            }
        }
        ringCoils = coils;
        ringUpkeep = upkeep;
        // For example, 18 coils give 0.5 + 0.5 × 18 / 36 = 0.75. No coils give 0.5, and 36 or more
        // cap at 1.0.
        ringStrength = Mth.clamp(0.5 + 0.5 * coils / FULL_RING_COILS, 0.5, 1.0);
        // Only the coil count is synced; upkeep and strength stay on the server.
        getSyncDataHolder().markClientSyncFieldDirty("ringCoils");
    }

    private void trip() {
        // A trip out of ASCENDED is counted as an ascension before the reset. Controls and heat
        // are kept, while plasma, stability and fusion output are reset, and a 30-second cooldown
        // begins.
        if (phase == ASCENDED) ascensions++;
        scrams++;
        phase = OFF;
        phaseTimer = 0;
        event = EVENT_NONE;
        eventLeft = 0;
        warnKind = EVENT_NONE;
        cooldown = COOLDOWN_SECONDS;
        plasma = 0;
        stability = 100;
        currentFusionEut = 0L;
        burningNow = false;
        // The gauges themselves are resent by the next publish().
        for (String f : new String[] { "phase", "phaseTimer", "event", "eventLeft", "warnKind",
                "cooldown", "scrams", "ascensions" }) getSyncDataHolder().markClientSyncFieldDirty(f);
    }

    private boolean feedGas() {
        var cfg = PhoenixFissionConfigs.INSTANCE.fission.fusion;
        // The gas needed scales with inject. With 100 mb configured and inject 50, 50 mb is
        // requested. A zero amount, an unparseable id or an unknown fluid counts as fed.
        int amount = (int) Math.round(cfg.pressureGasPerSecondMb * inject / 100.0);
        if (amount <= 0) return true;
        ResourceLocation id = ResourceLocation.tryParse(cfg.pressureGasFluidId);
        Fluid fluid = id == null ? null : BuiltInRegistries.FLUID.getOptional(id).orElse(null);
        if (fluid == null) return true;
        FluidStack gas = new FluidStack(fluid, amount);
        // The call with false runs only when the call with true succeeds, because &&
        // short-circuits.
        return HatchIO.fluid(this, gas, IO.IN, true) && HatchIO.fluid(this, gas, IO.IN, false);
    }

    private void second() {
        // The cooldown counts down once per second. When it reaches 0, a fresh seed and counters
        // are set, but the phase stays OFF until the next check.
        if (cooldown > 0) {
            cooldown--;
            if (cooldown == 0) {
                runSeed = getLevel().random.nextInt();
                runSeconds = 0;
                nextEventIn = 40;
                getSyncDataHolder().markClientSyncFieldDirty("runSeed");
            }
            duty = 0;
            currentFusionEut = 0L;
            return;
        }

        // OFF waits for the base reactor conditions and leaves duty at 0.5 for the first burning
        // second.
        if (phase == OFF) {
            if (!baseShouldRun()) {
                duty = 0.5;
                return;
            }
            phase = IGNITION;
            runSeed = getLevel().random.nextInt();
            runSeconds = 0;
            getSyncDataHolder().markClientSyncFieldDirty("phase");
            getSyncDataHolder().markClientSyncFieldDirty("runSeed");
        }

        // t counts whole seconds from 1 within the run.
        runSeconds++;
        double amp = amplitudeOf(phase);
        double t = runSeconds;
        double dFlux = disturbance(runSeed, 0, t, amp);
        double dHeat = disturbance(runSeed, 1, t, amp);
        double dPlasma = disturbance(runSeed, 2, t, amp);
        // The heat push uses the change in the heat wave from the previous second, not its level.
        double dHeatStep = dHeat - disturbance(runSeed, 1, t - 1, amp);

        // Events start only from SUSTAIN. The countdown pauses while an event is active. At 5
        // seconds left a kind is picked, at 0 it fires for 12 seconds, and the next gap is 30 to
        // 49 seconds, or 50 to 69 when ASCENDED.
        if (phase >= SUSTAIN) {
            if (eventLeft > 0) {
                if (--eventLeft == 0) event = EVENT_NONE;
            } else {
                if (nextEventIn > 0) nextEventIn--;
                // The warnKind check keeps the kind from being picked twice.
                if (nextEventIn == EVENT_WARNING && warnKind == EVENT_NONE) {
                    warnKind = 1 + getLevel().random.nextInt(3);
                }
                if (nextEventIn == 0 && warnKind != EVENT_NONE) {
                    event = warnKind;
                    eventLeft = EVENT_LENGTH;
                    warnKind = EVENT_NONE;
                    nextEventIn = (phase == ASCENDED ? 50 : 30) + getLevel().random.nextInt(20);
                }
            }
        }

        // For example, rod 50 with dFlux 3 and plasma 40 gives 50 + 3 + 10 = 63, so duty is 0.63.
        // A flux spike adds 22.
        double want = (100 - rod) + dFlux + 0.25 * plasma + (event == EVENT_SPIKE ? 22 : 0);
        duty = Mth.clamp(want / 100.0, 0.0, 1.0);

        double capacity = getMaxSafeHeatHU();
        // Each unit of wave step moves heat by 1% of capacity, and coolant loss adds 2% per
        // second. Heat never goes below 0.
        double pushed = dHeatStep * 0.01 * capacity + (event == EVENT_COOLANT ? 0.02 * capacity : 0.0);
        setHeat(Math.max(0.0, getHeat() + pushed));

        double flux = fluxAvg * 100.0;
        double heatPct = capacity <= 0 ? 0.0 : getHeat() / capacity * 100.0;

        gasOk = feedGas();
        // Plasma only builds from COUPLING onward, with the ring powered and flux at least 35. It
        // closes 25% of the gap to the target each second; otherwise it decays by 30%. With coil
        // 50, inject 50, gas fed and strength 1.0, the base target is 47.5. Each heat point above
        // 60 subtracts 0.35, and missing gas cuts the inject share to 30%.
        if (phase >= COUPLING && ringPowered && flux >= 35.0) {
            double gas = gasOk ? 1.0 : 0.3;
            double target = (0.65 * coil + 0.35 * inject * gas) * 0.95 * ringStrength
                    - 0.35 * Math.max(0.0, heatPct - 60.0)
                    + dPlasma - (event == EVENT_KINK ? 18 : 0);
            plasma = Mth.clamp(plasma + 0.25 * (target - plasma), 0.0, 100.0);
        } else {
            plasma = Mth.clamp(plasma * 0.7, 0.0, 100.0);
        }

        // Band limits are inclusive.
        boolean fluxIn = flux >= BANDS[0][0] && flux <= BANDS[0][1];
        boolean heatIn = heatPct >= BANDS[1][0] && heatPct <= BANDS[1][1];
        boolean plasmaIn = plasma >= BANDS[2][0] && plasma <= BANDS[2][1];
        // The plasma band only counts from COUPLING onward.
        boolean needsPlasma = phase >= COUPLING;
        boolean allIn = fluxIn && heatIn && (!needsPlasma || plasmaIn);
        // miss sums the distances outside each band. For example, flux 30 alone gives a miss of
        // 10, so stability falls 0.8 + 2.5 = 3.3 that second. Being in every band gains 1.5,
        // capped at 100.
        double miss = (fluxIn ? 0.0 : Math.max(BANDS[0][0] - flux, flux - BANDS[0][1]))
                + (heatIn ? 0.0 : Math.max(BANDS[1][0] - heatPct, heatPct - BANDS[1][1]))
                + (needsPlasma && !plasmaIn ? Math.max(BANDS[2][0] - plasma, plasma - BANDS[2][1]) : 0.0);
        if (allIn) stability = Math.min(100, stability + 1.5);
        else stability -= 0.8 + miss * 0.25;

        // Returning here skips the output step, so the zero fusion output set by trip stands.
        if (stability <= 0) {
            trip();
            return;
        }

        if (phase < ASCENDED) {
            // Progress needs every band in range and stability of at least 50. Otherwise the timer
            // loses one second rather than resetting, so IGNITION needs a net 20 good seconds.
            phaseTimer = allIn && stability >= 50 ? phaseTimer + 1 : Math.max(0, phaseTimer - 1);
            if (phaseTimer >= PHASE_SECONDS[phase]) {
                phase++;
                phaseTimer = 0;
                getSyncDataHolder().markClientSyncFieldDirty("phase");
            }
        }

        // For example, plasma 60 and stability 80 in SUSTAIN give 4,194,304 × 0.6 × 0.8 =
        // 2,013,265 after truncation. Before COUPLING the output is 0.
        double quality = phase >= COUPLING ? plasma / 100.0 : 0.0;
        currentFusionEut = (long) (MAX_FUSION_EUT * quality * (stability / 100.0) * (phase == ASCENDED ? 2.0 : 1.0));

        // At ASCENDED, a powered ring with plasma at or above the band floor adds the fission
        // output again.
        if (phase == ASCENDED && lastGeneratedEUt > 0 && fusionBonusReady()) {
            currentFusionEut += lastGeneratedEUt;
        }
    }

    private boolean fusionBonusReady() {
        return ringPowered && plasma >= BANDS[2][0];
    }

    private void publish() {
        // Heat percent is clamped to 0..200 before storing.
        fluxX10 = (int) Math.round(fluxAvg * 1000.0);
        double capacity = getMaxSafeHeatHU();
        heatPctX10 = (int) Math.round(Mth.clamp(capacity <= 0 ? 0.0 : getHeat() / capacity * 100.0, 0, 200) * 10.0);
        plasmaX10 = (int) Math.round(plasma * 10.0);
        stabX10 = (int) Math.round(stability * 10.0);
        // Clamped so the long fits the synced int.
        fusionEut = (int) Math.min(Integer.MAX_VALUE, currentFusionEut);
        // Fields that change only on specific events, such as phase, runSeed and scrams, are
        // marked where they change instead.
        for (String f : new String[] { "fluxX10", "heatPctX10", "plasmaX10", "stabX10", "phaseTimer",
                "runSeconds", "event", "eventLeft", "nextEventIn", "warnKind", "cooldown",
                "ringPowered", "gasOk", "fusionEut" })
            getSyncDataHolder().markClientSyncFieldDirty(f);
    }

    @Override
    public ModularPanel<?> buildUI(PosGuiData data, PanelSyncManager syncManager, UISettings settings) {
        // The client sends control changes as (which, value); the server applies them.
        syncManager.registerServerSyncedAction("ascension_control", buf -> {
            // The read order must match the two writeVarInt calls in the client lambda.
            int which = buf.readVarInt();
            int value = buf.readVarInt();
            applyControl(which, value);
        });

        // The tabbed screen only exists on the client.
        FissionTabbedScreen screen = null;
        if (getLevel() != null && getLevel().isClientSide) {
            // One history object is shared by the HUD and the graphs page, so both draw the same
            // samples.
            var history = new AscensionHistory();
            AscensionHud.Controls controls = (which, value) -> {
                var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(),
                        Minecraft.getInstance().level.registryAccess());
                buf.writeVarInt(which);
                buf.writeVarInt(value);
                syncManager.callSyncedAction("ascension_control", buf);
            };
            screen = new FissionTabbedScreen(List.of(
                    new FissionTabbedScreen.Tab("A", new AscensionHud(this, history, controls)),
                    new FissionTabbedScreen.Tab("R", new FissionReactorHud(this)),
                    new FissionTabbedScreen.Tab("M", new FissionMathPage(this)),
                    new FissionTabbedScreen.Tab("~", new AscensionGraphsPage(this, history)),
                    new FissionTabbedScreen.Tab("G", new FissionGraphsPage(this))));
        }
        // An effectively final copy is needed for capture in the lambda.
        final var finalScreen = screen;

        var panel = MachineUIPanelBuilder.panelBuilder(this)
                .attachInventory(false)
                .addTitleBar(false)
                .drawGTLogo(false)
                .mainContents(main -> {
                    // On the client the HUD canvas is sized to fill the whole panel.
                    if (finalScreen != null) {
                        main.child(new CanvasWidget(finalScreen).size(UI_WIDTH, UI_HEIGHT));
                    }
                    // The inventory is added on both sides, canvas or not.
                    FissionPanelUi.addInventory(main, UI_WIDTH, UI_HEIGHT);
                })
                .build(data, syncManager, settings);
        // Only the client has a screen to attach.
        if (finalScreen != null) FissionPanelUi.apply(panel, finalScreen);
        return panel;
    }

}
