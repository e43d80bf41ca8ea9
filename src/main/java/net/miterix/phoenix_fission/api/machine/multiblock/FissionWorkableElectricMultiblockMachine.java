package net.miterix.phoenix_fission.api.machine.multiblock;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.ConditionalSubscriptionHandler;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.modifier.ModifierFunction;
import com.gregtechceu.gtceu.api.sync_system.annotations.SaveField;
import com.gregtechceu.gtceu.api.sync_system.annotations.SyncToClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.miterix.phoenix_fission.api.PhoenixAPI;
import net.miterix.phoenix_fission.api.block.FissionCoolerBlock;
import net.miterix.phoenix_fission.api.block.FissionFuelRodBlock;
import net.miterix.phoenix_fission.api.block.FissionModeratorBlock;
import net.miterix.phoenix_fission.api.block.iface.IFissionCoolerType;
import net.miterix.phoenix_fission.api.block.iface.IFissionFuelRodType;
import net.miterix.phoenix_fission.api.block.iface.IFissionModeratorType;
import net.miterix.phoenix_fission.api.machine.multiblock.part.AdvancedFissionScramHatchPart;
import net.miterix.phoenix_fission.api.machine.multiblock.part.FissionScramHatchPart;
import net.miterix.phoenix_fission.api.machine.multiblock.part.FissionStabilitySensorPart;

import org.jetbrains.annotations.Nullable;

/**
 * The fission core: while it runs, its fuel rods burn fuel from the input hatches and heat the
 * core, its coolers take the heat off while they get coolant, and its moderators shape the EU,
 * the fuel use and the parallels. Coolers that take off more heat than the core has over-cool
 * it. Heat past the safe limit counts down to a meltdown.
 * Subclasses add their own run rules through {@link #shouldRunReactor()} and
 * {@link #reactorTick()}.
 */
public class FissionWorkableElectricMultiblockMachine extends WorkableElectricMultiblockMachine {

    /**
     * The safe heat of a core with no components, and what each rod, cooler, moderator or blanket
     * adds to it. A core of 27 components is safe up to 3700 HU.
     */
    public static final double BASE_SAFE_HEAT_HU = 1000.0;
    public static final double SAFE_HEAT_PER_COMPONENT_HU = 100.0;
    /** Ticks from passing the safe heat to the meltdown: 30 seconds. */
    public static final int MELTDOWN_TICKS = 600;
    /** The moderators' fuel discounts add up to at most 50%, which makes a fuel cycle twice as long. */
    public static final int MAX_FUEL_DISCOUNT = 50;
    /** The meltdown's blast at a severity of 1. */
    private static final float MELTDOWN_POWER = 8.0f;

    @SaveField
    @SyncToClient
    private double heat = 0;
    /**
     * Ticks left before the meltdown; below 0 while no meltdown is counting.
     */
    @SaveField
    @SyncToClient
    public int meltdownTimerTicks = -1;
    /**
     * Ticks the core has run. Each rod type pays for its next cycle whenever this reaches a
     * multiple of its cycle length, so the first running tick pays for every rod.
     */
    @SaveField
    private long burnTicks = 0;

    @SyncToClient
    public long lastGeneratedEUt = 0;
    /** Heat taken off and heat made in the last tick, in HU. */
    @SyncToClient
    public long lastProvidedCooling = 0, lastRequiredCooling = 0;
    /** False when a cooler past its threshold got no coolant in the last tick. */
    @SyncToClient
    public boolean lastHasCoolant = true;
    /**
     * True when the coolers in the last tick would have taken off more heat than the core had:
     * the core made no EU, and 90% of the coolant they drew went back.
     */
    @SyncToClient
    public boolean lastOverCooled = false;
    /** Rods plus the moderators' parallel bonus. */
    @SyncToClient
    public int lastParallels = 0;

    @SyncToClient
    private int fuelRods = 0, coolers = 0, moderators = 0, blankets = 0;
    /** The lowest cooler threshold in the core, in K; 0 without coolers. */
    @SyncToClient
    private int coolerThreshold = 0;
    /** Heat all the coolers take off per tick together while every one of them is active, in HU. */
    private double maxCooling = 0;
    /** Heat the passive coolers conduct away every tick, whatever the core's heat, in HU. */
    @SyncToClient
    private double passiveConductivity = 0;
    /** Stability sensors attached to the structure. */
    @SyncToClient
    private int sensors = 0;
    /**
     * The block ids of the rod, cooler and moderator types in the core, each once, with how many
     * of each stand in it; the client reads the types from them too.
     */
    @SyncToClient
    private String[] componentIds = new String[0];
    @SyncToClient
    private int[] componentCounts = new int[0];
    @SyncToClient
    private boolean reactorRunning = false, scrammed = false;

    /** The rods and coolers in the core, whose active state it shows. */
    private final List<BlockPos> activeBlocks = new ArrayList<>();
    @SyncToClient
    private double heatMultiplier = 1.0;
    private int euBoost = 0;
    @SyncToClient
    private int fuelDiscount = 0;

    /**
     * The core only ticks while the structure is formed; formStructure and invalidateStructure
     * refresh the subscription.
     */
    private final ConditionalSubscriptionHandler tickHandler =
            new ConditionalSubscriptionHandler(this, this::reactorTick, this::isFormed);

    public FissionWorkableElectricMultiblockMachine(BlockEntityCreationInfo info, Object... args) {
        super(info);
    }

    @Override
    public void formStructure(String substructureName) {
        super.formStructure(substructureName);
        if ("main".equals(substructureName)) classifyComponents();
        tickHandler.updateSubscription();
    }

    @Override
    public void invalidateStructure(String substructureName) {
        super.invalidateStructure(substructureName);
        if ("main".equals(substructureName)) {
            // Heat, the meltdown countdown and the paid fuel are kept; the counts are read again
            // on the next forming. The rods and coolers still standing show as inactive.
            showActive(false, Set.of());
            activeBlocks.clear();
            componentIds = new String[0];
            componentCounts = new int[0];
            fuelRods = coolers = moderators = blankets = coolerThreshold = lastParallels = 0;
            maxCooling = passiveConductivity = sensors = 0;
            lastGeneratedEUt = lastProvidedCooling = lastRequiredCooling = 0;
            lastHasCoolant = true;
            lastOverCooled = reactorRunning = scrammed = false;
        }
        tickHandler.updateSubscription();
    }

    private void classifyComponents() {
        if (getLevel() == null || getLevel().isClientSide) return;
        activeBlocks.clear();
        Map<Block, Integer> counts = new LinkedHashMap<>();
        Set<Block> blanketBlocks = new HashSet<>();
        PhoenixAPI.FISSION_BLANKETS.values().forEach(block -> blanketBlocks.add(block.get()));
        int mods = 0, blanketCount = 0, bonus = 0, boost = 0, discount = 0;
        double mult = 1.0;
        // Only blocks in the main pattern's cache are counted.
        for (long packed : getDefaultPatternState().getCache().keySet()) {
            Block b = getLevel().getBlockState(BlockPos.of(packed)).getBlock();
            if (b instanceof FissionFuelRodBlock || b instanceof FissionCoolerBlock) {
                counts.merge(b, 1, Integer::sum);
                activeBlocks.add(BlockPos.of(packed));
            } else if (b instanceof FissionModeratorBlock mod) {
                IFissionModeratorType t = mod.getModeratorType();
                counts.merge(b, 1, Integer::sum);
                mods++;
                boost += t.getEUBoost();
                discount += t.getFuelDiscount();
                bonus += t.getParallelBonus();
                // Heat multipliers stack: two moderators at 1.1 give 1.21.
                mult *= t.getHeatMultiplier();
            } else if (blanketBlocks.contains(b)) blanketCount++;
        }
        componentIds = counts.keySet().stream().map(b -> BuiltInRegistries.BLOCK.getKey(b).toString()).toArray(String[]::new);
        componentCounts = counts.values().stream().mapToInt(Integer::intValue).toArray();
        int rods = 0, cool = 0, threshold = Integer.MAX_VALUE;
        double full = 0, passive = 0;
        for (int n : getRodTypes().values()) rods += n;
        for (var e : getCoolerTypes().entrySet()) {
            cool += e.getValue();
            full += e.getKey().getRatedCoolingHUt() * e.getValue();
            if (isPassive(e.getKey())) passive += e.getKey().getRatedCoolingHUt() * e.getValue();
            threshold = Math.min(threshold, e.getKey().getCoolerTemperature());
        }
        fuelRods = rods;
        coolers = cool;
        moderators = mods;
        blankets = blanketCount;
        coolerThreshold = cool == 0 ? 0 : threshold;
        maxCooling = full;
        passiveConductivity = passive;
        sensors = (int) getParts().stream().filter(part -> part instanceof FissionStabilitySensorPart).count();
        lastParallels = rods + bonus;
        heatMultiplier = mult;
        euBoost = boost;
        fuelDiscount = Math.min(MAX_FUEL_DISCOUNT, Math.max(0, discount));
        for (String f : new String[] { "fuelRods", "coolers", "moderators", "blankets", "coolerThreshold",
                "passiveConductivity", "sensors", "componentIds", "componentCounts", "lastParallels", "heatMultiplier",
                "fuelDiscount" }) getSyncDataHolder().markClientSyncFieldDirty(f);
    }

    /**
     * Formed, enabled, not scrammed, with at least one rod, and every rod's fuel in hand.
     */
    protected boolean shouldRunReactor() {
        return isFormed() && isWorkingEnabled() && !isScramActive() && fuelRods > 0 && payFuel(true);
    }

    /** Called every tick while the structure is formed. */
    protected void reactorTick() {
        if (getLevel() == null || getLevel().isClientSide || !isFormed()) return;

        // Advanced scram hatches are ticked here, before the scram check reads them.
        for (var part : getParts()) {
            if (part instanceof AdvancedFissionScramHatchPart adv) adv.tick();
        }
        scrammed = checkHardwareScram();

        reactorRunning = shouldRunReactor() && payFuel(false);
        double made = 0;
        if (reactorRunning) {
            burnTicks++;
            made = getFullHeatProduction();
        }
        // Coolers work whether or not the core runs, so a stopped core cools down.
        Set<IFissionCoolerType> cooling = new HashSet<>();
        double cooled = runCoolers(heat + made, cooling);
        // A moderator EU boost of 10 makes 110 EU from 100 HU; an over-cooled core makes none.
        long eu = lastOverCooled ? 0 : (long) Math.floor(made * (1 + euBoost / 100.0));
        if (eu > 0) getEnergyContainer().addEnergy(eu);
        heat = Math.max(0.0, heat + made - cooled);
        lastGeneratedEUt = eu;
        lastRequiredCooling = Math.round(made);
        lastProvidedCooling = Math.round(cooled);
        showActive(reactorRunning, cooling);
        updateMeltdown();
        for (String f : new String[] { "heat", "meltdownTimerTicks", "lastGeneratedEUt", "lastProvidedCooling",
                "lastRequiredCooling", "lastHasCoolant", "lastOverCooled", "reactorRunning", "scrammed" })
            getSyncDataHolder().markClientSyncFieldDirty(f);
    }

    /**
     * Shows the rods as active while they burn and each cooler while its type cools; only the
     * blocks whose state changes are set.
     */
    private void showActive(boolean burning, Set<IFissionCoolerType> cooling) {
        for (BlockPos pos : activeBlocks) {
            BlockState state = getLevel().getBlockState(pos);
            if (state.getBlock() instanceof FissionFuelRodBlock && state.getValue(FissionFuelRodBlock.ACTIVE) != burning)
                getLevel().setBlock(pos, state.setValue(FissionFuelRodBlock.ACTIVE, burning), 3);
            if (state.getBlock() instanceof FissionCoolerBlock c
                    && state.getValue(FissionCoolerBlock.ACTIVE) != cooling.contains(c.getCoolerType()))
                getLevel().setBlock(pos, state.setValue(FissionCoolerBlock.ACTIVE, cooling.contains(c.getCoolerType())), 3);
        }
    }

    private boolean checkHardwareScram() {
        for (var part : getParts()) {
            if (part instanceof FissionScramHatchPart basic && basic.isScrammed()) return true;
            if (part instanceof AdvancedFissionScramHatchPart adv && adv.isScrammed()) return true;
        }
        return false;
    }

    private int cycleTicks(IFissionFuelRodType type) {
        return cycleTicks(type, fuelRods, fuelDiscount);
    }

    /**
     * The moderators' fuel discount lengthens every cycle: 25% turns 1200 ticks into 1600. Each
     * rod burns (rods + 1) / 2 times faster in a full reactor, so with 5 rods a 1200-tick cycle
     * lasts 400 ticks, and a lone rod keeps its own length.
     */
    public static int cycleTicks(IFissionFuelRodType type, int rods, int fuelDiscount) {
        return Math.max(1, (int) Math.round(type.getDurationTicks() * 100.0 / (100 - fuelDiscount) * 2 / (rods + 1)));
    }

    /**
     * Pays the fuel of every rod type whose cycle starts now: the rods' fuel items come out of the
     * input hatches and as many output items go into the output hatches. All of it is simulated
     * before anything moves, so a shortfall moves nothing. Returns false when a payment is short.
     */
    private boolean payFuel(boolean simulate) {
        Map<Item, Integer> in = new HashMap<>(), out = new HashMap<>();
        for (var e : getRodTypes().entrySet()) {
            IFissionFuelRodType t = e.getKey();
            // An empty fuel key burns nothing, so such a rod always has its fuel in hand.
            if (t.getFuelKey().isEmpty() || t.getAmountPerCycle() <= 0 || burnTicks % cycleTicks(t) != 0) continue;
            int amount = t.getAmountPerCycle() * e.getValue();
            Item fuel = item(t.getFuelKey());
            if (fuel == null) return false;
            in.merge(fuel, amount, Integer::sum);
            // An unknown output id is skipped; a full output hatch stops the core.
            Item waste = t.getOutputKey().isEmpty() ? null : item(t.getOutputKey());
            if (waste != null) out.merge(waste, amount, Integer::sum);
        }
        for (var e : in.entrySet())
            if (!HatchIO.item(this, new ItemStack(e.getKey(), e.getValue()), IO.IN, true)) return false;
        for (var e : out.entrySet())
            if (!HatchIO.item(this, new ItemStack(e.getKey(), e.getValue()), IO.OUT, true)) return false;
        if (simulate) return true;
        in.forEach((item, n) -> HatchIO.item(this, new ItemStack(item, n), IO.IN, false));
        out.forEach((item, n) -> HatchIO.item(this, new ItemStack(item, n), IO.OUT, false));
        return true;
    }

    /**
     * Each cooler type past its threshold, and each passive one always, drains its coolant for all
     * its blocks and fills its output fluid; it takes off its rated cooling only when that works,
     * and is then added to {@code cooling}. When the active coolers that get their coolant together
     * would take off more than the core's {@code available} heat, the core is over-cooled and 90%
     * of the coolant goes back: only a tenth is drawn. Returns the heat taken off this tick.
     */
    private double runCoolers(double available, Set<IFissionCoolerType> cooling) {
        Map<IFissionCoolerType, Integer> active = new HashMap<>();
        double rated = 0;
        boolean ok = true;
        for (var e : getCoolerTypes().entrySet()) {
            if (!isActive(e.getKey(), heat)) continue;
            if (!runCoolant(e.getKey(), e.getKey().getCoolantUsagePerTick() * e.getValue(), true)) {
                ok = false;
                continue;
            }
            active.put(e.getKey(), e.getValue());
            rated += e.getKey().getRatedCoolingHUt() * e.getValue();
        }
        lastOverCooled = rated > available;
        double cooled = 0;
        for (var e : active.entrySet()) {
            IFissionCoolerType t = e.getKey();
            int amount = t.getCoolantUsagePerTick() * e.getValue();
            if (!runCoolant(t, lastOverCooled ? amount / 10 : amount, false)) {
                ok = false;
                continue;
            }
            cooled += t.getRatedCoolingHUt() * e.getValue();
            cooling.add(t);
        }
        lastHasCoolant = ok;
        return cooled;
    }

    /** A cooler that needs no coolant is always active. */
    public static boolean isPassive(IFissionCoolerType type) {
        return type.getRequiredCoolantMaterialId().isEmpty() || type.getCoolantUsagePerTick() <= 0;
    }

    /** Whether a cooler of the type works at the heat: a passive one always, the others from their threshold. */
    public static boolean isActive(IFissionCoolerType type, double heat) {
        return isPassive(type) || heat >= type.getCoolerTemperature();
    }

    private boolean runCoolant(IFissionCoolerType t, int amount, boolean simulate) {
        // A passive cooler, or an over-cooled one whose tenth rounds to nothing, draws no coolant.
        if (isPassive(t) || amount <= 0) return true;
        FluidStack in = fluid(t.getRequiredCoolantMaterialId(), amount);
        FluidStack out = t.getOutputCoolantFluidId().isEmpty() ? null : fluid(t.getOutputCoolantFluidId(), amount);
        // An unknown coolant fails, while an unknown output fluid is just skipped.
        if (in == null || !HatchIO.fluid(this, in, IO.IN, true)) return false;
        if (out != null && !HatchIO.fluid(this, out, IO.OUT, true)) return false;
        if (simulate) return true;
        HatchIO.fluid(this, in, IO.IN, false);
        if (out != null) HatchIO.fluid(this, out, IO.OUT, false);
        return true;
    }

    /**
     * Past the safe heat the countdown starts; SCRAM holds it, and falling back to the safe heat
     * clears it. At zero the core melts down.
     */
    private void updateMeltdown() {
        if (heat <= getMaxSafeHeatHU()) {
            meltdownTimerTicks = -1;
            return;
        }
        if (meltdownTimerTicks < 0) meltdownTimerTicks = MELTDOWN_TICKS;
        else if (!isScramActive() && --meltdownTimerTicks <= 0) meltdown();
    }

    private void meltdown() {
        BlockPos pos = getBlockPos();
        getLevel().explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                (float) (MELTDOWN_POWER * getMeltdownSeverity()), Level.ExplosionInteraction.BLOCK);
        heat = 0;
        meltdownTimerTicks = -1;
    }

    public static ModifierFunction recipeModifier(MetaMachine machine, GTRecipe recipe) {
        // For any other machine, or an unformed reactor, the recipe passes unchanged.
        if (!(machine instanceof FissionWorkableElectricMultiblockMachine fission) || !fission.isFormed())
            return ModifierFunction.IDENTITY;
        return ModifierFunction.builder()
                .parallels(Math.max(1, fission.lastParallels))
                .build();
    }

    @Nullable
    private static Item item(String id) {
        var rl = ResourceLocation.tryParse(id);
        return rl == null ? null : BuiltInRegistries.ITEM.getOptional(rl).orElse(null);
    }

    @Nullable
    private static FluidStack fluid(String id, int amt) {
        var rl = ResourceLocation.tryParse(id);
        if (rl == null) return null;
        Fluid f = BuiltInRegistries.FLUID.getOptional(rl).orElse(null);
        return f == null || f == Fluids.EMPTY ? null : new FluidStack(f, amt);
    }

    public boolean isScramActive() { return scrammed; }
    public double getHeat() { return heat; }

    public void setHeat(double value) {
        heat = value;
        getSyncDataHolder().markClientSyncFieldDirty("heat");
    }

    /** Grows with the core: every rod, cooler, moderator and blanket adds to it. */
    public double getMaxSafeHeatHU() {
        return BASE_SAFE_HEAT_HU + SAFE_HEAT_PER_COMPONENT_HU * (fuelRods + coolers + moderators + blankets);
    }

    public boolean isReactorRunning() { return reactorRunning; }
    public int getMeltdownTimerTicks() { return meltdownTimerTicks; }
    public int getFuelRodCount() { return fuelRods; }
    public int getCoolerCount() { return coolers; }
    public int getModeratorCount() { return moderators; }
    public int getBlanketCount() { return blankets; }
    public int getCoolerThreshold() { return coolerThreshold; }
    public double getMaxCoolingHUt() { return maxCooling; }
    public boolean isOverCooled() { return lastOverCooled; }
    public double getPassiveConductivity() { return passiveConductivity; }
    public int getFuelDiscount() { return fuelDiscount; }
    public int getSensorCount() { return sensors; }

    /** The heat as a share of the safe heat, in percent: what the stability sensors and STAB read. */
    public double getHeatPercent() {
        double safe = getMaxSafeHeatHU();
        return safe <= 0 ? 0 : heat / safe * 100;
    }

    /**
     * How unstable the heat makes the core: 0 (stable) below half the safe heat, 1 (low) below
     * three quarters, 2 (moderate) up to the safe heat and 3 (high) past it.
     */
    public int getInstability() {
        double pct = getHeatPercent();
        return pct > 100 ? 3 : pct >= 75 ? 2 : pct >= 50 ? 1 : 0;
    }

    /**
     * 1 plus the share of the heat that lies past the safe heat: 1 at the threshold, towards 2 as
     * the heat runs away. The meltdown's blast grows with it.
     */
    public double getMeltdownSeverity() {
        return heat <= getMaxSafeHeatHU() ? 1 : 2 - getMaxSafeHeatHU() / heat;
    }

    /**
     * The heat the core settles at with every rod burning and coolant present: it climbs while the
     * rods make more than the active coolers take off, and each cooler joins at its threshold. 0
     * when the passive coolers hold it cold, -1 when all the coolers together fall short.
     */
    public double getStableHeat() {
        double made = getFullHeatProduction();
        if (made <= getCoolingAt(0)) return 0;
        Set<Integer> thresholds = new TreeSet<>();
        for (IFissionCoolerType t : getCoolerTypes().keySet()) thresholds.add(t.getCoolerTemperature());
        for (int threshold : thresholds) if (made <= getCoolingAt(threshold)) return threshold;
        return -1;
    }

    /** Heat the coolers take off per tick at the given heat with coolant: the passive ones always, the others past their threshold. */
    public double getCoolingAt(double heat) {
        double cooling = 0;
        for (var e : getCoolerTypes().entrySet())
            if (isActive(e.getKey(), heat)) cooling += e.getKey().getRatedCoolingHUt() * e.getValue();
        return cooling;
    }

    /** Heat the rods make per tick while they all burn, with the moderators' multiplier, in HU. */
    public double getFullHeatProduction() {
        double made = 0;
        for (var e : getRodTypes().entrySet()) made += (double) e.getKey().getBaseHeatProduction() * e.getValue();
        return made * heatMultiplier;
    }

    public Map<IFissionFuelRodType, Integer> getRodTypes() {
        return components(FissionFuelRodBlock.class, FissionFuelRodBlock::getFuelRodType);
    }

    public Map<IFissionCoolerType, Integer> getCoolerTypes() {
        return components(FissionCoolerBlock.class, FissionCoolerBlock::getCoolerType);
    }

    public Map<IFissionModeratorType, Integer> getModeratorTypes() {
        return components(FissionModeratorBlock.class, FissionModeratorBlock::getModeratorType);
    }

    /** The component types of one kind in the core, in the order they were found, with their counts. */
    private <B extends Block, T> Map<T, Integer> components(Class<B> kind, Function<B, T> type) {
        Map<T, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < componentIds.length; i++) {
            Block b = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(componentIds[i])).orElse(null);
            if (kind.isInstance(b)) out.merge(type.apply(kind.cast(b)), componentCounts[i], Integer::sum);
        }
        return out;
    }

    public boolean hasCoolant() { return lastHasCoolant; }
    public long getGeneratedEUt() { return lastGeneratedEUt; }
    public long getHeatMadePerTick() { return lastRequiredCooling; }
    public long getHeatCooledPerTick() { return lastProvidedCooling; }
    public long getNetHeatPerTick() { return lastRequiredCooling - lastProvidedCooling; }
    public int getParallels() { return lastParallels; }
}
