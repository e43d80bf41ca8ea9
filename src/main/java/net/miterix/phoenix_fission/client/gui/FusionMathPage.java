/*
 * Draws a client-side breakdown of a fusion reactor's state in six sections: field, drift and
 * quench, pressure, output, fuel and waste, and compute. Each paint call reads the live fusion
 * config and the machine's getters, derives a few intermediate values from them, and passes
 * labelled rows to the inherited head, text, line and gap helpers. The drift rate shown is rebuilt
 * here from config and readings rather than read from the machine. The y cursor is reset before
 * drawing, and its final value sets contentHeight.
 */
package net.miterix.phoenix_fission.client.gui;

import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

/** Scrollable page that works the reactor's live readings through the fusion config formulas. */
@OnlyIn(Dist.CLIENT)
public class FusionMathPage extends MathPage {

    private final FusionReactorMachine m;

    public FusionMathPage(FusionReactorMachine m) {
        super("phoenix_fission.ui.fusion_math_page.fusion_math");
        this.m = m;
    }

    @Override
    protected void paint(GuiGraphics g, Font r, int w) {
        PhoenixFissionConfigs.FusionConfigs cfg = PhoenixFissionConfigs.INSTANCE.fission.fusion;
        int x = 8;
        // y is reset on every paint so the rows start at the top each frame and contentHeight
        // reflects this frame's layout.
        y = 4;
        // Throttle arrives as a percentage, so 75 becomes 0.75.
        double thr = m.getThrottle() / 100.0;
        double plasma = m.getPlasmaPower() * thr;
        // Field the plasma needs: for example, a power in use of 400 with confinementPerHeat 0.5
        // needs 200.
        double required = plasma * cfg.confinementPerHeat;
        double pDev = Math.abs(m.getPressure() - m.getRequiredPressure());
        // The pressure penalty starts only past the tolerance and grows by 1 per 25 units beyond
        // it. With a tolerance of 5 and an error of 15, the factor is 1 + 10/25 = 1.4.
        double pMul = pDev > cfg.pressureTolerance ? 1.0 + (pDev - cfg.pressureTolerance) / 25.0 : 1.0;
        // The Math.max keeps the divisor's denominator at least 1, so a zero or tiny
        // computeDriftHalf cannot divide by zero. With compute 20 and a half of 10, drift is
        // divided by 3.
        double compDiv = 1.0 + m.getCompute() / Math.max(1.0, cfg.computeDriftHalf);
        // Contamination 25 gives x1.5, overheating coils another x1.5, then the pressure factor,
        // and compute divides the result.
        double driftRate = cfg.driftPerSecond * (1.0 + m.getContamination() / 50.0)
                * (m.isCoolantOk() ? 1.0 : 1.5) * pMul / compDiv;

        head(g, r, x, w, "THE FIELD");
        text(g, r, x, "Inner coils make plasma power; outer coils hold the field. The field has to stay at least as strong as the plasma needs.");
        line(g, r, x, w, "plasma power (all inner coils)", String.valueOf(m.getPlasmaPower()), C_WHITE);
        line(g, r, x, w, "x throttle", Math.round(thr * 100) + "%", C_WHITE);
        line(g, r, x, w, "= power in use", fmt(plasma), C_GOLD);
        line(g, r, x, w, "field needed = power x " + fmt(cfg.confinementPerHeat), fmt(required), C_WHITE);
        line(g, r, x, w, "field supplied", fmt(m.getConfinement())
                + (m.isPowered() ? "" : " (x0.2 unpowered)")
                + (m.isCoolantOk() ? "" : " (x0.6 hot)"), C_WHITE);
        // Colour bands follow the text below: under 1.0 is red, 1.0 up to 1.25 is gold, and 1.25
        // or more is green. For example, 1.1 shows gold.
        line(g, r, x, w, "ratio supplied / needed", String.format(Locale.ROOT, "%.2fx", m.getFieldRatio()),
                m.getFieldRatio() < 1.0 ? C_RED : m.getFieldRatio() < 1.25 ? C_GOLD : C_GREEN);
        text(g, r, x, "Below 1.0x the plasma drifts. 1.0x to 1.25x creeps slowly. 1.25x or more recovers drift.");

        gap(6);
        head(g, r, x, w, "DRIFT AND QUENCH");
        line(g, r, x, w, "base drift per second", fmt(cfg.driftPerSecond), C_WHITE);
        line(g, r, x, w, "x (1 + contamination / 50)", fmt(1.0 + m.getContamination() / 50.0), C_WHITE);
        line(g, r, x, w, "x 1.5 if coils are overheating", m.isCoolantOk() ? "no" : "yes", m.isCoolantOk() ? C_WHITE : C_RED);
        line(g, r, x, w, "x pressure factor", fmt(pMul), pMul > 1 ? C_GOLD : C_WHITE);
        line(g, r, x, w, "/ (1 + compute / " + fmt(cfg.computeDriftHalf) + ")", fmt(compDiv), C_CYAN);
        line(g, r, x, w, "= drift per second when under-supplied", fmt(driftRate), C_GOLD);
        line(g, r, x, w, "current drift", fmt(m.getDrift()) + " / 100", m.getDrift() > 70 ? C_RED : C_WHITE);
        // Ticks are turned into seconds at Minecraft's 20 ticks per second.
        text(g, r, x, "At 100 the reactor quenches and stays dead for " + cfg.quenchCooldownTicks / 20 + "s.");

        gap(6);
        head(g, r, x, w, "PRESSURE");
        line(g, r, x, w, "wanted = throttle x " + fmt(cfg.pressurePerThrottle), fmt(m.getRequiredPressure()), C_WHITE);
        line(g, r, x, w, "chamber (follows your setpoint)", fmt(m.getPressure()), C_WHITE);
        line(g, r, x, w, "error", fmt(pDev), pDev > cfg.pressureTolerance ? C_GOLD : C_GREEN);
        text(g, r, x, "Past " + fmt(cfg.pressureTolerance) + " of error drift speeds up. Output also drops by error / 200. "
                + "Holding the setpoint costs nitrogen.");

        gap(6);
        head(g, r, x, w, "OUTPUT");
        text(g, r, x, "EU/t = power in use x parallels x " + fmt(cfg.euPerHeat)
                + " x irradiation x (1 - drift/200) x (1 - pressure error/200)");
        line(g, r, x, w, "power in use", fmt(plasma), C_WHITE);
        line(g, r, x, w, "x parallels", "x" + m.getParallels(), C_CYAN);
        line(g, r, x, w, "x irradiation", m.isRadiationActive() ? "x" + fmt(cfg.radiationOutputBoost) : "x1",
                m.isRadiationActive() ? C_GREEN : C_WHITE);
        line(g, r, x, w, "generated", m.getGeneratedEUt() + " EU/t", C_GOLD);
        line(g, r, x, w, "upkeep (outer coils)", m.getUpkeepEut() + " EU/t", C_WHITE);

        gap(6);
        head(g, r, x, w, "FUEL, WASTE, PURGE");
        // Fuel per second scales linearly with both the throttle fraction and the parallel count.
        line(g, r, x, w, "fuel per second (each)", fmt(cfg.fuelPerSecondMb * thr * m.getParallels()) + " mB", C_WHITE);
        line(g, r, x, w, "waste points per second", fmt(plasma * m.getParallels() * cfg.wasteRatePerHeat), C_WHITE);
        line(g, r, x, w, "points per waste item", String.valueOf(cfg.wastePointsPerItem), C_WHITE);
        line(g, r, x, w, "contamination", fmt(m.getContamination()) + "%", m.getContamination() > 25 ? C_GOLD : C_WHITE);
        text(g, r, x, "A full output hatch makes contamination rise " + fmt(cfg.contaminationPerBlockedSecond) + "/s. "
                + "Air purges " + fmt(cfg.purgeRate) + "/s for " + cfg.purgePerSecondMb + " mB/s.");

        gap(6);
        head(g, r, x, w, "COMPUTE, RECIPES, THREADS");
        line(g, r, x, w, "compute (modules in the computer room)", String.valueOf(m.getCompute()), C_CYAN);
        line(g, r, x, w, "parallel lanes = 1 + compute / " + cfg.computePerParallel,
                "x" + m.getParallels() + " (max " + cfg.maxParallels + ")", C_WHITE);
        line(g, r, x, w, "threads = 1 + compute / " + cfg.computePerThread,
                m.getThreads() + " (max " + cfg.maxThreads + ")", C_WHITE);
        line(g, r, x, w, "recipe tier (2 at " + cfg.tier2Compute + ", 3 at " + cfg.tier3Compute + ")",
                String.valueOf(m.getRecipeTier()), C_GOLD);
        line(g, r, x, w, "energy hatches / overclocks", m.getEnergyHatches() + " / x" + m.getOcLevels(), C_CYAN);
        text(g, r, x, "Each overclock halves recipe time and doubles EUt. "
                + cfg.ocHatchesLevel1 + " hatches give x1, " + cfg.ocHatchesLevel2 + " give x2. "
                + "Extra threads run more recipes at once.");
        // Four pixels of padding are added below the last row.
        contentHeight = y + 4;
    }
}
