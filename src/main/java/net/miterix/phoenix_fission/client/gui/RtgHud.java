package net.miterix.phoenix_fission.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;
import net.miterix.phoenix_fission.client.FissionText;

/**
 * "HUD" tab for the RTG Cell Array: state badge, output, the active cell count and one row per
 * cell from the synced cell info, each with its remaining life.
 */
@OnlyIn(Dist.CLIENT)
public class RtgHud implements CanvasPainter {

    // Palette shared with the graphs page.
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

    private final RtgArrayMachine machine;
    private final RtgHistory history;

    public RtgHud(RtgArrayMachine machine, RtgHistory history) {
        this.machine = machine;
        this.history = history;
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;
        // Sampling here too keeps the shared history growing while this tab is shown.
        history.sampleIfDue(machine);

        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);

        // Header band + status badge.
        GuiDraw.header(g, font, w, FissionText.str("phoenix_fission.ui.rtg_hud.rtg_array"));

        boolean formed = machine.isFormed();
        int cells = machine.getActiveCells();
        String badge;
        int badgeColor;
        // Offline when unformed, then online while any cell runs, and no cells otherwise.
        if (!formed) {
            badge = FissionText.str("phoenix_fission.ui.ascension_hud.offline");
            badgeColor = C_DIM;
        } else if (cells > 0) {
            badge = FissionText.str("phoenix_fission.ui.rtg_hud.online");
            badgeColor = C_GREEN;
        } else {
            badge = FissionText.str("phoenix_fission.ui.rtg_hud.no_cells");
            badgeColor = C_GOLD;
        }
        GuiDraw.badge(g, font, w, badge, badgeColor);

        int x = 8;
        int cw = w - 16;
        int y = 24;
        if (!formed) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.ascension_hud.structure_not_complete"), x, y, C_DIM, false);
            GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
            return;
        }

        // ── Output and cell count ───────────────────────────────────────────
        String out = machine.getGeneratedEUt() + " EU/t";
        g.drawString(font, FissionText.str("phoenix_fission.ui.fusion_graphs_page.output_eu_t"), x, y, C_MID, false);
        g.drawString(font, out, x + cw - font.width(out), y, machine.getGeneratedEUt() > 0 ? C_GOLD : C_DIM, false);
        y += 12;
        // The second argument is the plural suffix: (1, "") reads "1 cell active".
        g.drawString(font, FissionText.str("phoenix_fission.ui.rtg_hud.cell_active", cells, cells == 1 ? "" : "s"),
                x, y, cells > 0 ? C_WHITE : C_GOLD, false);
        y += 16;

        // ── Cell list ("id|remaining|max|euPerTick" lines) ──────────────────
        g.drawString(font, FissionText.str("phoenix_fission.ui.rtg_hud.cells"), x, y, C_CYAN, false);
        g.fill(x, y + 10, x + cw, y + 11, 0x6600B8A5);
        y += 15;
        if (machine.getCellInfo().isEmpty()) {
            for (var line : font.split(Component.literal(FissionText.str("phoenix_fission.ui.rtg_hud.load_rtg_cells_into_an")), cw)) {
                g.drawString(font, line, x, y, C_DIM, false);
                y += 10;
            }
            GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
            return;
        }
        for (String info : machine.getCellInfo()) {
            // Rows are 18 px: the name and life on one line, a life bar under them. Rows that
            // would not fit above the bottom edge are left out.
            if (y + 16 > h - 4) break;
            String[] p = info.split("\\|");
            // Malformed lines are skipped, as the history does.
            if (p.length < 4) continue;
            long remaining;
            long max;
            try {
                remaining = Long.parseLong(p[1]);
                max = Long.parseLong(p[2]);
            } catch (NumberFormatException e) {
                continue;
            }
            double life = max <= 0 ? 0 : remaining / (double) max;
            // The path of the item id names the cell, e.g. "phoenix_fission:rtg_cell" shows "rtg_cell".
            String name = p[0].substring(p[0].indexOf(':') + 1) + "  " + p[3] + " EU/t";
            // Remaining life is in seconds, shown as hours and minutes.
            String left = String.format("%dh %02dm", remaining / 3600, (remaining % 3600) / 60);
            int lifeColor = life < 0.1 ? C_RED : (life < 0.3 ? C_GOLD : C_GREEN);
            g.drawString(font, font.plainSubstrByWidth(name, cw - font.width(left) - 8), x, y, C_MID, false);
            g.drawString(font, left, x + cw - font.width(left), y, C_WHITE, false);
            bar(g, x, y + 10, cw, 4, life, lifeColor);
            y += 18;
        }

        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    private static void bar(GuiGraphics g, int x, int y, int w, int h, double frac, int color) {
        g.fill(x, y, x + w, y + h, 0x33FFFFFF);
        // frac is clamped to 0..1 and rounded to whole pixels. A zero width skips the fill.
        int fill = (int) Math.round(w * Math.max(0, Math.min(1, frac)));
        if (fill > 0) GuiDraw.drawGradientRect(g, x, y, fill, h, color, color, true);
    }
}
