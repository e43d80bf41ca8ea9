package net.miterix.phoenix_fission.client.gui;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.AscensionReactorMachine;
import net.miterix.phoenix_fission.client.FissionText;

/**
 * Four rolling graphs of the ascension core's key quantities (flux, heat,
 * plasma and field stability), read from {@link AscensionHistory}, with the
 * recommended band tinted behind the first three.
 */
@OnlyIn(Dist.CLIENT)
public class AscensionGraphsPage implements CanvasPainter {

    private static final int BG_TOP = 0xFF02101A;
    private static final int BG_BOT = 0xFF010508;
    private static final int C_TEAL = 0xFF00B8A5;
    private static final int C_MID  = 0xFF7FA3AE;
    private static final int C_DIM  = 0xFF3A5E6A;
    private static final int C_WHITE = 0xFFDCF0F4;

    /** Line colour per graph (flux, heat, plasma). */
    private static final int[] COLORS = { 0xFF44AAFF, 0xFFFF8833, 0xFFC98CFF };

    private final AscensionReactorMachine m;
    private final AscensionHistory history;

    public AscensionGraphsPage(AscensionReactorMachine machine, AscensionHistory history) {
        this.m = machine; this.history = history;
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;
        // Sampling here keeps the history growing while this page is open; sampleIfDue throttles
        // itself, so calling it every frame is fine.
        history.sampleIfDue(m);

        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);
        GuiDraw.header(g, font, w, FissionText.str("phoenix_fission.ui.ascension_graphs_page.ascension_graphs"));

        int x = 8, cw = w - 16;
        // The height left after the 22 px header, an 8 px bottom margin and 14 px of label and gap
        // per graph is split over four plots, e.g. h 230 gives (230 - 22 - 8 - 56) / 4 = 36.
        int plotH = (h - 22 - 8 - 14 * 4) / 4;   // y after the header is 22
        int y = 22;
        // Each plot advances y by its own height plus the same 14 px reserved in plotH, so the
        // four stack exactly.
        plot(g, font, x, y, cw, plotH, history.flux,      0, COLORS[0], FissionText.str("phoenix_fission.ui.ascension_graphs_page.flux"),      String.format(Locale.ROOT, "%.0f", m.flux())); y += plotH + 14;
        plot(g, font, x, y, cw, plotH, history.heat,      1, COLORS[1], FissionText.str("phoenix_fission.ui.ascension_graphs_page.heat"),      String.format(Locale.ROOT, "%.0f", m.heatPercent())); y += plotH + 14;
        plot(g, font, x, y, cw, plotH, history.plasma,    2, COLORS[2], FissionText.str("phoenix_fission.ui.ascension_graphs_page.plasma"),  String.format(Locale.ROOT, "%.0f", m.plasma())); y += plotH + 14;
        plot(g, font, x, y, cw, plotH, history.stability, -1, 0xFF33FF88, FissionText.str("phoenix_fission.ui.ascension_graphs_page.field_stability"), Math.round(m.stability()) + "%");

        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    private void plot(GuiGraphics g, Font font, int x, int y, int w, int h,
                      double[] data, int band, int color, String label, String value) {
        g.drawString(font, label, x, y, C_MID, false);
        g.drawString(font, value, x + w - font.width(value), y, C_WHITE, false);
        g.fill(x, y + 10, x + w, y + 10 + h, 0x33000000);
        // Recommended band tint; band < 0 means none (stability).
        if (band >= 0) {
            double lo = AscensionReactorMachine.BANDS[band][0], hi = AscensionReactorMachine.BANDS[band][1];
            // Band edges are percentages scaled to the inner height and measured up from the
            // bottom row, so hi gives the upper edge. With h 36 and hi 80: y + 45 - (int) 27.2 =
            // y + 18.
            int by0 = y + 10 + h - 1 - (int)((h - 2) * hi / 100.0), by1 = y + 10 + h - 1 - (int)((h - 2) * lo / 100.0);
            g.fill(x + 1, by0, x + w - 1, by1, 0x2233FF88);
        }
        GuiDraw.drawBorder(g, x, y + 10, w, h, 0x6600B8A5, 1);
        // At least two samples are needed before a trace can span anything.
        if (history.filled < 2) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.ascension_graphs_page.collecting"), x + 4, y + 10 + h / 2 - 4, C_DIM, false);
            return;
        }
        int inner = w - 2, innerH = h - 2;
        int prev = -1;
        for (int col = 0; col < inner; col++) {
            // Spreads the samples evenly over the columns, so the first column is the oldest and
            // the last is the newest. For example, inner 100 and filled 120 put column 99 on
            // sample 99 * 119 / 99 = 119. The long cast keeps the product from overflowing.
            int i = (int)((long) col * (history.filled - 1) / Math.max(1, inner - 1)); // oldest->newest
            // Values are treated as percentages; anything outside 0..100 is pinned to the bottom
            // or top row.
            double v = Math.max(0, Math.min(1, data[history.index(i)] / 100.0));
            int py = (int) Math.round(v * (innerH - 1));
            int px = x + 1 + col;
            int base = y + 10 + h - 1;
            // span from the previous column's value so steep changes stay connected
            int lo = prev < 0 ? py : Math.min(prev, py);
            int hi = prev < 0 ? py : Math.max(prev, py);
            // Fills every row from the lower to the higher of the two values, and always at least
            // one pixel.
            g.fill(px, base - hi - 1, px + 1, base - lo, color);
            prev = py;
        }
    }
}
