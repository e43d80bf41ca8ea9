package net.miterix.phoenix_fission.client.gui;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.client.FissionText;

/** Scrollable page that works the fission core's live readings through its heat balance. */
@OnlyIn(Dist.CLIENT)
public class FissionMathPage implements CanvasPainter {

    private static final int BG_TOP = 0xFF02101A, BG_BOT = 0xFF010508;
    private static final int C_TEAL = 0xFF00B8A5, C_CYAN = 0xFF00E5CC, C_MID = 0xFF7FA3AE;
    private static final int C_DIM = 0xFF3A5E6A, C_WHITE = 0xFFDCF0F4, C_GOLD = 0xFFFFC040;
    private static final int C_GREEN = 0xFF33FF88, C_RED = 0xFFFF4444;

    private final FissionWorkableElectricMultiblockMachine m;
    private int scroll = 0;
    /**
     * Height of what paint() drew last frame; the scroll range of the next frame follows it.
     */
    private int contentHeight = 0;
    /**
     * Vertical draw cursor shared by head/line/text/gap; paint() resets it to 4 each frame.
     */
    private int y;

    public FissionMathPage(FissionWorkableElectricMultiblockMachine m) { this.m = m; }

    @Override
    public void render(GuiGraphics g, int w, int h, int mx, int my) {
        Font r = Minecraft.getInstance().font;
        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);
        g.fill(0, 0, w, 16, BG_TOP);
        g.fill(3, 3, 6, 13, C_TEAL);
        g.drawString(r, FissionText.str("phoenix_fission.ui.fission_math_page.fission_math"), 10, 4, C_CYAN, false);
        g.fill(0, 15, w, 16, 0x4400E5CC);

        // The view is the panel minus the 18px header.
        int viewH = h - 18;
        int maxScroll = Math.max(0, contentHeight - viewH);
        // scroll() never clamps, so the offset is pulled back into [0, maxScroll] before every
        // draw.
        scroll = Math.max(0, Math.min(maxScroll, scroll));
        GuiDraw.enableScissor(g, 0, 18, w, h - 2);
        g.pose().pushPose();
        // Content origin sits just under the header strip and moves up by the scroll offset.
        g.pose().translate(0, 18 - scroll, 0);
        paint(g, r, w - 12);
        g.pose().popPose();
        g.disableScissor();
        if (maxScroll > 0) {
            // Thumb size is the visible fraction of the content, at least 12px.
            int thumbH = Math.max(12, (int) (viewH * (viewH / (double) contentHeight)));
            int thumbY = 18 + (int) ((viewH - thumbH) * (scroll / (double) maxScroll));
            g.fill(w - 4, 18, w - 1, h - 2, 0x3300E5CC);
            g.fill(w - 4, thumbY, w - 1, thumbY + thumbH, 0xAA00E5CC);
        }
        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    @Override
    public boolean scroll(double mx, double my, double delta) {
        // Each wheel notch moves 14px; render() clamps the result.
        scroll -= (int) (delta * 14);
        return true;
    }

    private void paint(GuiGraphics g, Font r, int w) {
        int x = 8;
        y = 4;
        if (!m.isFormed()) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.reactor_not_formed"), x, y, C_DIM, false);
            contentHeight = y + 14;
            return;
        }
        double heat = m.getHeat();
        double safe = m.getMaxSafeHeatHU();
        long made = m.getHeatMadePerTick();
        long cooled = m.getHeatCooledPerTick();
        long net = m.getNetHeatPerTick();
        int components = m.getFuelRodCount() + m.getCoolerCount() + m.getModeratorCount() + m.getBlanketCount();

        head(g, r, x, w, "HEAT PER TICK");
        text(g, r, x, "Each running rod makes its heat every tick; the moderators multiply it. Every cooler past its "
                + "threshold takes off its rated cooling while it gets coolant.");
        line(g, r, x, w, "made (" + m.getFuelRodCount() + " rods x moderators)", "+" + made + " HU", C_GOLD);
        line(g, r, x, w, "cooled (" + m.getCoolerCount() + " coolers)", "-" + cooled + " HU", C_CYAN);
        line(g, r, x, w, "= net per tick", (net > 0 ? "+" : "") + net + " HU", net > 0 ? C_RED : C_GREEN);

        gap(6);
        head(g, r, x, w, FissionText.str("phoenix_fission.ui.fission_math_page.meltdown_threshold").toUpperCase(Locale.ROOT));
        line(g, r, x, w, FissionText.str("phoenix_fission.ui.fission_math_page.base"),
                fmt(FissionWorkableElectricMultiblockMachine.BASE_SAFE_HEAT_HU) + " HU", C_WHITE);
        line(g, r, x, w, "+ " + fmt(FissionWorkableElectricMultiblockMachine.SAFE_HEAT_PER_COMPONENT_HU)
                + " per component (" + components + ")",
                fmt(FissionWorkableElectricMultiblockMachine.SAFE_HEAT_PER_COMPONENT_HU * components) + " HU", C_WHITE);
        line(g, r, x, w, "= threshold", fmt(safe) + " HU", C_GOLD);
        // Example: 900 HU against 1000 reads 90%.
        String pct = safe <= 0 ? "-" : Math.round(heat / safe * 100) + "%";
        line(g, r, x, w, FissionText.str("phoenix_fission.ui.fission_math_page.current"), fmt(heat) + " HU, "
                + FissionText.str("phoenix_fission.ui.fission_math_page.of_threshold", pct), heat > safe ? C_RED : C_WHITE);
        if (heat <= safe && net > 0) {
            // At the current net rate the threshold is reached in (threshold - heat) / net ticks.
            line(g, r, x, w, "threshold reached in", fmt((safe - heat) / net / 20.0) + " s", C_GOLD);
        } else if (heat > safe && m.getMeltdownTimerTicks() >= 0) {
            line(g, r, x, w, "meltdown in", m.getMeltdownTimerTicks() / 20 + 1 + " s", C_RED);
        }
        // The passive coolers' share of the cooling, there at any heat.
        line(g, r, x, w, FissionText.str("phoenix_fission.ui.fission_math_page.passive_conductivity"),
                fmt(m.getPassiveConductivity()) + " HU/t", C_CYAN);
        line(g, r, x, w, FissionText.str("phoenix_fission.ui.fission_math_page.severity"),
                "x" + fmt(m.getMeltdownSeverity()), heat > safe ? C_RED : C_WHITE);
        text(g, r, x, "Past the threshold a meltdown counts down " + FissionWorkableElectricMultiblockMachine.MELTDOWN_TICKS / 20
                + "s. SCRAM holds the countdown; falling back to the threshold clears it. The blast grows with the severity.");

        gap(6);
        head(g, r, x, w, "COOLING");
        line(g, r, x, w, "coolers start at (" + FissionText.str("phoenix_fission.ui.fission_math_page.min") + ")",
                m.getCoolerCount() == 0 ? "-" : m.getCoolerThreshold() + " K", C_WHITE);
        line(g, r, x, w, "coolant", m.hasCoolant() ? "ok" : "missing", m.hasCoolant() ? C_GREEN : C_RED);
        text(g, r, x, "A core below its coolers' threshold is not cooled, so it warms up to it first.");

        gap(6);
        head(g, r, x, w, "OUTPUT");
        line(g, r, x, w, "EU from the heat made (with moderator boost)", m.getGeneratedEUt() + " EU/t", C_GOLD);
        line(g, r, x, w, "parallels (rods + moderator bonus)", "x" + m.getParallels(), C_CYAN);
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
        for (FormattedCharSequence line : r.split(Component.literal(s), 232)) {
            g.drawString(r, line, x + 2, y, C_DIM, false);
            y += 10;
        }
    }

    private void gap(int px) { y += px; }

    private static String fmt(double v) {
        // Values within 0.005 of a whole number print as integers; Locale.ROOT keeps the dot.
        return Math.abs(v - Math.rint(v)) < 0.005 ? String.valueOf((long) Math.rint(v))
                : String.format(Locale.ROOT, "%.2f", v);
    }
}
