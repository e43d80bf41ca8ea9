package net.miterix.phoenix_fission.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.client.FissionText;

/**
 * "Reactor" tab for a fission core: its heat against the safe capacity, the running / SCRAM /
 * meltdown state, the heat made and taken off per tick, the output, and the rods, coolers and
 * moderators it is built from.
 */
@OnlyIn(Dist.CLIENT)
public class FissionReactorHud implements CanvasPainter {

    // Palette shared with the other pages.
    private static final int BG_TOP = 0xFF02101A;
    private static final int BG_BOT = 0xFF010508;
    private static final int C_TEAL = 0xFF00B8A5;
    private static final int C_CYAN = 0xFF00E5CC;
    private static final int C_DIM = 0xFF3A5E6A;
    private static final int C_MID = 0xFF7FA3AE;
    private static final int C_WHITE = 0xFFDCF0F4;
    private static final int C_GREEN = 0xFF33FF88; // Good
    private static final int C_GOLD = 0xFFFFC040; // Warn
    private static final int C_RED = 0xFFFF4444; // Bad
    private static final int C_ORANGE = 0xFFFF8833;

    private final FissionWorkableElectricMultiblockMachine machine;

    public FissionReactorHud(FissionWorkableElectricMultiblockMachine machine) {
        this.machine = machine;
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;
        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);

        // Header band + status badge.
        g.fill(0, 0, w, 16, BG_TOP);
        g.fill(3, 3, 6, 13, C_TEAL);
        g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud.fission_reactor"), 10, 4, C_CYAN, false);
        g.fill(0, 15, w, 16, 0x4400E5CC);

        boolean formed = machine.isFormed();
        int countdown = machine.getMeltdownTimerTicks();
        String badge;
        int badgeColor;
        // The first matching state wins: offline, meltdown (held or counting), SCRAM, running,
        // and standby last.
        if (!formed) {
            badge = FissionText.str("phoenix_fission.ui.ascension_hud.offline");
            badgeColor = C_DIM;
        } else if (countdown >= 0 && machine.isScramActive()) {
            badge = FissionText.str("phoenix_fission.ui.fission_reactor_hud.paused_scram");
            badgeColor = C_GOLD;
        } else if (countdown >= 0) {
            // 20 ticks per second, plus 1, as the other countdowns show.
            badge = FissionText.str("phoenix_fission.ui.fission_reactor_hud.meltdown_s", countdown / 20 + 1);
            badgeColor = C_RED;
        } else if (machine.isScramActive()) {
            badge = FissionText.str("phoenix_fission.ui.ascension_hud.scram");
            badgeColor = C_RED;
        } else if (machine.isReactorRunning()) {
            badge = FissionText.str("phoenix_fission.ui.fission_reactor_hud.running");
            badgeColor = C_GREEN;
        } else {
            badge = FissionText.str("phoenix_fission.ui.ascension_hud.standby");
            badgeColor = C_GOLD;
        }
        int bw = font.width(badge) + 8;
        int bx = w - bw - 8;
        g.fill(bx, 3, bx + bw, 13, 0x44000000);
        // The border takes the badge colour's RGB at alpha 0x88.
        GuiDraw.drawBorder(g, bx, 3, bw, 10, 0x88000000 | (badgeColor & 0x00FFFFFF), 1);
        g.drawString(font, badge, bx + 4, 4, badgeColor, false);

        int x = 8;
        int cw = w - 16;
        int y = 24;
        // Unformed skips every readout but still draws the frame before returning.
        if (!formed) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.ascension_hud.structure_not_complete"), x, y, C_DIM, false);
            GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
            return;
        }

        // ── Core heat against the safe capacity ─────────────────────────────
        double heat = machine.getHeat();
        double safe = machine.getMaxSafeHeatHU();
        double frac = safe <= 0 ? 0 : heat / safe;
        int heatColor = frac > 1.0 ? C_RED : (frac > 0.75 ? C_ORANGE : C_GREEN);
        g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud.core_heat"), x, y, C_MID, false);
        String hs = Math.round(heat) + " / " + Math.round(safe) + " HU";
        g.drawString(font, hs, x + cw - font.width(hs), y, frac > 1.0 ? C_RED : C_WHITE, false);
        bar(g, x, y + 11, cw, 8, frac, heatColor);
        // The coolers' threshold tick, on the same 0..safe scale; none without coolers.
        if (machine.getCoolerCount() > 0 && safe > 0) {
            int tx = x + (int) (cw * Math.min(1.0, machine.getCoolerThreshold() / safe));
            g.fill(tx, y + 9, tx + 1, y + 21, 0x88FFFFFF);
        }
        y += 26;

        // ── Per tick ────────────────────────────────────────────────────────
        g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud.per_tick"), x, y, C_CYAN, false);
        g.fill(x, y + 10, x + cw, y + 11, 0x6600B8A5);
        y += 15;
        int rowH = 12;
        int lx = x + 6;
        int rx = x + cw - 6;
        long net = machine.getNetHeatPerTick();
        row(g, font, lx, rx, y, "+" + machine.getHeatMadePerTick() + " HU " + FissionText.str("phoenix_fission.ui.fission_graphs_page.production"),
                C_ORANGE, "-" + machine.getHeatCooledPerTick() + " HU " + FissionText.str("phoenix_fission.ui.fission_graphs_page.cooling"), C_CYAN);
        y += rowH;
        row(g, font, lx, rx, y, FissionText.str("phoenix_fission.ui.fission_reactor_hud.net_rate"), C_MID,
                (net > 0 ? "+" : "") + net + " HU/t", net > 0 ? C_ORANGE : (net < 0 ? C_GREEN : C_WHITE));
        y += rowH;
        row(g, font, lx, rx, y, machine.getGeneratedEUt() + " EU/t", machine.getGeneratedEUt() > 0 ? C_GOLD : C_DIM,
                FissionText.str("phoenix_fission.ui.fission_reactor_hud.x_parallels", machine.getParallels()), C_CYAN);
        y += rowH + 6;

        // ── Components ──────────────────────────────────────────────────────
        g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud.components"), x, y, C_CYAN, false);
        g.fill(x, y + 10, x + cw, y + 11, 0x6600B8A5);
        y += 15;
        row(g, font, lx, rx, y, machine.getFuelRodCount() + " fuel rods", machine.getFuelRodCount() > 0 ? C_WHITE : C_RED,
                machine.getCoolerCount() + " coolers", C_WHITE);
        y += rowH;
        row(g, font, lx, rx, y, machine.getModeratorCount() + " moderators", C_WHITE,
                machine.getBlanketCount() + " blankets", C_MID);
        y += rowH;
        // What is missing is named; a core with nothing missing reads nominal.
        String note;
        int noteColor;
        if (machine.getFuelRodCount() == 0) {
            note = FissionText.str("phoenix_fission.ui.fission_graphs_page.no_fuel_rods_installed");
            noteColor = C_RED;
        } else if (machine.getCoolerCount() == 0) {
            note = FissionText.str("phoenix_fission.ui.fission_reactor_hud.no_cooler_blocks_installed");
            noteColor = C_GOLD;
        } else if (machine.getModeratorCount() == 0) {
            note = FissionText.str("phoenix_fission.ui.fission_reactor_hud.no_moderators_installed");
            noteColor = C_MID;
        } else {
            note = FissionText.str("phoenix_fission.ui.fission_reactor_hud.nominal");
            noteColor = C_GREEN;
        }
        g.drawString(font, note, lx, y, noteColor, false);
        y += rowH;
        // Coolers past their threshold that got no coolant in the last tick.
        g.drawString(font, FissionText.str(machine.hasCoolant()
                ? "phoenix_fission.ui.fission_reactor_hud.coolant_ok"
                : "phoenix_fission.ui.fission_reactor_hud.no_coolant"), lx, y, machine.hasCoolant() ? C_GREEN : C_RED, false);
        y += rowH + 6;

        // ── Meltdown warning ────────────────────────────────────────────────
        if (countdown >= 0) {
            boolean held = machine.isScramActive();
            g.drawString(font, FissionText.str(held
                    ? "phoenix_fission.ui.fission_reactor_hud.meltdown_scram_engaged"
                    : "phoenix_fission.ui.fission_reactor_hud.meltdown_imminent"), x, y, C_RED, false);
            y += 11;
            String advice = FissionText.str("phoenix_fission.ui.fission_reactor_hud.cool_the_core_below_critical") + " "
                    + FissionText.str(held
                    ? "phoenix_fission.ui.fission_reactor_hud.scram_has_paused_the_countdown"
                    : "phoenix_fission.ui.fission_reactor_hud.engage_scram_to_pause_the");
            for (var line : font.split(Component.literal(advice), cw)) {
                // Wrapping stops before the bottom edge.
                if (y + 9 > h - 4) break;
                g.drawString(font, line, x, y, held ? C_GOLD : C_RED, false);
                y += 10;
            }
        }

        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    private static void row(GuiGraphics g, Font font, int lx, int rx, int y, String left, int lc, String right, int rc) {
        g.drawString(font, left, lx, y, lc, false);
        g.drawString(font, right, rx - font.width(right), y, rc, false);
    }

    private static void bar(GuiGraphics g, int x, int y, int w, int h, double frac, int color) {
        g.fill(x, y, x + w, y + h, 0x33FFFFFF);
        // frac is clamped to 0..1 and rounded to whole pixels. A zero width skips the fill.
        int fill = (int) Math.round(w * Math.max(0, Math.min(1, frac)));
        if (fill > 0) GuiDraw.drawGradientRect(g, x, y, fill, h, color, color, true);
    }
}
