package net.miterix.phoenix_fission.client.gui;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.client.FissionText;

/**
 * Frame of the math pages: a header, a scrolled and clipped body that {@link #paint} fills, a
 * scroll thumb, and the head / line / text rows the bodies are written in.
 */
@OnlyIn(Dist.CLIENT)
public abstract class MathPage implements CanvasPainter {

    protected static final int BG_TOP = 0xFF02101A, BG_BOT = 0xFF010508;
    protected static final int C_TEAL = 0xFF00B8A5, C_CYAN = 0xFF00E5CC, C_MID = 0xFF7FA3AE;
    protected static final int C_DIM = 0xFF3A5E6A, C_WHITE = 0xFFDCF0F4, C_GOLD = 0xFFFFC040;
    protected static final int C_GREEN = 0xFF33FF88, C_RED = 0xFFFF4444;

    private final String titleKey;
    private int scroll = 0;
    /**
     * Height of what paint() drew last frame; the scroll range of the next frame follows it, so
     * the bottom stays reachable however far the sections grow.
     */
    protected int contentHeight = 0;
    /**
     * Vertical draw cursor shared by head/line/text/gap; paint() resets it to 4 each frame.
     */
    protected int y;

    protected MathPage(String titleKey) { this.titleKey = titleKey; }

    @Override
    public void render(GuiGraphics g, int w, int h, int mx, int my) {
        Font r = Minecraft.getInstance().font;
        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);
        GuiDraw.header(g, r, w, FissionText.str(titleKey));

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

    /** Draws the body from the top of the content, {@code w} wide, and sets contentHeight. */
    protected abstract void paint(GuiGraphics g, Font r, int w);

    protected void head(GuiGraphics g, Font r, int x, int w, String title) {
        g.drawString(r, title, x, y, C_CYAN, false);
        g.fill(x, y + 10, x + w - 8, y + 11, 0x6600B8A5);
        y += 15;
    }

    protected void line(GuiGraphics g, Font r, int x, int w, String label, String value, int color) {
        int vw = r.width(value);
        // The label is cut to fit left of the right-aligned value, with 8px margins on both sides.
        g.drawString(r, r.plainSubstrByWidth(label, w - 8 - vw - 8), x + 2, y, C_MID, false);
        g.drawString(r, value, x + w - 8 - vw, y, color, false);
        y += 11;
    }

    protected void text(GuiGraphics g, Font r, int x, String s) {
        // Wraps at a fixed 232px whatever the panel width, advancing 10px per wrapped line.
        for (FormattedCharSequence line : r.split(Component.literal(s), 232)) {
            g.drawString(r, line, x + 2, y, C_DIM, false);
            y += 10;
        }
    }

    protected void gap(int px) { y += px; }

    protected static String fmt(double v) {
        // Values within 0.005 of a whole number print as integers, so 2.003 shows "2" and 2.5
        // shows "2.50". Locale.ROOT keeps the decimal point a dot.
        return Math.abs(v - Math.rint(v)) < 0.005 ? String.valueOf((long) Math.rint(v))
                : String.format(Locale.ROOT, "%.2f", v);
    }
}
