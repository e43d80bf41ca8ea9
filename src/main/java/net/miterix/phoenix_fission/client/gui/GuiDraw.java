package net.miterix.phoenix_fission.client.gui;

import java.util.function.IntToDoubleFunction;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The small drawing helpers the pages and panels share, over {@link GuiGraphics}: a frame, a
 * two-colour gradient, the header band and its status badge, a plotted series and a clip area
 * given in the caller's own (widget-local) coordinates.
 */
@OnlyIn(Dist.CLIENT)
public final class GuiDraw {

    /** The pages' palette for the header band: its background, the tab and the title. */
    private static final int BG_TOP = 0xFF02101A, C_TEAL = 0xFF00B8A5, C_CYAN = 0xFF00E5CC;

    private GuiDraw() {}

    /**
     * Frame of the given thickness drawn inside the rectangle. The side strips skip the top and
     * bottom rows, so no corner pixel is blended twice.
     */
    public static void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color, int thickness) {
        g.fill(x, y, x + w, y + thickness, color);
        g.fill(x, y + h - thickness, x + w, y + h, color);
        g.fill(x, y + thickness, x + thickness, y + h - thickness, color);
        g.fill(x + w - thickness, y + thickness, x + w, y + h - thickness, color);
    }

    /**
     * Gradient from {@code top} to {@code bottom}; with {@code horizontal} it runs left to right
     * instead. Equal colours are one plain fill.
     */
    public static void drawGradientRect(GuiGraphics g, int x, int y, int w, int h, int top, int bottom, boolean horizontal) {
        if (top == bottom) {
            g.fill(x, y, x + w, y + h, top);
        } else if (!horizontal) {
            g.fillGradient(x, y, x + w, y + h, top, bottom);
        } else {
            // One column per pixel, each a blend of the two colours at its place across the width.
            for (int i = 0; i < w; i++) {
                float f = w == 1 ? 0f : i / (float) (w - 1);
                g.fill(x + i, y, x + i + 1, y + h, lerpArgb(top, bottom, f));
            }
        }
    }

    /** The band across the top of a page, 16px high: a teal tab, the title, and a faint rule under it. */
    public static void header(GuiGraphics g, Font font, int w, String title) {
        g.fill(0, 0, w, 16, BG_TOP);
        g.fill(3, 3, 6, 13, C_TEAL);
        g.drawString(font, title, 10, 4, C_CYAN, false);
        g.fill(0, 15, w, 16, 0x4400E5CC);
    }

    /**
     * A status badge in the header band, right-aligned 8px from the edge with 4px of padding on
     * each side; its border takes the badge colour's RGB at alpha 0x88.
     */
    public static void badge(GuiGraphics g, Font font, int w, String badge, int color) {
        int bw = font.width(badge) + 8;
        int bx = w - bw - 8;
        g.fill(bx, 3, bx + bw, 13, 0x44000000);
        drawBorder(g, bx, 3, bw, 10, 0x88000000 | (color & 0x00FFFFFF), 1);
        g.drawString(font, badge, bx + 4, 4, color, false);
    }

    /**
     * Clips drawing to the corners (x1, y1) and (x2, y2) given in the current pose's coordinates,
     * so a widget passes its own local area; GuiGraphics maps them to the screen through the pose
     * and intersects them with any clip already open. Closed by {@code g.disableScissor()}.
     */
    public static void enableScissor(GuiGraphics g, int x1, int y1, int x2, int y2) {
        g.enableScissor(x1, y1, x2, y2);
    }

    /**
     * A series of {@code n} samples, oldest on the left, as a joined line over a faint fill inside
     * the box; values are placed on the {@code min..max} scale and clamped to it.
     */
    public static void trace(GuiGraphics g, int x, int top, int w, int h, int n, IntToDoubleFunction sample,
                             double min, double max, int color) {
        if (n < 2) return;
        int inner = w - 2, innerH = h - 2;
        int prev = -1;
        for (int col = 0; col < inner; col++) {
            // Stretches the samples across the columns; the long cast guards the product.
            int i = (int) ((long) col * (n - 1) / Math.max(1, inner - 1));
            double v = Math.max(0, Math.min(1, (sample.applyAsDouble(i) - min) / (max - min)));
            int bar = (int) Math.round(v * (innerH - 1));
            int px = x + 1 + col;
            int base = top + h - 1;
            g.fill(px, base - bar, px + 1, base, 0x22000000 | (color & 0xFFFFFF));
            // A vertical run from the previous height to this one keeps steep changes joined.
            int lo = prev < 0 ? bar : Math.min(prev, bar);
            int hi = prev < 0 ? bar : Math.max(prev, bar);
            g.fill(px, base - hi - 1, px + 1, base - lo, color);
            prev = bar;
        }
    }

    private static int lerpArgb(int from, int to, float f) {
        int out = 0;
        // Each of the four 8-bit channels is blended on its own.
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            out |= Math.round(a + (b - a) * f) << shift;
        }
        return out;
    }
}
