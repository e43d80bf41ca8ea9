package net.miterix.phoenix_fission.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.client.FissionText;

/**
 * Fission core charts over the last minute: core heat against its meltdown threshold, and the
 * heat made against the heat taken off per tick. Samples are kept here, one every 500 ms while
 * the page is drawn. Below them, the heat where the core's production meets its cooling.
 */
@OnlyIn(Dist.CLIENT)
public class FissionGraphsPage implements CanvasPainter {

    private static final int BG_TOP = 0xFF02101A, BG_BOT = 0xFF010508;
    private static final int C_TEAL = 0xFF00B8A5, C_CYAN = 0xFF00E5CC;
    private static final int C_MID = 0xFF7FA3AE, C_DIM = 0xFF3A5E6A, C_WHITE = 0xFFDCF0F4;
    private static final int C_GOLD = 0xFFFFC040, C_ORANGE = 0xFFFF8833, C_RED = 0xFFFF4444;
    private static final int C_GREEN = 0xFF33FF88;
    /** Height of the equilibrium section below the plots. */
    private static final int EQ_H = 72;

    private final FissionWorkableElectricMultiblockMachine m;
    private final FissionHistory history = new FissionHistory();

    public FissionGraphsPage(FissionWorkableElectricMultiblockMachine m) {
        this.m = m;
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mx, int my) {
        Font r = Minecraft.getInstance().font;
        history.sampleIfDue(m);
        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);
        GuiDraw.header(g, r, w, FissionText.str("phoenix_fission.ui.fission_graphs_page.fission_graphs"));

        int x = 8, cw = w - 16;
        if (!m.isFormed()) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.reactor_not_formed"), x, 24, C_DIM, false);
            GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
            return;
        }
        // Space left after the title, two label rows, the legend, the gaps and the equilibrium is
        // split evenly between the two plots.
        int plotH = (h - 16 - 30 - 34 - EQ_H) / 2;
        int y = 24;

        // The heat scale leaves 10% headroom above the higher of the threshold and the peak, so
        // the threshold line always shows.
        double safe = m.getMaxSafeHeatHU();
        double heatMax = Math.max(1, Math.max(safe, peak(history.heat))) * 1.1;
        plot(g, r, x, y, cw, plotH, history.heat, heatMax, m.getHeat() > safe ? C_RED : C_ORANGE,
                FissionText.str("phoenix_fission.ui.fission_reactor_hud.core_heat"),
                Math.round(m.getHeat()) + " / " + Math.round(safe) + " HU");
        int top = y + 11;
        int ty = top + plotH - 1 - (int) Math.round(Math.min(1, safe / heatMax) * (plotH - 2));
        g.fill(x + 1, ty, x + cw - 1, ty + 1, 0xAAFF4444);
        g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.threshold_2"), x + 4, ty + 2, C_RED, false);
        y += plotH + 22;

        // Heat made and taken off share one scale, so the gap between the lines is the net rate.
        double rateMax = Math.max(1, Math.max(peak(history.made), peak(history.cooled))) * 1.1;
        long net = m.getNetHeatPerTick();
        plot(g, r, x, y, cw, plotH, history.made, rateMax, C_GOLD,
                FissionText.str("phoenix_fission.ui.fission_reactor_hud.heat_net"), (net > 0 ? "+" : "") + net + " HU/t");
        GuiDraw.trace(g, x, y + 11, cw, plotH, history.filled, i -> history.cooled[history.index(i)], 0, rateMax, C_CYAN);
        int ly = y + 11 + plotH + 4;
        legend(g, r, legend(g, r, x, ly, C_GOLD, FissionText.str("phoenix_fission.ui.fission_graphs_page.production")),
                ly, C_CYAN, FissionText.str("phoenix_fission.ui.fission_graphs_page.cooling"));
        // Without rods nothing is made, which the rate plot says inside its box.
        if (m.getFuelRodCount() == 0) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.no_fuel_rods_installed"),
                    x + 4, y + 14, C_DIM, false);
        }
        equilibrium(g, r, x, h - EQ_H - 4, cw);

        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    /**
     * Where the core's full production meets its cooling: a strip over the heat scale, gold where
     * the rods make more than the coolers active at that heat take off (the core warms) and cyan
     * where the coolers keep up, then the reading.
     */
    private void equilibrium(GuiGraphics g, Font r, int x, int y, int w) {
        g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.assumes_reactivity_1_0_coolant"), x, y, C_DIM, false);
        y += 11;
        // Without coolers there is nothing to meet the heat.
        if (m.getCoolerCount() == 0) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.no_liner_installed"), x, y, C_DIM, false);
            return;
        }
        double safe = m.getMaxSafeHeatHU(), stable = m.getStableHeat(), made = m.getFullHeatProduction();
        double scale = Math.max(safe, stable) * 1.1;
        for (int col = 0; col < w; col++) {
            g.fill(x + col, y, x + col + 1, y + 8, made > m.getCoolingAt(scale * col / w) ? C_GOLD : C_CYAN);
        }
        int tx = x + (int) (w * safe / scale);
        g.fill(tx, y - 2, tx + 1, y + 10, C_RED);
        y += 11;
        int lx = legend(g, r, x, y, C_GOLD, FissionText.str("phoenix_fission.ui.fission_graphs_page.warming"));
        lx = legend(g, r, lx, y, C_CYAN, FissionText.str("phoenix_fission.ui.fission_graphs_page.cooling"));
        legend(g, r, lx, y, C_RED, FissionText.str("phoenix_fission.ui.fission_graphs_page.meltdown_2"));
        y += 12;
        String meltdown = FissionText.str("phoenix_fission.ui.fission_graphs_page.meltdown", kelvin(safe));
        if (stable < 0) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.no_stable_temperature"), x, y, C_RED, false);
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.reactor_will_always_trend_to"), x, y + 10, C_RED, false);
        } else if (stable == 0) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.stable_at_minimum_heat_0"), x, y, C_GREEN, false);
            String margin = FissionText.label("phoenix_fission.ui.fission_graphs_page.100_margin");
            g.drawString(r, margin, x + w - r.width(margin), y, C_GREEN, false);
        } else if (stable > safe) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.stable_above_meltdown_threshold"), x, y, C_RED, false);
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.equilibrium", kelvin(stable)), x, y + 10, C_WHITE, false);
            g.drawString(r, meltdown, x + w / 2, y + 10, C_WHITE, false);
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.reactor_melts_before_stabilising"), x, y + 20, C_RED, false);
        } else {
            // The core settles on the threshold of the cooler that brings the cooling level with
            // the heat made; the margin is how far that lies below the meltdown threshold.
            String margin = Math.round((safe - stable) / safe * 100) + "% margin";
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.stable_temperature", kelvin(stable)), x, y, C_GREEN, false);
            g.drawString(r, margin, x + w - r.width(margin), y, C_GREEN, false);
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.threshold", kelvin(stable)), x, y + 10, C_WHITE, false);
            g.drawString(r, meltdown, x + w / 2, y + 10, C_WHITE, false);
        }
    }

    /** A legend entry, a colour square and its label; returns where the next one starts. */
    private static int legend(GuiGraphics g, Font r, int x, int y, int color, String label) {
        g.fill(x, y + 2, x + 5, y + 7, color);
        g.drawString(r, label, x + 8, y, C_MID, false);
        return x + 8 + r.width(label) + 10;
    }

    private static String kelvin(double heat) {
        return Math.round(heat) + " K";
    }

    private double peak(double[] d) {
        double p = 0;
        for (int i = 0; i < history.filled; i++) p = Math.max(p, d[history.index(i)]);
        return p;
    }

    private void plot(GuiGraphics g, Font r, int x, int y, int w, int h, double[] data, double max,
                      int color, String label, String value) {
        g.drawString(r, label, x, y, C_MID, false);
        g.drawString(r, value, x + w - r.width(value), y, C_WHITE, false);
        int top = y + 11;
        g.fill(x, top, x + w, top + h, 0x33000000);
        GuiDraw.drawBorder(g, x, top, w, h, 0x6600B8A5, 1);
        for (int q = 1; q < 4; q++) {
            g.fill(x + 1, top + h * q / 4, x + w - 1, top + h * q / 4 + 1, 0x14FFFFFF);
        }
        // At least two samples are needed to spread points across the width.
        if (history.filled < 2) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.ascension_graphs_page.collecting"),
                    x + 4, top + h / 2 - 4, C_DIM, false);
            return;
        }
        GuiDraw.trace(g, x, top, w, h, history.filled, i -> data[history.index(i)], 0, max, color);
    }
}
