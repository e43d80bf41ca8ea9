/*
 * Draws the RTG array's graphs page with two stacked plots: generated EU/t, and average cell life,
 * both taken from an RtgHistory ring buffer. Every render first asks the history to take a sample
 * if one is due, so the buffer fills only while the page is being drawn. The output plot scales to
 * 110% of the largest retained value, and the life plot uses a fixed 0..1 scale. Each plot walks
 * the buffer oldest-first and draws one pixel column per screen column.
 */
package net.miterix.phoenix_fission.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;
import net.miterix.phoenix_fission.client.FissionText;

/** Plots the array's output and average cell life over time. */
@OnlyIn(Dist.CLIENT)
public class RtgGraphsPage implements CanvasPainter {

    private static final int BG_TOP = 0xFF02101A, BG_BOT = 0xFF010508;
    private static final int C_TEAL = 0xFF00B8A5;
    private static final int C_MID = 0xFF7FA3AE, C_DIM = 0xFF3A5E6A, C_WHITE = 0xFFDCF0F4;
    private static final int C_GREEN = 0xFF33FF88, C_GOLD = 0xFFFFC040;

    private final RtgArrayMachine m;
    private final RtgHistory history;

    public RtgGraphsPage(RtgArrayMachine m, RtgHistory history) {
        this.m = m;
        this.history = history;
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mx, int my) {
        Font r = Minecraft.getInstance().font;
        history.sampleIfDue(m);
        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);
        GuiDraw.header(g, r, w, FissionText.str("phoenix_fission.ui.rtg_graphs_page.rtg_graphs"));

        int x = 8, cw = w - 16;
        // Height left after the header and label rows is split between the two plots; for example,
        // h = 200 gives (200 - 66) / 2 = 67 each.
        int plotH = (h - 16 - 30 - 20) / 2;
        int y = 24;

        // Starting at 1 keeps the scale nonzero when every sample is 0, and the 1.1 factor leaves
        // headroom above the peak.
        double peak = 1;
        for (int i = 0; i < history.filled; i++) peak = Math.max(peak, history.output[history.index(i)]);
        plot(g, r, x, y, cw, plotH, history.output, peak * 1.1, C_GOLD, FissionText.str("phoenix_fission.ui.fusion_graphs_page.output_eu_t"),
                m.getGeneratedEUt() + " EU/t");
        y += plotH + 22;
        plot(g, r, x, y, cw, plotH, history.life, 1.0, C_GREEN, FissionText.str("phoenix_fission.ui.rtg_graphs_page.average_cell_life"),
                Math.round(latest(history.life) * 100) + "%");

        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    private double latest(double[] d) {
        // Oldest-first index filled - 1 is the newest sample; an empty history reports 0.
        return history.filled == 0 ? 0 : d[history.index(history.filled - 1)];
    }

    private void plot(GuiGraphics g, Font r, int x, int y, int w, int h, double[] data, double max,
                      int color, String label, String value) {
        g.drawString(r, label, x, y, C_MID, false);
        g.drawString(r, value, x + w - r.width(value), y, C_WHITE, false);
        int top = y + 11;
        g.fill(x, top, x + w, top + h, 0x33000000);
        GuiDraw.drawBorder(g, x, top, w, h, 0x6600B8A5, 1);
        // Three faint gridlines sit at the quarter heights.
        for (int q = 1; q < 4; q++) {
            g.fill(x + 1, top + h * q / 4, x + w - 1, top + h * q / 4 + 1, 0x14FFFFFF);
        }
        // A line needs at least two samples, and this check also keeps the index math below from
        // dividing by zero samples.
        if (history.filled < 2) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.ascension_graphs_page.collecting"),
                    x + 4, top + h / 2 - 4, C_DIM, false);
            return;
        }
        int inner = w - 2, innerH = h - 2;
        int prev = -1;
        for (int col = 0; col < inner; col++) {
            // Spreads the retained samples across the columns. With inner = 98 and 120 samples,
            // column 97 maps to 97 * 119 / 97 = 119, the newest. The long cast keeps the product
            // from overflowing, and Math.max guards a one-column plot.
            int i = (int) ((long) col * (history.filled - 1) / Math.max(1, inner - 1));
            // Values are clamped to 0..1, so samples above max or below 0 stay inside the plot.
            double v = Math.max(0, Math.min(1, data[history.index(i)] / max));
            int bar = (int) Math.round(v * (innerH - 1));
            int px = x + 1 + col;
            int base = top + h - 1;
            // A translucent area fill uses the series colour's RGB with alpha 0x33.
            g.fill(px, base - bar, px + 1, base, 0x33000000 | (color & 0xFFFFFF));
            // The line's vertical span runs from the previous column's height to this one, so
            // steep changes stay joined. The first column has no previous value and draws a single
            // point.
            int lo = prev < 0 ? bar : Math.min(prev, bar);
            int hi = prev < 0 ? bar : Math.max(prev, bar);
            g.fill(px, base - hi - 1, px + 1, base - lo, color);
            prev = bar;
        }
    }
}
