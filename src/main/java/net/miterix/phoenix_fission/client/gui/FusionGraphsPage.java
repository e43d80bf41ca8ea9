/*
 * Draws three stacked charts of the fusion reactor's recent history on a full-size canvas. Each
 * render first asks the FusionHistory to take a sample, which it only does every 500 ms, then lays
 * out output, field integrity and pressure one under another. plot draws a title with the live
 * value right-aligned, a framed plot box with quarter gridlines, and then one pixel column per
 * sample position, oldest on the left. Each column gets a translucent fill up to its value plus a
 * solid line piece joining it to the previous column.
 */
package net.miterix.phoenix_fission.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;
import net.miterix.phoenix_fission.client.FissionText;

/**
 * Fusion full-screen charts — output, field integrity, and confinement
 * pressure over the recent {@link FusionHistory} rolling window, with their live
 * value tucked beside each title. Matches {@link FusionHud}'s look.
 */
@OnlyIn(Dist.CLIENT)
public class FusionGraphsPage implements CanvasPainter {

    private static final int BG_TOP = 0xFF02101A;
    private static final int BG_BOT = 0xFF010508;
    private static final int C_TEAL = 0xFF00B8A5;
    private static final int C_CYAN = 0xFF00E5CC;
    private static final int C_MID = 0xFF7FA796;
    private static final int C_DIM = 0xFF3A5E6A;
    private static final int C_WHITE = 0xFFDCF0F4;
    private static final int C_GREEN = 0xFF33FF88;
    private static final int C_GOLD = 0xFFFFC040;

    private final FusionReactorMachine machine;
    private final FusionHistory history;

    public FusionGraphsPage(FusionReactorMachine machine, FusionHistory history) {
        this.machine = machine;
        this.history = history;
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mouseX, int mouseY) {
        var font = Minecraft.getInstance().font;
        history.sampleIfDue(machine);

        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);

        GuiDraw.header(g, font, w, FissionText.str("phoenix_fission.ui.fusion_graphs_page.fusion_graphs"));

        int x = 8;
        int cw = w - 16;
        // Three equal plot heights from what is left after the top margin, the bottom margin and
        // three 14 px title rows; for example h = 200 gives (200 - 16 - 8 - 42) / 3 = 44.
        int plotH = (h - 16 - 8 - 14 * 3) / 3;
        int y = 22;

        // Starts at 1.0 so an all-zero output history still has a nonzero scale; the scale used is
        // the highest stored sample plus 10% headroom.
        double peak = 1.0;
        for (int i = 0; i < history.filled; i++) {
            peak = Math.max(peak, history.output[history.index(i)]);
        }
        plot(g, font, x, y, cw, plotH, history.output, peak * 1.1, C_GOLD,
            FissionText.str("phoenix_fission.ui.fusion_graphs_page.output_eu_t"), machine.getGeneratedEUt() + " EU/t");
        y += plotH + 14;
        // Integrity is stored as a 0..1 fraction, so its scale is fixed at 1.0, while the readout
        // turns drift into a percentage.
        plot(g, font, x, y, cw, plotH, history.integrity, 1.0, C_GREEN,
            FissionText.str("phoenix_fission.ui.fusion_graphs_page.field_integrity"),
            Math.round((1.0 - machine.getDrift() / 100.0) * 100) + "%");
        y += plotH + 14;
        // Pressure uses a fixed 0..100 scale, and plot clamps values above 100 to the top of the
        // box.
        plot(g, font, x, y, cw, plotH, history.pressure, 100.0, C_CYAN,
            FissionText.str("phoenix_fission.ui.fusion_graphs_page.pressure"),
            Math.round(machine.getPressure()) + " / " + Math.round(machine.getRequiredPressure()));

        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    private void plot(
        GuiGraphics g,
        Font font,
        int x,
        int y,
        int w,
        int ph,
        double[] data,
        double max,
        int color,
        String title,
        String readout
    ) {
        g.drawString(font, title, x, y, C_MID, false);
        g.drawString(font, readout, x + w - font.width(readout), y, C_WHITE, false);
        int gy = y + 10;
        g.fill(x, gy, x + w, gy + ph, 0x33000000);
        GuiDraw.drawBorder(g, x, gy, w, ph, 0x6600B8A5, 1);
        for (int q = 1; q < 4; q++) {
            g.fill(x + 1, gy + ph * q / 4, x + w - 1, gy + ph * q / 4 + 1, 0x14FFFFFF);
        }
        // At least two samples are needed to spread over the columns, so until then only a
        // placeholder message is shown.
        if (history.filled < 2) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.ascension_graphs_page.collecting"), x + 4, gy + ph / 2 - 4, C_DIM, false);
            return;
        }
        int inner = w - 2;
        int innerH = ph - 2;
        int prev = -1;
        for (int col = 0; col < inner; col++) {
            // Spreads the samples evenly across the columns: column 0 maps to the oldest sample
            // and the last column to the newest. For example inner = 200 and filled = 120 gives
            // col 100 → 100 * 119 / 199 = 59. The long cast keeps the product from overflowing,
            // and Math.max keeps a 1-px-wide plot from dividing by zero.
            int i = (int) ((long) col * (history.filled - 1) / Math.max(1, inner - 1));
            double v = Math.max(0, Math.min(1, data[history.index(i)] / max));
            int bar = (int) Math.round(v * (innerH - 1));
            int px = x + 1 + col;
            int base = gy + ph - 1;
            // Area fill in the series colour with its alpha replaced by 0x33.
            g.fill(px, base - bar, px + 1, base, 0x33000000 | (color & 0x00FFFFFF));
            // The line piece spans from the previous column's height to this one, so steep jumps
            // stay joined. The first column has no previous value and gets a single pixel.
            int lo = prev < 0 ? bar : Math.min(prev, bar);
            int hi = prev < 0 ? bar : Math.max(prev, bar);
            g.fill(px, base - hi - 1, px + 1, base - lo, color);
            prev = bar;
        }
    }
}
