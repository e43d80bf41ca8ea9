// Stand-in for GregTech CEu (OverclockingLogic): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.recipe;

/**
 * Each overclock multiplies EU/t by {@code voltageFactor} and the duration by
 * {@code durationFactor}; with sub-tick, overclocks past a 1-tick duration become parallels.
 */
public record OverclockingLogic(double durationFactor, double voltageFactor, boolean subTick) {
    public static final OverclockingLogic NON_PERFECT_OVERCLOCK_SUBTICK = new OverclockingLogic(0.5, 4, true);

    /** Overclocks that fit: the largest n with eut * voltageFactor^n <= voltage. */
    public int overclocks(long eut, long voltage) {
        int n = 0;
        if (eut <= 0) return 0;
        for (double e = eut * voltageFactor; e <= voltage; e *= voltageFactor) n++;
        return n;
    }
}
