/*
 * Runs a fusion-reactor multiblock on top of GregTech's workable electric multiblock. When the
 * main structure forms, coils are tallied into plasma heat, confinement and upkeep, and compute
 * blocks into parallels, thread count and recipe tier. A conditional subscription runs tickReactor
 * while the machine is formed. Each run drains upkeep; once per second it also draws fuel,
 * coolant, pressure gas and radiation items, emits waste and purges contamination; it then moves
 * drift and adds generated EU. Plasma state gates the primary recipe logic and a fixed array of
 * extra recipe threads, which are stored as strings on structure loss and rebuilt on the next
 * formation.
 */
package net.miterix.phoenix_fission.api.machine.multiblock;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.screen.UISettings;
import brachy.modularui.utils.Alignment;
import brachy.modularui.value.sync.IntSyncValue;
import brachy.modularui.value.sync.PanelSyncManager;
import brachy.modularui.widgets.textfield.TextFieldWidget;

import com.gregtechceu.gtceu.api.block.ICoilType;
import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.ConditionalSubscriptionHandler;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.mui.MachineUIPanelBuilder;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.multiblock.pattern.PatternState;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeSerializer;
import com.gregtechceu.gtceu.api.recipe.RecipeHelper;
import com.gregtechceu.gtceu.api.recipe.modifier.ModifierFunction;
import com.gregtechceu.gtceu.api.sync_system.annotations.SaveField;
import com.gregtechceu.gtceu.api.sync_system.annotations.SyncToClient;
import com.gregtechceu.gtceu.common.block.CoilBlock;
import com.gregtechceu.gtceu.common.machine.multiblock.part.EnergyHatchPartMachine;
import com.mojang.serialization.DataResult;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.block.FusionCoilBlock;
import net.miterix.phoenix_fission.api.block.FusionComputeBlock;
import net.miterix.phoenix_fission.api.block.iface.IFusionCoilType;
import net.miterix.phoenix_fission.api.machine.multiblock.part.AdvancedFissionScramHatchPart;
import net.miterix.phoenix_fission.api.machine.multiblock.part.FissionScramHatchPart;
import net.miterix.phoenix_fission.client.gui.CanvasWidget;
import net.miterix.phoenix_fission.client.gui.FissionPanelUi;
import net.miterix.phoenix_fission.client.gui.FissionTabbedScreen;
import net.miterix.phoenix_fission.client.gui.FusionGraphsPage;
import net.miterix.phoenix_fission.client.gui.FusionHistory;
import net.miterix.phoenix_fission.client.gui.FusionHud;
import net.miterix.phoenix_fission.client.gui.FusionMathPage;
import net.miterix.phoenix_fission.common.FissionLang;
import net.miterix.phoenix_fission.common.data.item.PhoenixFissionItems;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FusionReactorMachine extends WorkableElectricMultiblockMachine implements IStabilityMonitored {

    /**
     * Created in the constructor with tickReactor as the task and isFormed as the condition;
     * updateSubscription is called on forming and on invalidation so ticking follows the formed
     * state.
     */
    private final ConditionalSubscriptionHandler tickHandler;

    @Override
    public void onLoad() {
        super.onLoad();
        // Registration with TokamakTracker happens only on the client side and is undone in
        // onUnload, so the two calls must stay paired.
        if (isRemote()) TokamakTracker.add(this);
    }

    @Override
    public void onUnload() {
        super.onUnload();
        if (isRemote()) TokamakTracker.remove(this);
    }

    public static final int UI_WIDTH = 264;
    public static final int UI_HEIGHT = 272;

    /**
     * Percent of plasma power in use, kept within 10..100 by setThrottle; it scales required
     * confinement, fuel draw, inner-coil coolant load, waste and output.
     */
    @SaveField
    @SyncToClient
    private int throttle = 50;
    /**
     * Instability from 0 to 100; reaching 100 triggers a quench, and getStabilityPercent returns
     * it directly.
     */
    @SaveField
    @SyncToClient
    private double drift = 0;
    /**
     * Quench countdown in ticks; while positive, tickReactor only counts it down and keeps the
     * plasma off, and it is saved so a quench survives a reload.
     */
    @SaveField
    @SyncToClient
    private int quenchTicks = 0;

    /**
     * Set by classifyCoils when the main structure forms and zeroed when it is lost.
     */
    @SyncToClient
    private int innerCoils = 0, outerCoils = 0;
    @SyncToClient
    private long plasmaPower = 0, confinement = 0;
    @SyncToClient
    private long upkeepEut = 0;
    @SyncToClient
    private double fieldRatio = 0;
    @SyncToClient
    private long generatedEUt = 0;
    @SyncToClient
    private boolean plasmaOn = false, fueled = false, powered = false, scrammed = false;
    /**
     * Derived from compute in updateCompute; the defaults of 1 keep one parallel, one thread and
     * tier 1 with no compute.
     */
    @SyncToClient
    private int compute = 0, rackLayers = 0, parallels = 1, threads = 1, recipeTier = 1;
    @SyncToClient
    private int energyHatches = 0, ocLevels = 0;

    /**
     * Range 0..100; raised when a waste item cannot be output, lowered by purging; it raises drift
     * and lowers output.
     */
    @SaveField
    @SyncToClient
    private double contamination = 0;
    /**
     * Fractional waste points carried between waste items; saved but not synced.
     */
    @SaveField
    private double wasteBuffer = 0;
    @SyncToClient
    private boolean coolantOk = true, purgeOk = true, wasteBlocked = false;

    /**
     * Player setpoint for gas pressure, kept within 0..100 by setPressureTarget.
     */
    @SaveField
    @SyncToClient
    private int pressureTarget = 50;
    /**
     * pressure is the live value moved toward pressureTarget; requiredPressure is throttle times
     * pressurePerThrottle, capped at 100.
     */
    @SyncToClient
    private double pressure = 0, requiredPressure = 0;
    @SyncToClient
    private boolean gasOk = true, radiationActive = false;
    /**
     * Remaining seconds of radiation boost from the last consumed item, counted down once per
     * updateRadiation call.
     */
    @SaveField
    private int radiationSeconds = 0;
    @SyncToClient
    private int runningThreads = 0;

    /**
     * Count of blocks per coil type in the main structure, read by runCoolant to size coolant
     * flows.
     */
    private final Map<IFusionCoilType, Integer> coilCounts = new HashMap<>();
    /**
     * Shared cache so each GregTech coil type maps to a single GtOuterCoil wrapper.
     */
    private static final Map<ICoilType, IFusionCoilType> GT_COILS = new HashMap<>();

    /**
     * Clamps the setpoint; for example 150 becomes 100 and -5 becomes 0.
     */
    public void setPressureTarget(int value) {
        this.pressureTarget = Mth.clamp(value, 0, 100);
    }

    /**
     * Clamps to the same 10..100 range as the throttle text field; for example 5 becomes 10.
     */
    public void setThrottle(int value) {
        this.throttle = Mth.clamp(value, 10, 100);
    }

    /**
     * Compute racks form as their own patterns named compute_1..compute_3, so compute is refreshed
     * for any pattern while coils and threads are only rebuilt for the main one.
     */
    @Override
    public void formStructure(String name) {
        super.formStructure(name);
        if ("main".equals(name)) {
            classifyCoils();
            // Runs before the subscription update, so saved extra threads are back in their slots
            // before tickReactor can run again.
            restoreThreads();
            tickHandler.updateSubscription();
        }
        updateCompute();
    }

    /**
     * Losing a compute rack only recomputes compute; losing the main pattern resets every derived
     * value to its default and stops ticking through updateSubscription.
     */
    @Override
    public void invalidateStructure(String name) {
        super.invalidateStructure(name);
        if (!"main".equals(name)) {
            updateCompute();
            return;
        }
        rackLayers = 0;
        compute = 0;
        outerCoils = innerCoils = 0;
        recipeTier = 1;
        threads = 1;
        parallels = 1;
        ocLevels = 0;
        energyHatches = 0;
        generatedEUt = upkeepEut = confinement = plasmaPower = 0;
        scrammed = powered = fueled = plasmaOn = false;
        gasOk = purgeOk = coolantOk = true;
        wasteBlocked = false;
        radiationActive = false;
        requiredPressure = pressure = 0;
        runningThreads = 0;
        // Must run before the threads are cleared so any in-progress extra threads are kept in
        // savedThreads for restoreThreads.
        stashThreads();
        for (RecipeThread t : extraThreads) t.clear();
        coilCounts.clear();
        fieldRatio = 0;
        tickHandler.updateSubscription();
    }

    /**
     * Server only. Checks the rack patterns from compute_3 down to compute_1 and takes the first
     * formed one, setting rackLayers to its layer count; with none formed it counts compute blocks
     * in the main pattern and rackLayers stays 0. The summed compute then sets parallels, threads
     * and tier.
     */
    private void updateCompute() {
        if (getLevel() == null || getLevel().isClientSide) return;
        var cfg = PhoenixFissionConfigs.INSTANCE.fission.fusion;
        int tier = 0, sum = 0;
        PatternState formedRack = getDefaultPatternState();
        // The tallest formed compute rack wins; otherwise modules are counted from the main structure
        for (int layers = 3; layers >= 1; layers--) {
            PatternState comp = getPatternState("compute_" + layers);
            if (comp != null && comp.isFormed()) {
                tier = layers;
                formedRack = comp;
                break;
            }
        }
        for (long packed : formedRack.getCache().keySet()) {
            Block block = getLevel().getBlockState(BlockPos.of(packed)).getBlock();
            if (block instanceof FusionComputeBlock cb) sum += cb.getComputeType().getCompute();
        }
        rackLayers = tier;
        // Compute counts only while the machine is formed; otherwise it is 0 and everything below
        // falls to its minimum.
        compute = isFormed() ? sum : 0;
        // Integer division; with computePerParallel 4 and compute 10 this gives 1 + 2 = 3, then
        // capped by maxParallels. The Math.max guards keep a zero config value from dividing by
        // zero.
        parallels = Mth.clamp(1 + compute / Math.max(1, cfg.computePerParallel), 1, Math.max(1, cfg.maxParallels));
        threads = Mth.clamp(1 + compute / Math.max(1, cfg.computePerThread), 1, Math.max(1, cfg.maxThreads));
        // Each threshold reached adds one, so the tier is 1, 2 or 3; with thresholds 40 and 80,
        // compute 50 gives tier 2.
        recipeTier = 1 + (compute >= cfg.tier2Compute ? 1 : 0) + (compute >= cfg.tier3Compute ? 1 : 0);
    }

    @Override
    public double getStabilityPercent() {
        return drift;
    }

    /**
     * True when any basic or advanced scram hatch among the parts reports a scram.
     */
    private boolean checkHardwareScram() {
        for (var part : getParts()) {
            if (part instanceof FissionScramHatchPart basic && basic.isScrammed()) {
                return true;
            }
            if (part instanceof AdvancedFissionScramHatchPart adv && adv.isScrammed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Server only. Walks every block in the main pattern cache; fusion coil blocks supply their
     * own type and GregTech coil blocks are wrapped as outer coils. Inner coils add plasma heat,
     * while outer coils add confinement and upkeep EU/t.
     */
    private void classifyCoils() {
        if (getLevel() == null || getLevel().isClientSide) return;
        int inner = 0, outer = 0;
        long pp = 0, conf = 0, upkeep = 0;
        coilCounts.clear();
        for (long packed : getDefaultPatternState().getCache().keySet()) {
            Block b = getLevel().getBlockState(BlockPos.of(packed)).getBlock();
            IFusionCoilType ct = null;
            if (b instanceof FusionCoilBlock fb) ct = fb.getCoilType();
            else if (b instanceof CoilBlock gb)
                ct = GT_COILS.computeIfAbsent(gb.coilType, GtOuterCoil::new);
            if (ct == null) continue;
            coilCounts.merge(ct, 1, Integer::sum);
            if (ct.isInner()) {
                inner++;
                pp += ct.getPlasmaHeat();
            } else {
                outer++;
                conf += ct.getConfinement();
                upkeep += ct.getUpkeepEut();
            }
        }
        innerCoils = inner;
        outerCoils = outer;
        plasmaPower = pp;
        confinement = conf;
        upkeepEut = upkeep;
    }

    /**
     * Server only and only while formed. The quench check comes first and skips everything else.
     * Next come scram hatches, upkeep every tick, then the once-per-second resource steps, then
     * the field ratio, drift and quench check, then output and extra threads.
     */
    private void tickReactor() {
        if (getLevel() == null || getLevel().isClientSide || !isFormed()) return;
        var cfg = PhoenixFissionConfigs.INSTANCE.fission.fusion;

        if (quenchTicks > 0) {
            quenchTicks--;
            plasmaOn = false;
            generatedEUt = 0;
            return;
        }

        for (var part : getParts()) {
            // Advanced hatches are ticked here, before checkHardwareScram reads their state.
            if (part instanceof AdvancedFissionScramHatchPart adv) adv.tick();
        }
        boolean scram = checkHardwareScram();
        if (scram != scrammed) {
            scrammed = scram;
            getSyncDataHolder().markClientSyncFieldDirty("scrammed");
        }
        boolean enabled = isWorkingEnabled() && !scram;
        double throttleFraction = throttle / 100.0;
        // Confinement needed at the current throttle; for example plasmaPower 1000, throttle 50
        // and confinementPerHeat 2 give 1000.
        double required = plasmaPower * throttleFraction * cfg.confinementPerHeat;
        long upkeepTick = enabled ? upkeepEut : 0;
        // Counts as powered when no upkeep is due, including while disabled; upkeep is drawn only
        // when the stored energy covers it in full.
        powered = upkeepTick == 0 || getEnergyContainer().getEnergyStored() >= upkeepTick;
        if (powered && upkeepTick > 0) getEnergyContainer().changeEnergy(-upkeepTick);
        if (getOffsetTimer() % 20 == 0) {
            // For example fuelPerSecondMb 10, throttle 50% and 3 parallels give round(15) = 15 mB
            // of each fuel, with at least 1.
            int perSec = Math.max(1, (int) Math.round(cfg.fuelPerSecondMb * throttleFraction * parallels));
            FluidStack fa = fluid(cfg.fuelAFluidId, perSec), fb = fluid(cfg.fuelBFluidId, perSec);
            // Both fuels are requested with the flag true before either is requested with false,
            // and the chain stops at the first failure; fueled keeps its value between seconds.
            fueled = enabled && powered && fa != null && fb != null
                    && HatchIO.fluid(this, fa, IO.IN, true)
                    && HatchIO.fluid(this, fb, IO.IN, true)
                    && HatchIO.fluid(this, fa, IO.IN, false)
                    && HatchIO.fluid(this, fb, IO.IN, false);
        }
        if (getOffsetTimer() % 20 == 0) {
            updateOverclock(cfg);
            // Treated as fine while disabled or unpowered, so the coolant penalties apply only to
            // a running reactor.
            coolantOk = !enabled || !powered || runCoolant(throttleFraction * parallels);
            updatePressure(enabled && powered, cfg);
            updateRadiation(enabled && powered && fueled, cfg);
            // Waste scales with the plasma heat in use, times radiationWasteBoost while radiation
            // is active.
            if (enabled && powered && fueled) handleWaste(cfg, plasmaPower * throttleFraction * parallels * (radiationActive ? cfg.radiationWasteBoost : 1.0));
            handlePurge(cfg);
        }
        plasmaOn = enabled && powered && fueled;
        // Without upkeep power the field drops to 20%, without coolant to 60%
        double liveConf = (powered ? confinement : confinement * 0.2) * (coolantOk ? 1.0 : 0.6);
        // For example liveConf 900 against required 1000 gives 0.9; with nothing required the
        // ratio is fixed at 2.0.
        fieldRatio = required <= 0 ? 2.0 : liveConf / required;
        // Per-tick base is driftPerSecond / 20, doubled at contamination 50, times 1.5 without
        // coolant, times the pressure factor, and divided by 1 + compute / computeDriftHalf.
        double driftGain = (cfg.driftPerSecond / 20.0) * (1 + contamination / 50.0) * (coolantOk ? 1.0 : 1.5) * pressureDriftFactor(cfg)
                / (1 + compute / Math.max(1.0, cfg.computeDriftHalf));
        if (plasmaOn) {
            // Below 1 drift grows faster, for example ratio 0.9 gives 1.4 times the gain. From
            // 1.25 up it falls, for example ratio 1.5 removes 0.5 times the gain, at most 2 times.
            // Between the two it creeps up at a quarter of the gain.
            if (fieldRatio < 1.0) drift += driftGain * (1 + (1 - fieldRatio) * 4);
            else if (fieldRatio >= 1.25) drift -= driftGain * Math.min(2.0, 0.25 + (fieldRatio - 1.25));
            else drift += driftGain * 0.25;
        } else {
            // With the plasma off drift decays by 0.025 per tick, 0.5 per second.
            drift -= 0.025;
        }
        drift = Mth.clamp(drift, 0, 100);

        // Full drift quenches the plasma for a cooldown period
        if (drift >= 100) {
            quenchTicks = Math.max(1, cfg.quenchCooldownTicks);
            drift = 0;
            plasmaOn = false;
            generatedEUt = 0;
            return;
        }

        // Each penalty is linear. Drift 50 keeps 75%, a pressure error of 40 keeps 80%, and
        // contamination 20 keeps 90%; the pressure term bottoms out at 0.
        generatedEUt = plasmaOn
                ? (long) Math.floor(plasmaPower * throttleFraction * parallels * cfg.euPerHeat * (radiationActive ? cfg.radiationOutputBoost : 1.0) * (1 - drift / 200.0)
                * (1 - Math.min(1.0, Math.abs(pressure - requiredPressure) / 200.0))
                * (1 - contamination / 200.0))
                : 0;
        if (generatedEUt > 0) getEnergyContainer().addEnergy(generatedEUt);
        // Reached only when no quench started this tick, so a quench also stalls the extra
        // threads.
        tickThreads();
    }

    /**
     * Error within pressureTolerance has no effect; beyond it each 25 points adds 1, for example
     * tolerance 10 and error 35 give 2.0.
     */
    private double pressureDriftFactor(PhoenixFissionConfigs.FusionConfigs cfg) {
        double off = Math.abs(pressure - requiredPressure);
        return off > cfg.pressureTolerance ? 1.0 + (off - cfg.pressureTolerance) / 25.0 : 1.0;
    }

    /**
     * While inactive, pressure bleeds 10 per second and gasOk reads true. While active, gas draw
     * scales with the setpoint; for example 100 mB/s at target 50 draws 50 mB. Pressure then rises
     * up to 10 or falls up to 5 toward the target without overshooting.
     */
    private void updatePressure(boolean active, PhoenixFissionConfigs.FusionConfigs cfg) {
        requiredPressure = Math.min(100.0, throttle * cfg.pressurePerThrottle);
        if (!active) {
            pressure = Math.max(0.0, pressure - 10.0);
            gasOk = true;
            return;
        }
        int perSec = Math.max(1, (int) Math.round(cfg.pressureGasPerSecondMb * (pressureTarget / 100.0)));
        FluidStack gas = fluid(cfg.pressureGasFluidId, perSec);
        gasOk = gas != null && HatchIO.fluid(this, gas, IO.IN, true) && HatchIO.fluid(this, gas, IO.IN, false);
        if (gasOk) {
            pressure = pressure < pressureTarget ? Math.min(pressureTarget, pressure + 10.0) : Math.max(pressureTarget, pressure - 5.0);
        } else {
            pressure = Math.max(0.0, pressure - 10.0);
        }
    }

    /**
     * Going inactive ends the boost and discards remaining seconds. Otherwise an item is consumed
     * only when the countdown is 0, so with radiationItemSeconds 3 one item covers the consuming
     * call plus three more.
     */
    private void updateRadiation(boolean active, PhoenixFissionConfigs.FusionConfigs cfg) {
        if (!active) {
            radiationActive = false;
            radiationSeconds = 0;
            return;
        }
        if (radiationSeconds > 0) {
            radiationSeconds--;
            radiationActive = true;
            return;
        }
        ResourceLocation rl = ResourceLocation.tryParse(cfg.radiationItemId);
        Item item = rl == null ? null : BuiltInRegistries.ITEM.getOptional(rl).orElse(null);
        if (item != null && HatchIO.item(this, new ItemStack(item), IO.IN, true) && HatchIO.item(this, new ItemStack(item), IO.IN, false)) {
            radiationSeconds = Math.max(1, cfg.radiationItemSeconds);
            radiationActive = true;
        } else radiationActive = false;
    }

    /**
     * An extra recipe slot running beside the primary recipe logic; a null recipe means idle, and
     * chanceCaches is passed to every RecipeHelper IO call for that recipe.
     */
    public static class RecipeThread {
        @Nullable
        GTRecipe recipe;
        long progress;
        long duration;
        final Map<RecipeCapability<?>, Object2IntMap<?>> chanceCaches = new HashMap<>();

        boolean active() {
            return recipe != null;
        }

        void clear() {
            recipe = null;
            duration = 0;
            progress = 0;
            chanceCaches.clear();
        }
    }

    /**
     * Persisted form of the active extra threads, rewritten by stashThreads and emptied after
     * restoreThreads uses it.
     */
    @SaveField
    private List<String> savedThreads = new ArrayList<>();
    private static final int THREAD_SLOTS = 16;
    /**
     * Every slot is filled in the constructor, so entries are never null.
     */
    private final RecipeThread[] extraThreads = new RecipeThread[THREAD_SLOTS];

    /**
     * runningThreads counts the primary logic plus active extra threads. Extra threads advance
     * only while the plasma is on, and a stash every 40 ticks keeps saved progress recent. At most
     * one new thread starts per 5 ticks, only while the primary recipe is working, and only in the
     * first threads - 1 slots; for example threads 4 allows slots 0..2.
     */
    private void tickThreads() {
        if (getLevel() == null || getLevel().isClientSide) return;

        int slots = Math.max(0, threads - 1);
        boolean primaryWorking = getRecipeLogic().isWorking();
        int running = 0;
        if (primaryWorking) running++;
        for (RecipeThread t : extraThreads) {
            if (t.active()) {
                running++;
                if (plasmaOn) tickThread(t);
            }
        }
        runningThreads = running;
        if (getOffsetTimer() % 40 == 0) stashThreads();
        if (primaryWorking && plasmaOn && getOffsetTimer() % 5 == 0) {
            for (int i = 0; i < slots && i < THREAD_SLOTS; i++) {
                if (!extraThreads[i].active()) {
                    tryStartThread(extraThreads[i]);
                    return;
                }
            }
        }
    }

    // Each active thread is saved as "progress|duration|recipe NBT"
    private void stashThreads() {
        if (getLevel() == null || getLevel().isClientSide) return;
        var ops = RegistryOps.create(NbtOps.INSTANCE, getLevel().registryAccess());
        List<String> out = new ArrayList<>();
        for (RecipeThread t : extraThreads) {
            if (!t.active()) continue;
            // Encodes the recipe with GregTech's recipe codec; a thread whose recipe fails to
            // encode is left out of the stash.
            DataResult<Tag> encoded = GTRecipeSerializer.CODEC.codec().encodeStart(ops, t.recipe);
            encoded.result().ifPresent(tag ->
                    out.add(t.progress + "|" + t.duration + "|" + tag));
        }
        savedThreads = out;
    }

    /**
     * Server only. Fills slots from 0 in list order, skipping malformed or unparsable entries; a
     * parse exception is logged and only that entry is lost. The list is emptied afterwards so the
     * same entries are not restored twice.
     */
    private void restoreThreads() {
        if (getLevel() == null || getLevel().isClientSide || savedThreads.isEmpty()) return;
        var ops = RegistryOps.create(NbtOps.INSTANCE, getLevel().registryAccess());
        int i = 0;
        for (String s : savedThreads) {
            if (i >= THREAD_SLOTS) break;
            // The limit of 3 keeps any '|' inside the NBT text in the third part.
            String[] parts = s.split("\\|", 3);
            if (parts.length < 3) continue;
            try {
                long progress = Long.parseLong(parts[0]);
                long duration = Long.parseLong(parts[1]);
                CompoundTag tag = TagParser.parseTag(parts[2]);
                Optional<GTRecipe> rec = GTRecipeSerializer.CODEC.codec().parse(ops, tag).result();
                if (rec.isEmpty()) continue;
                RecipeThread t = extraThreads[i++];
                t.clear();
                t.recipe = rec.get();
                t.progress = progress;
                t.duration = duration;
            } catch (Exception e) {
                PhoenixFission.LOGGER.warn("Could not restore a fusion thread: {}", e.getMessage());
            }
        }
        savedThreads = new ArrayList<>();
    }

    /**
     * Walks the primary logic's candidate recipes, applies the same modifier the primary logic
     * gets, and takes the first one that matches and whose inputs can be handled up front.
     */
    private void tryStartThread(RecipeThread t) {
        var it = getRecipeLogic().searchRecipe();
        if (it == null) return;
        while (it.hasNext()) {
            GTRecipe r = it.next();
            if (r == null) continue;
            var mod = recipeModifier(this, r);
            if (mod == ModifierFunction.NULL) continue;
            // The modifier runs on a copy so the recipe from the search is left unchanged.
            GTRecipe copy = mod.apply(r.copy());
            if (copy == null) continue;
            if (!RecipeHelper.matchRecipe(this, copy).isSuccess()) continue;
            HashMap<RecipeCapability<?>, Object2IntMap<?>> caches = new HashMap<>();
            if (!RecipeHelper.handleRecipeIO(this, copy, IO.IN, caches).isSuccess()) continue;
            t.recipe = copy;
            t.progress = 0;
            t.duration = copy.duration;
            t.chanceCaches.clear();
            t.chanceCaches.putAll(caches);
            return;
        }
    }

    /**
     * Per-tick inputs must succeed before progress advances, so missing inputs stall the thread
     * without losing progress.
     */
    private void tickThread(RecipeThread t) {
        GTRecipe recipe = t.recipe;
        if (recipe == null) return;
        if (t.progress < t.duration) {
            if (!RecipeHelper.handleTickRecipeIO(this, recipe, IO.IN, t.chanceCaches).isSuccess()) return;
            t.progress++;
        }
        // A finished thread whose outputs don't fit keeps its recipe and tries them again next tick.
        if (t.progress >= t.duration && RecipeHelper.handleRecipeIO(this, recipe, IO.OUT, t.chanceCaches).isSuccess()) {
            t.clear();
        }
    }

    /**
     * Counts energy hatches with a positive input voltage; for example with level thresholds 2 and
     * 4, three hatches give one overclock level.
     */
    private void updateOverclock(PhoenixFissionConfigs.FusionConfigs cfg) {
        int count = 0;
        for (var part : getParts()) {
            if (part instanceof EnergyHatchPartMachine eh && eh.energyContainer != null
                    && eh.energyContainer.getInputVoltage() > 0) {
                count++;
            }
        }
        energyHatches = count;
        ocLevels = count >= cfg.ocHatchesLevel2 ? 2 : count >= cfg.ocHatchesLevel1 ? 1 : 0;
    }

    /**
     * Recipe modifier for this machine; any other machine, or an unformed reactor, gets identity.
     * fusion_tier comes from the recipe data, with missing data or values below 1 treated as 1,
     * and a tier above the reactor's cancels the recipe. Each overclock level doubles EU/t and
     * halves duration, so level 2 means 4x EU/t and a quarter of the time, plus the compute
     * parallels.
     */
    public static ModifierFunction recipeModifier(MetaMachine machine, GTRecipe recipe) {
        if (!(machine instanceof FusionReactorMachine fusion) || !fusion.isFormed()) return ModifierFunction.IDENTITY;
        int required = recipe.data == null ? 1 : recipe.data.getInt("fusion_tier");
        required = Math.max(1, required);
        if (required > fusion.recipeTier) {
            return ModifierFunction.cancel(FissionLang.tr(
                    "phoenix_fission.fusion_reactor_machine.needs_fusion_tier_more_compute", required));
        }
        int oc = fusion.ocLevels;
        return ModifierFunction.builder()
                .eutMultiplier(Math.pow(2.0, oc))
                .durationMultiplier(1.0 / Math.pow(2.0, oc))
                .parallels(fusion.parallels)
                .build();
    }

    /**
     * The primary recipe can only start while the plasma is on.
     */
    @Override
    public boolean beforeWorking(@Nullable GTRecipe recipe) {
        return plasmaOn && super.beforeWorking(recipe);
    }

    @Override
    public boolean onWorking() {
        // A running primary recipe only progresses while the plasma is on.
        return plasmaOn && super.onWorking();
    }

    /**
     * Sums coolant per fluid id over all coil types, inner coils scaled by load and outer coils at
     * full rate; for example 8 coils at 5 mB/s with load 1.5 need ceil(60) = 60 mB. All inputs and
     * outputs are requested with the flag true before any call with false, and an input id that
     * resolves to no fluid returns false. Hot coolant out equals coolant in.
     */
    private boolean runCoolant(double load) {
        Map<String, Integer> in = new HashMap<>(), out = new HashMap<>();
        for (var e : coilCounts.entrySet()) {
            IFusionCoilType ct = e.getKey();
            if (ct.getCoolantFluidId().isEmpty() || ct.getCoolantPerSecond() <= 0) continue;
            double frac = ct.isInner() ? load : 1.0;
            int amt = (int) Math.ceil(ct.getCoolantPerSecond() * e.getValue() * frac);
            if (amt <= 0) continue;
            in.merge(ct.getCoolantFluidId(), amt, Integer::sum);
            if (!ct.getHotCoolantFluidId().isEmpty()) out.merge(ct.getHotCoolantFluidId(), amt, Integer::sum);
        }
        for (var e : in.entrySet()) {
            FluidStack f = fluid(e.getKey(), e.getValue());
            if (f == null || !HatchIO.fluid(this, f, IO.IN, true)) return false;
        }
        for (var e : out.entrySet()) {
            FluidStack f = fluid(e.getKey(), e.getValue());
            if (f != null && !HatchIO.fluid(this, f, IO.OUT, true)) return false;
        }
        for (var e : in.entrySet())
            HatchIO.fluid(this, fluid(e.getKey(), e.getValue()), IO.IN, false);
        for (var e : out.entrySet()) {
            FluidStack f = fluid(e.getKey(), e.getValue());
            if (f != null) HatchIO.fluid(this, f, IO.OUT, false);
        }
        return true;
    }

    /**
     * Adds waste points and emits one waste item per wastePointsPerItem; for example a buffer of
     * 25 at 10 per item emits two and keeps 5. A rejected item leaves the rest buffered and adds
     * contamination once for that second.
     */
    private void handleWaste(PhoenixFissionConfigs.FusionConfigs cfg, double plasmaThisTick) {
        wasteBuffer += plasmaThisTick * cfg.wasteRatePerHeat;
        wasteBlocked = false;
        int perItem = Math.max(1, cfg.wastePointsPerItem);
        while (wasteBuffer >= perItem) {
            if (!HatchIO.item(this, new ItemStack(PhoenixFissionItems.FUSION_WASTE.get()), IO.OUT, false)) {
                wasteBlocked = true;
                contamination = Math.min(100.0, contamination + cfg.contaminationPerBlockedSecond);
                break;
            }
            wasteBuffer -= perItem;
        }
    }

    /**
     * Runs only while contaminated. Purge fluid in and radon out are requested with the flag true,
     * then the purge fluid with false; only when all succeed is radon emitted and contamination
     * lowered by purgeRate.
     */
    private void handlePurge(PhoenixFissionConfigs.FusionConfigs cfg) {
        if (contamination <= 0) {
            purgeOk = true;
            return;
        }
        FluidStack air = fluid(cfg.purgeFluidId, Math.max(1, cfg.purgePerSecondMb));
        FluidStack radon = cfg.radonPerPurgeMb > 0 ? fluid(cfg.radonFluidId, cfg.radonPerPurgeMb) : null;
        purgeOk = air != null
                && HatchIO.fluid(this, air, IO.IN, true)
                && (radon == null || HatchIO.fluid(this, radon, IO.OUT, true))
                && HatchIO.fluid(this, air, IO.IN, false);
        if (purgeOk) {
            if (radon != null) HatchIO.fluid(this, radon, IO.OUT, false);
            contamination = Math.max(0, contamination - cfg.purgeRate);
        }
    }

    /**
     * Returns null for an unparsable id, an unknown fluid or the empty fluid; callers treat null
     * as a failed input, while runCoolant skips null outputs.
     */
    @Nullable
    private static FluidStack fluid(String id, int amt) {
        var rl = ResourceLocation.tryParse(id);
        if (rl == null) return null;
        Fluid f = BuiltInRegistries.FLUID.getOptional(rl).orElse(null);
        return f == null || f == Fluids.EMPTY ? null : new FluidStack(f, amt);
    }

    // Regular GregTech coils used as outer confinement coils
    private record GtOuterCoil(ICoilType coil) implements IFusionCoilType {
        private static PhoenixFissionConfigs.FusionConfigs cfg() {
            return PhoenixFissionConfigs.INSTANCE.fission.fusion;
        }

        @Override
        public @NotNull String getName() {
            return "gt_coil_" + coil.getName();
        }

        @Override
        public int getTintColor() {
            return 0xFFFFFFFF;
        }

        @Override
        public boolean isInner() {
            return false;
        }

        @Override
        public int getPlasmaHeat() {
            return 0;
        }

        @Override
        public int getConfinement() {
            // For example base 100, tier boost 0.5 and coil tier 2 give round(100 * 2) = 200.
            return (int) Math.round(cfg().outerCoilBaseConfinement * (1.0 + cfg().outerCoilTierBoost * coil.getTier()));
        }

        @Override
        public long getUpkeepEut() {
            return cfg().outerCoilUpkeepEut;
        }

        @Override
        public @NotNull String getCoolantFluidId() {
            // Coils below the tier split use the low-tier coolant, the rest the high-tier one.
            return coil.getTier() < cfg().outerCoilCoolantTierSplit ? cfg().coolantLowFluidId : cfg().coolantHighFluidId;
        }

        @Override
        public @NotNull String getHotCoolantFluidId() {
            // Hot coolant uses the same id as the input, so runCoolant returns the same fluid it
            // takes.
            return getCoolantFluidId();
        }

        @Override
        public int getCoolantPerSecond() {
            return cfg().outerCoilCoolantPerSecond;
        }
    }


    public FusionReactorMachine(BlockEntityCreationInfo info, Object... args) {
        super(info);
        // All thread slots are created before the tick handler exists, so later loops over
        // extraThreads never meet null.
        for (int i = 0; i < THREAD_SLOTS; i++) extraThreads[i] = new RecipeThread();
        this.tickHandler = new ConditionalSubscriptionHandler(this, this::tickReactor,
                this::isFormed);
    }

    /**
     * The tabbed screen and its canvas are built only on the client, while the text fields and
     * their sync values are built on both sides. When the screen exists, the fields are enabled
     * only on the first tab.
     */
    @Override
    public ModularPanel<?> buildUI(PosGuiData guiData, PanelSyncManager syncManager, UISettings settings) {
        boolean client = getLevel() != null && getLevel().isClientSide();
        FissionTabbedScreen screen = null;
        if (client) {
            FusionHistory history = new FusionHistory();
            screen = new FissionTabbedScreen(List.of(
                    new FissionTabbedScreen.Tab("H", new FusionHud(this, history)),
                    new FissionTabbedScreen.Tab("M", new FusionMathPage(this)),
                    new FissionTabbedScreen.Tab("~", new FusionGraphsPage(this, history))));
        }
        FissionTabbedScreen finalScreen = screen;

        var panel = MachineUIPanelBuilder.panelBuilder(this)
                .attachInventory(false)
                .addTitleBar(false).drawGTLogo(false)
                .mainContents(main -> {
                    if (finalScreen != null) {
                        main.child(new CanvasWidget(finalScreen).size(UI_WIDTH, UI_HEIGHT));
                    }

                    int y = 250, halfLeft = 124;

                    // Client edits come back through setThrottle, so the 10..100 clamp applies to
                    // them too.
                    IntSyncValue throttleVal = new IntSyncValue(() -> throttle, this::setThrottle).allowC2S();
                    main.child(new TextFieldWidget().pos(8 + 66, y).size(44, 14)
                            .setNumbers(10, 100).value(throttleVal).setDefaultNumber(50)
                            .setTextAlignment(Alignment.Center)
                            .setEnabledIf(w -> finalScreen == null || finalScreen.getActive() == 0));

                    IntSyncValue pressureVal = new IntSyncValue(() -> pressureTarget, this::setPressureTarget).allowC2S();
                    main.child(new TextFieldWidget().pos(8 + halfLeft + 4 + 66, y).size(44, 14)
                            .setNumbers(0, 100).value(pressureVal).setDefaultNumber(50)
                            .setTextAlignment(Alignment.Center)
                            .setEnabledIf(w -> finalScreen == null || finalScreen.getActive() == 0));

                    FissionPanelUi.addInventory(main, UI_WIDTH, UI_HEIGHT);
                })
                .build(guiData, syncManager, settings);

        if (finalScreen != null) FissionPanelUi.apply(panel, finalScreen);
        return panel;
    }

    /**
     * Accessors for the fields above; every field they return is marked for client sync.
     */
    public int getThrottle() { return throttle; }
    public double getDrift() { return drift; }
    public int getQuenchTicks() { return quenchTicks; }
    public int getInnerCoils() { return innerCoils; }
    public int getOuterCoils() { return outerCoils; }
    public long getPlasmaPower() { return plasmaPower; }
    public long getConfinement() { return confinement; }
    public long getUpkeepEut() { return upkeepEut; }
    public double getFieldRatio() { return fieldRatio; }
    public long getGeneratedEUt() { return generatedEUt; }
    public boolean isPlasmaOn() { return plasmaOn; }
    public boolean isFueled() { return fueled; }
    public boolean isPowered() { return powered; }
    public boolean isScrammed() { return scrammed; }
    public int getCompute() { return compute; }
    public int getRackLayers() { return rackLayers; }
    public int getParallels() { return parallels; }
    public int getThreads() { return threads; }
    public int getRecipeTier() { return recipeTier; }
    public int getEnergyHatches() { return energyHatches; }
    public int getOcLevels() { return ocLevels; }
    public double getContamination() { return contamination; }
    public boolean isCoolantOk() { return coolantOk; }
    public boolean isPurgeOk() { return purgeOk; }
    public boolean isWasteBlocked() { return wasteBlocked; }
    public int getPressureTarget() { return pressureTarget; }
    public double getPressure() { return pressure; }
    public double getRequiredPressure() { return requiredPressure; }
    public boolean isGasOk() { return gasOk; }
    public boolean isRadiationActive() { return radiationActive; }
    public int getRunningThreads() { return runningThreads; }
}
