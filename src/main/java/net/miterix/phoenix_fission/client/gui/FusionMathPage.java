package net.miterix.phoenix_fission.client.gui;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;
import net.miterix.phoenix_fission.client.FissionText;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

/** Scrollable page that works the reactor's live readings through the fusion config formulas. */
@OnlyIn(Dist.CLIENT)
public class FusionMathPage implements CanvasPainter {

    private static final int BG_TOP = 0xFF02101A, BG_BOT = 0xFF010508;
    private static final int C_TEAL = 0xFF00B8A5, C_CYAN = 0xFF00E5CC, C_MID = 0xFF7FA3AE;
    private static final int C_DIM = 0xFF3A5E6A, C_WHITE = 0xFFDCF0F4, C_GOLD = 0xFFFFC040;
    private static final int C_GREEN = 0xFF33FF88, C_RED = 0xFFFF4444;

    private final FusionReactorMachine m;
    private int scroll = 0;
    /**
     * Height of what paint() drew last frame; the scroll range of the next frame follows it, so
     * the bottom stays reachable however far the sections grow.
     */
    private int contentHeight = 0;
    /**
     * Vertical draw cursor shared by head/line/text/gap; paint() resets it to 4 each frame.
     */
    private int y;

    public FusionMathPage(FusionReactorMachine m) { this.m = m; }

    @Override
    public void render(GuiGraphics g, int w, int h, int mx, int my) {
        Font r = Minecraft.getInstance().font;
        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);
        g.fill(0, 0, w, 16, BG_TOP);
        g.fill(3, 3, 6, 13, C_TEAL);
        g.drawString(r, FissionText.str("phoenix_fission.ui.fusion_math_page.fusion_math"), 10, 4, C_CYAN, false);
        g.fill(0, 15, w, 16, 0x4400E5CC);

        int viewH = h - 18;
        // The view is the panel minus the 18px header. Example: h 218 gives viewH 200, and content
        // 640 high gives maxScroll 440.
        int maxScroll = Math.max(0, contentHeight - viewH);
        // scroll() never clamps, so the offset is pulled back into [0, maxScroll] here before
        // every draw.
        scroll = Math.max(0, Math.min(maxScroll, scroll));
        GuiDraw.enableScissor(g, 0, 18, w, h - 2);
        g.pose().pushPose();
        // Content origin sits just under the header strip and moves up by the scroll offset; the
        // scissor above hides what falls outside.
        g.pose().translate(0, 18 - scroll, 0);
        paint(g, r, w - 12);
        g.pose().popPose();
        g.disableScissor();
        if (maxScroll > 0) {
            // Thumb size is the visible fraction of the content, at least 12px. Example: viewH 200
            // and content 640 give 200 * 200 / 640 = 62.
            int thumbH = Math.max(12, (int) (viewH * (viewH / (double) contentHeight)));
            int thumbY = 18 + (int) ((viewH - thumbH) * (scroll / (double) maxScroll));
            g.fill(w - 4, 18, w - 1, h - 2, 0x3300E5CC);
            g.fill(w - 4, thumbY, w - 1, thumbY + thumbH, 0xAA00E5CC);
        }
        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    @Override
    public boolean scroll(double mx, double my, double delta) {
        // Each wheel notch moves 14px. The result may run past either end until render() clamps
        // it.
        scroll -= (int) (delta * 14);
        return true;
    }

    private void paint(GuiGraphics g, Font r, int w) {
        PhoenixFissionConfigs.FusionConfigs cfg = PhoenixFissionConfigs.INSTANCE.fission.fusion;
        int x = 8;
        y = 4;
        // Throttle arrives as a percentage and is used as a fraction from here on.
        double thr = m.getThrottle() / 100.0;
        double plasma = m.getPlasmaPower() * thr;
        double required = plasma * cfg.confinementPerHeat;
        double pDev = Math.abs(m.getPressure() - m.getRequiredPressure());
        // Inside the tolerance the factor is 1. Beyond it, each 25 units of extra error adds 1.
        // Example: tolerance 10 and error 35 give 2.0.
        double pMul = pDev > cfg.pressureTolerance ? 1.0 + (pDev - cfg.pressureTolerance) / 25.0 : 1.0;
        // The divisor is kept at least 1 so a zero config value cannot divide by zero. Compute
        // equal to the divisor gives 2, which halves drift.
        double compDiv = 1.0 + m.getCompute() / Math.max(1.0, cfg.computeDriftHalf);
        // Recomputed here only for display; the lines below show each factor of this product in
        // order.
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
        // Colour bands use the same 1.0 and 1.25 limits that the text below describes.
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
        // Ticks become seconds at 20 per second, and integer division drops any fraction.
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
        contentHeight = y + 4;
    }

    private void head(GuiGraphics g, Font r, int x, int w, String title) {
        g.drawString(r, title, x, y, C_CYAN, false);
        g.fill(x, y + 10, x + w - 8, y + 11, 0x6600B8A5);
        y += 15;
    }

    private void line(GuiGraphics g, Font r, int x, int w, String label, String value, int color) {
        int vw = r.width(value);
        // The label is cut to fit left of the right-aligned value, with 8px margins on both sides.
        g.drawString(r, r.plainSubstrByWidth(label, w - 8 - vw - 8), x + 2, y, C_MID, false);
        g.drawString(r, value, x + w - 8 - vw, y, color, false);
        y += 11;
    }

    private void text(GuiGraphics g, Font r, int x, String s) {
        // Wraps at a fixed 232px whatever the panel width, advancing 10px per wrapped line.
        for (FormattedCharSequence line : r.split(Component.literal(s), 232)) {
            g.drawString(r, line, x + 2, y, C_DIM, false);
            y += 10;
        }
    }

    private void gap(int px) { y += px; }

    private static String fmt(double v) {
        // Values within 0.005 of a whole number print as integers, so 2.003 shows "2" and 2.5
        // shows "2.50". Locale.ROOT keeps the decimal point a dot.
        return Math.abs(v - Math.rint(v)) < 0.005 ? String.valueOf((long) Math.rint(v))
                : String.format(Locale.ROOT, "%.2f", v);
    }
}
