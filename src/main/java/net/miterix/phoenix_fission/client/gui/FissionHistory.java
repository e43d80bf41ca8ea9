package net.miterix.phoenix_fission.client.gui;

import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;

/**
 * Rolling history of a fission core for its reactor tab and graphs page: a 120-sample ring
 * (~1 min at 500 ms) of the heat, the heat made, taken off and net per tick, whether the coolers
 * got coolant and whether a meltdown counted.
 */
public class FissionHistory {

    /** 120 samples at 500 ms cover 60 s. */
    public static final int LEN = 120;
    private static final long INTERVAL_MS = 500L;

    public final double[] heat = new double[LEN];
    public final double[] made = new double[LEN];
    public final double[] cooled = new double[LEN];
    public final double[] net = new double[LEN];
    /** 1 while the coolers got coolant, and 1 while a meltdown counted; 0 otherwise. */
    public final double[] coolant = new double[LEN];
    public final double[] countdown = new double[LEN];
    public int head = 0;      // next write slot
    public int filled = 0;
    private long lastSampleMs = 0L;

    public void sampleIfDue(FissionWorkableElectricMultiblockMachine m) {
        long now = System.currentTimeMillis();
        // lastSampleMs starts at 0, so the first call always samples.
        if (now - lastSampleMs < INTERVAL_MS) return;
        lastSampleMs = now;
        heat[head] = m.getHeat();
        made[head] = m.getHeatMadePerTick();
        cooled[head] = m.getHeatCooledPerTick();
        net[head] = m.getNetHeatPerTick();
        coolant[head] = m.hasCoolant() ? 1 : 0;
        countdown[head] = m.getMeltdownTimerTicks() >= 0 ? 1 : 0;
        // Once filled reaches LEN, each new sample overwrites the oldest slot.
        head = (head + 1) % LEN;
        filled = Math.min(LEN, filled + 1);
    }

    /** Oldest-first access: i=0 is the oldest retained sample. */
    public int index(int i) {
        return (head - filled + i + LEN * 2) % LEN;
    }
}
