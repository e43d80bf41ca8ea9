/*
 * Renders the fusion reactor's HUD tab, working top to bottom with a running y. Each frame it
 * samples the shared FusionHistory, draws the header, and picks a status badge in priority order:
 * offline, scrammed, quenched, burning, then standby. An unformed reactor stops after a notice.
 * Otherwise it draws the integrity, field-ratio and pressure bars, a five-row performance grid,
 * the contamination bar, a chain of status indicators, and a wrapped status message. That message
 * stops short of the bottom CONTROLS_H strip, where only a divider and the throttle/pressure
 * labels are drawn.
 */
package net.miterix.phoenix_fission.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;
import net.miterix.phoenix_fission.client.FissionText;

/**
 * "HUD" tab for the fusion reactor. The confinement field's health
 * (integrity / field-vs-pressure / contamination) drives the readout; the three
 * tiers are semantic cues (green / amber / red), not gradients.
 */
@OnlyIn(Dist.CLIENT)
public class FusionHud implements CanvasPainter {

    // Palette.
    private static final int BG_TOP = 0xFF02101A;
    private static final int BG_BOT = 0xFF010508;
    private static final int C_TEAL = 0xFF00B8A5;
    private static final int C_CYAN = 0xFF00E5CC;
    private static final int C_DIM = 0xFF3A5E6A;
    private static final int C_MID = 0xFF7FA796;
    private static final int C_WHITE = 0xFFDCF0F4;
    private static final int C_GREEN = 0xFF33FF88; // Good
    private static final int C_GOLD = 0xFFFFC040; // Warn
    private static final int C_RED = 0xFFFF4444; // Bad
    private static final int C_ORANGE = 0xFFFF8833;
    /**
     * Height of the controls area at the bottom, which holds the throttle and pressure fields.
     */
    public static final int CONTROLS_H = 26;

    private final FusionReactorMachine machine;
    /**
     * sampleIfDue is called on every render and throttles itself to one sample per 500 ms, so the
     * history keeps filling while this tab is open.
     */
    private final FusionHistory history;

    public FusionHud(FusionReactorMachine machine, FusionHistory history) {
        this.machine = machine;
        this.history = history;
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mouseX, int mouseY) {
        var font = Minecraft.getInstance().font;
        history.sampleIfDue(machine);

        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);

        // Header band + status badge.
        GuiDraw.header(g, font, w, FissionText.str("phoenix_fission.ui.fusion_hud.tokamak_fusion_reactor"));

        // The badge order matters: a scram outranks a quench, and both outrank the plasma state,
        // so only one badge shows.
        boolean formed = machine.isFormed();
        String badge;
        int badgeColor;
        if (!formed) {
            badge = FissionText.str("phoenix_fission.ui.ascension_hud.offline");
            badgeColor = C_DIM;
        } else if (machine.isScrammed()) {
            badge = FissionText.str("jade.phoenix_fission.fusion_scrammed");
            badgeColor = C_RED;
        } else if (machine.getQuenchTicks() > 0) {
            badge = FissionText.str("phoenix_fission.ui.fusion_hud.quenched");
            badgeColor = C_RED;
        } else if (machine.isPlasmaOn()) {
            badge = FissionText.str("phoenix_fission.ui.fusion_hud.burning");
            badgeColor = C_GREEN;
        } else {
            badge = FissionText.str("phoenix_fission.ui.ascension_hud.standby");
            badgeColor = C_GOLD;
        }
        GuiDraw.badge(g, font, w, badge, badgeColor);

        int x = 8;
        int cw = w - 16;
        int y = 24;
        // Returns before reading any reactor metrics, still drawing the outer frame that the
        // normal path draws last.
        if (!formed) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.ascension_hud.structure_not_complete"), x, y, C_DIM, false);
            GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
            return;
        }

        // ── Field integrity (health) ────────────────────────────────────────
        double integrity = 1.0 - machine.getDrift() / 100.0;
        // Integrity = 1 - drift / 100; for example drift 45 gives 0.55, shown as 55% with an
        // orange bar. The text only turns red below 0.3.
        g.drawString(font, FissionText.str("phoenix_fission.ui.fusion_graphs_page.field_integrity"), x, y, C_MID, false);
        String pct = Math.round(integrity * 100) + "%";
        g.drawString(font, pct, x + cw - font.width(pct), y, integrity < 0.3 ? C_RED : C_WHITE, false);
        bar(g, x, y + 11, cw, 8, integrity, integrity < 0.3 ? C_RED : (integrity < 0.6 ? C_ORANGE : C_GREEN));
        y += 26;

        // ── Field ratio (strength vs its safe floor) ────────────────────────
        double ratio = machine.getFieldRatio();
        g.drawString(font, FissionText.str("phoenix_fission.ui.fusion_hud.confinement"), x, y, C_MID, false);
        String rs = String.format("%.2fx", ratio);
        // Readout colour by ratio: red below 1.0, gold from 1.0 up to 1.25, and green from 1.25
        // up.
        g.drawString(font, rs, x + cw - font.width(rs), y, ratio < 1.0 ? C_RED : (ratio < 1.25 ? C_GOLD : C_GREEN), false);
        // The bar maps a 0–2x scale onto the full width and is capped at 2x; for example ratio 1.5
        // fills 75%.
        bar(g, x, y + 11, cw, 8, Math.min(1.0, ratio / 2.0), ratio < 1.0 ? C_RED : C_CYAN);
        g.fill(x + cw / 2, y + 9, x + cw / 2 + 1, y + 21, C_WHITE); // danger line at 1.0x (50% of the 0-2x scale)
        g.fill(x + (int) (cw * 0.625), y + 9, x + (int) (cw * 0.625) + 1, y + 21, 0x88FFFFFF); // tick at 1.25x
        y += 28;

        // ── Confinement pressure (meter vs the recipe's required level) ─────
        double req = machine.getRequiredPressure();
        double cur = machine.getPressure();
        // Absolute distance from the required level. Above 15 both the text and the bar turn
        // orange; for example cur 60 and req 80 give a distance of 20, so orange.
        double dev = Math.abs(cur - req);
        g.drawString(font, FissionText.str("phoenix_fission.ui.fusion_graphs_page.pressure"), x, y, C_MID, false);
        String ps = Math.round(cur) + " / " + Math.round(req);
        g.drawString(font, ps, x + cw - font.width(ps), y, dev > 15.0 ? C_ORANGE : C_WHITE, false);
        // Pressure is scaled against 100 and capped, so readings above 100 show a full bar.
        bar(g, x, y + 11, cw, 6, Math.min(1.0, cur / 100.0), dev > 15.0 ? C_ORANGE : C_CYAN);
        int reqX = x + (int) (cw * Math.min(1.0, req / 100.0)); // required-level tick on the 0-100 scale
        g.fill(reqX, y + 9, reqX + 1, y + 19, C_WHITE);
        y += 26;

        // ── Performance grid ────────────────────────────────────────────────
        int rowH = 12;
        // The box height of 5 * 12 + 8 = 68 px must match the five row calls below, which each
        // move ry down by rowH.
        int rows = 5;
        int boxH = rows * rowH + 8;
        g.fill(x, y, x + cw, y + boxH, 0x3300E5CC);
        GuiDraw.drawBorder(g, x, y, cw, boxH, 0x8800B8A5, 1);
        int ry = y + 5;
        int lx = x + 6;
        int rx = x + cw - 6;
        row(
            g,
            font,
            lx,
            rx,
            ry,
            machine.getGeneratedEUt() + " EU/t",
            C_WHITE,
            machine.getInnerCoils() + " inner / " + machine.getOuterCoils() + " outer",
            C_MID
        );
        ry += rowH;
        // The upkeep text turns red when the reactor reports it is not powered.
        row(
            g,
            font,
            lx,
            rx,
            ry,
            "upkeep " + machine.getUpkeepEut() + " EU/t",
            machine.isPowered() ? C_MID : C_RED,
            "power " + machine.getPlasmaPower(),
            C_MID
        );
        ry += rowH;
        // A rack layer count of zero is shown as basic compute; any other count is shown as an
        // upgrade level.
        row(
            g,
            font,
            lx,
            rx,
            ry,
            machine.getRackLayers() == 0 ? "basic compute" : "compute upgrade L" + machine.getRackLayers(),
            C_MID,
            "compute " + machine.getCompute(),
            C_MID
        );
        ry += rowH;
        row(
            g,
            font,
            lx,
            rx,
            ry,
            "x" + machine.getParallels() + " parallel",
            C_CYAN,
            machine.getRunningThreads() + "/" + machine.getThreads() + " threads",
            C_CYAN
        );
        ry += rowH;
        row(
            g,
            font,
            lx,
            rx,
            ry,
            "recipe tier " + machine.getRecipeTier(),
            C_MID,
            "OC x" + machine.getOcLevels() + " (" + machine.getEnergyHatches() + " hatches)",
            C_CYAN
        );
        y += boxH + 8;

        // ── Contamination ───────────────────────────────────────────────────
        double contam = machine.getContamination() / 100.0;
        // Contamination is read as a percentage and turned into a fraction. Above 0.6 it is red,
        // and above 0.25 it is orange; for example 30 gives 0.30, which is orange. The bar clamps
        // anything above 100%.
        g.drawString(font, FissionText.str("phoenix_fission.ui.fusion_hud.contamination"), x, y, C_MID, false);
        String cs = Math.round(contam * 100) + "%";
        g.drawString(font, cs, x + cw - font.width(cs), y, contam > 0.6 ? C_RED : (contam > 0.25 ? C_ORANGE : C_WHITE), false);
        bar(g, x, y + 10, cw, 5, contam, contam > 0.6 ? C_RED : (contam > 0.25 ? C_ORANGE : C_GREEN));
        y += 21;

        // ── Status flags ────────────────────────────────────────────────────
        int ix = x;
        // Each indicator returns the x where the next one starts, so they pack left to right.
        // IRRADIATED only appears while radiation is active and always shows as ok. PURGE only
        // appears when there is contamination, and its return value is not needed because it is
        // last.
        ix = indicator(g, font, ix, y, "COOLANT", machine.isCoolantOk());
        ix = indicator(g, font, ix, y, "WASTE", !machine.isWasteBlocked());
        ix = indicator(g, font, ix, y, "GAS", machine.isGasOk());
        if (machine.isRadiationActive()) ix = indicator(g, font, ix, y, "IRRADIATED", true);
        if (machine.getContamination() > 0) indicator(g, font, ix, y, "PURGE", machine.isPurgeOk());
        y += 14;

        // ── Status line ─────────────────────────────────────────────────────
        String status;
        int statusColor;
        // The first matching condition wins, in this order: scram, quench, power, fuel, gas,
        // coolant, waste, weak field. Only when none apply is the plasma reported stable.
        if (machine.isScrammed()) {
            status = FissionText.str("phoenix_fission.ui.fusion_hud.scrammed_clear_the_scram_hatch");
            statusColor = C_RED;
        } else if (machine.getQuenchTicks() > 0) {
            // Converts quench ticks to seconds at 20 ticks per second and adds one; for example 30
            // ticks shows 2.
            status = FissionText.str("phoenix_fission.ui.fusion_hud.quenched_restarting_in_s", machine.getQuenchTicks() / 20 + 1);
            statusColor = C_RED;
        } else if (!machine.isPowered()) {
            status = FissionText.str("phoenix_fission.ui.fusion_hud.field_unpowered_supply_energy_to");
            statusColor = C_RED;
        } else if (!machine.isFueled()) {
            status = FissionText.str("phoenix_fission.ui.fusion_hud.no_fuel_deuterium_and_tritium");
            statusColor = C_GOLD;
        } else if (!machine.isGasOk()) {
            status = FissionText.str("phoenix_fission.ui.fusion_hud.no_pressure_gas_the_chamber");
            statusColor = C_ORANGE;
        } else if (!machine.isCoolantOk()) {
            status = FissionText.str("phoenix_fission.ui.fusion_hud.coils_overheating_supply_coolant");
            statusColor = C_ORANGE;
        } else if (machine.isWasteBlocked()) {
            status = FissionText.str("phoenix_fission.ui.fusion_hud.waste_backing_up_empty_the");
            statusColor = C_ORANGE;
        } else if (ratio < 1.0) {
            status = FissionText.str("phoenix_fission.ui.fusion_hud.field_too_weak_lower_the");
            statusColor = C_ORANGE;
        } else {
            status = FissionText.str("phoenix_fission.ui.fusion_hud.plasma_stable");
            statusColor = C_GREEN;
        }
        // Wraps the message to the content width. Any line whose 9 px glyphs would reach into the
        // controls strip is dropped, along with every line after it.
        for (var line : font.split(Component.literal(status), cw)) {
            // Lines use a 10 px pitch with 9 px glyphs. Wrapping stops before the controls area.
            if (y + 9 > h - CONTROLS_H) break;
            g.drawString(font, line, x, y, statusColor, false);
            y += 10;
        }

        // ── Controls area (throttle / pressure labels) ──────────────────────
        g.fill(x, h - CONTROLS_H, x + cw, h - CONTROLS_H + 1, 0x4400E5CC);
        // Both labels sit 17 px above the bottom, inside the 26 px strip under the divider. The
        // pressure label starts just past the horizontal middle.
        int fieldY = h - 20;
        g.drawString(font, FissionText.label("phoenix_fission.ui.fusion_hud.throttle"), x, fieldY + 3, C_MID, false);
        g.drawString(font, FissionText.label("phoenix_fission.ui.fusion_hud.pressure"), x + cw / 2 + 4, fieldY + 3, C_MID, false);

        // The frame is drawn last so it stays on top of everything drawn inside it.
        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    /**
     * Draws the left text starting at lx and right-aligns the right text so it ends exactly at rx.
     */
    private static void row(GuiGraphics g, Font font, int lx, int rx, int y, String left, int lc, String right, int rc) {
        g.drawString(font, left, lx, y, lc, false);
        g.drawString(font, right, rx - font.width(right), y, rc, false);
    }

    /**
     * Draws a 5x5 dot, then the label 8 px to its right, both red when not ok. It returns the x
     * after the label plus an 8 px gap; for example x = 8 with a 40 px label returns 64.
     */
    private static int indicator(GuiGraphics g, Font font, int x, int y, String label, boolean ok) {
        g.fill(x, y + 1, x + 5, y + 6, ok ? C_GREEN : C_RED);
        g.drawString(font, label, x + 8, y, ok ? C_MID : C_RED, false);
        return x + 8 + font.width(label) + 8;
    }

    /**
     * Draws the translucent track at full width, then a fill whose width is the clamped fraction
     * times w, rounded; for example w = 100 and frac 0.555 give 56. Equal start and end colours
     * make the gradient solid, and a zero-width fill is skipped.
     */
    private static void bar(GuiGraphics g, int x, int y, int w, int h, double frac, int color) {
        g.fill(x, y, x + w, y + h, 0x33FFFFFF);
        int fill = (int) Math.round(w * Math.max(0, Math.min(1, frac)));
        if (fill > 0) GuiDraw.drawGradientRect(g, x, y, fill, h, color, color, true);
    }
}
