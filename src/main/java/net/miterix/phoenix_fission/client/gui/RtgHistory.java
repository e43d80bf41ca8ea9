/*
 * Keeps the last 120 samples of RTG output and average cell life in two parallel ring buffers,
 * adding at most one sample per 500 ms. head is the next slot written and filled counts the valid
 * samples, up to LEN. index() turns an oldest-first position into a slot.
 */
package net.miterix.phoenix_fission.client.gui;

import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;

/** Ring buffers of 120 samples, one every 500ms. */
public class RtgHistory {

    public static final int LEN = 120;
    private static final long INTERVAL_MS = 500;

    public final double[] output = new double[LEN];
    public final double[] life = new double[LEN];
    public int head = 0;      // next write slot
    public int filled = 0;

    private long lastSampleMs = 0;

    public void sampleIfDue(RtgArrayMachine m) {
        long now = System.currentTimeMillis();
        // lastSampleMs starts at 0, so the first call always samples.
        if (now - lastSampleMs < INTERVAL_MS) return;
        lastSampleMs = now;

        double lifeSum = 0;
        int n = 0;
        for (String s : m.getCellInfo()) {
            // Each cell entry is pipe-separated, and life is field 1 divided by field 2. Entries
            // that are short, non-numeric or have a maximum of zero or less are skipped.
            String[] p = s.split("\\|");
            if (p.length < 3) continue;
            try {
                long max = Long.parseLong(p[2]);
                if (max > 0) {
                    lifeSum += Long.parseLong(p[1]) / (double) max;
                    n++;
                }
            } catch (NumberFormatException ignored) {}
        }

        // An unformed array records 0 output.
        output[head] = m.isFormed() ? m.getGeneratedEUt() : 0;
        life[head] = n == 0 ? 0 : lifeSum / n;
        head = (head + 1) % LEN;
        filled = Math.min(LEN, filled + 1);
    }

    /** Oldest-first access: i=0 is the oldest retained sample. */
    public int index(int i) {
        // Adding 2 * LEN keeps the operand non-negative before the modulo. With head 5 and filled
        // 120, i = 0 gives slot 5.
        return (head - filled + i + LEN * 2) % LEN;
    }
}
