package net.miterix.phoenix_fission.client.gui;

import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;

/**
 * Rolling history backing the fusion reactor's graphs page: a 120-sample
 * ring (~1 min at 500 ms) of output, field integrity, and confinement pressure.
 */
public class FusionHistory {

    /**
     * 120 samples at 500 ms cover 60 s.
     */
    public static final int LEN = 120;
    private static final long INTERVAL_MS = 500L;

    public final double[] output = new double[LEN];
    public final double[] integrity = new double[LEN];
    // Confinement pressure and the recipe's required level.
    public final double[] pressure = new double[LEN];
    public final double[] required = new double[LEN];
    public int head = 0;
    public int filled = 0;
    private long lastSampleMs = 0L;

    public void sampleIfDue(FusionReactorMachine machine) {
        long now = System.currentTimeMillis();
        // Wall-clock gate: extra calls inside the interval record nothing.
        if (now - lastSampleMs < INTERVAL_MS) return;
        lastSampleMs = now;
        // An unformed machine records 0 output and 0 integrity. Pressure is recorded either way.
        output[head] = machine.isFormed() ? machine.getGeneratedEUt() : 0;
        integrity[head] = machine.isFormed() ? (1.0 - machine.getDrift() / 100.0) : 0;
        pressure[head] = machine.getPressure();
        required[head] = machine.getRequiredPressure();
        // head is always the next slot to write. filled stops growing at LEN once the ring wraps.
        head = (head + 1) % LEN;
        filled = Math.min(LEN, filled + 1);
    }

    public int index(int logical) {
        // Logical 0 is the oldest sample. The outer "+ LEN) % LEN" keeps the result non-negative.
        // For example, head 5 with filled 10 maps logical 0 to -5, which becomes slot 115.
        return ((head - filled + logical) % LEN + LEN) % LEN;
    }
}
