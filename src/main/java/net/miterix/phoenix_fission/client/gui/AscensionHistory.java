package net.miterix.phoenix_fission.client.gui;

import net.miterix.phoenix_fission.api.machine.multiblock.AscensionReactorMachine;

/**
 * Client-side rolling history of the ascension core's key quantities,
 * sampled on a 500 ms timer into fixed ring buffers
 * ({@code flux / heat / plasma / stability}).
 *
 * <p>Each buffer is a fixed-length ring of {@link #LEN} doubles: it
 * <em>starts empty</em> and grows to the full length over the first ~60
 * seconds. {@link #sampleIfDue} appends only when
 * {@link #INTERVAL_MS} has elapsed; {@link #index} maps a display slot
 * (0 = oldest) to the ring slot.
 */
public class AscensionHistory {
    /** ~60 s of history at one sample per 500 ms. */
    public static final int LEN = 120;
    /** Sample interval. */
    private static final long INTERVAL_MS = 500L;

    public final double[] flux = new double[LEN];
    public final double[] heat = new double[LEN];
    public final double[] plasma = new double[LEN];
    public final double[] stability = new double[LEN];
    public int head = 0;       // next write slot
    public int filled = 0;     // number of valid samples, up to LEN
    private long lastSampleMs = 0L;

    /** Sample the machine into every buffer if {@link #INTERVAL_MS} has
     *  elapsed since the last sample; no-op otherwise. */
    public void sampleIfDue(AscensionReactorMachine m) {
        long now = System.currentTimeMillis();
        // lastSampleMs starts at 0, so the first call always samples.
        if (now - lastSampleMs < INTERVAL_MS) return;
        lastSampleMs = now;
        // An unformed machine records zeros, so the graphs fall to the floor instead of holding
        // the last reading.
        flux[head] = m.isFormed() ? m.flux() : 0.0D;
        heat[head] = m.isFormed() ? m.heatPercent() : 0.0D;
        plasma[head] = m.isFormed() ? m.plasma() : 0.0D;
        stability[head] = m.isFormed() ? m.stability() : 0.0D;
        // Once filled reaches LEN, each new sample overwrites the oldest slot.
        head = (head + 1) % LEN;
        filled = Math.min(LEN, filled + 1);
    }

    /** Ring slot for display index {@code i} (0 = oldest sample). */
    public int index(int i) {
        // Adding 2 * LEN keeps the sum non-negative before %. For example, head 5 with filled 3
        // maps i 0 to slot 2. When full (filled 120), i 0 maps to slot 5, the oldest, which is the
        // next to be overwritten.
        return (head - filled + i + LEN * 2) % LEN;
    }
}
