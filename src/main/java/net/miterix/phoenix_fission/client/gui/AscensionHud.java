/*
 * Draws the ascension reactor's control page and turns mouse input into control changes. Each
 * render advances the shared history, paints the header and state badge, and stops after a notice
 * if the structure is not formed. Otherwise it lays the sections out from top to bottom, each
 * section method taking a y and returning the next. The controls block records the slider rows and
 * the SCRAM rectangle as it draws, and click, drag and scroll hit-test against those stored
 * positions, so input follows whatever was last rendered. Every change goes out through the
 * Controls callback.
 */
package net.miterix.phoenix_fission.client.gui;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.AscensionReactorMachine;
import net.miterix.phoenix_fission.client.FissionText;

/**
 * Control page of the ascension reactor: header with state badge, the 4-phase ladder, three
 * gauges each with a recommended-band tint and a disturbance forecast, field stability, a
 * context-sensitive guidance banner, and the control block (RODS / COILS / INJECT sliders, a
 * SCRAM button, coolant, rods/coils and output readouts). The sliders are mouse-draggable and
 * scrollable.
 */
@OnlyIn(Dist.CLIENT)
public class AscensionHud implements CanvasPainter {

    // Palette shared with the graphs page.
    private static final int BG_TOP = 0xFF02101A;
    private static final int BG_BOT = 0xFF010508;
    private static final int C_TEAL  = 0xFF00B8A5;
    private static final int C_CYAN  = 0xFF00E5CC;
    private static final int C_DIM   = 0xFF3A5E6A;
    private static final int C_MID   = 0xFF7FA3AE;
    private static final int C_WHITE = 0xFFDCF0F4;
    private static final int C_GREEN = 0xFF33FF88;
    private static final int C_GOLD  = 0xFFFFC040;
    private static final int C_RED   = 0xFFFF4444;
    private static final int C_ORANGE = 0xFFFF8833;

    /**
     * Indexed by gauge kind 0 to 2, matching the three-gauge loop in render and the first three
     * rows of the machine's BANDS.
     */
    private static final int[] GAUGE_COLOR = { 0xFF44AAFF, 0xFFFF8833, 0xFFC98CFF }; // flux, heat, plasma
    /**
     * Phase n (1 to 4) uses entry n - 1, both for the badge text and for the ladder box at slot i.
     */
    private static final String[] PHASES = { "IGNITION", "COUPLING", "SUSTAIN", "ASCEND" };

    // ---- Interaction ----
    private static final int FORECAST = 20;     // upcoming seconds shown in each gauge's disturbance forecast
    // Slider layout.
    private static final int SLIDER_X = 56, SLIDER_W = 150;
    /**
     * Order matches control kinds 0/1/2, so row i both reads m.control(i) and sends kind i.
     */
    private static final String[] SLIDER_NAMES = { "RODS", "COILS", "INJECT" };
    private static final int SLIDERS = 3;

    private final int[] sliderY = new int[SLIDERS];

    private final AscensionReactorMachine m;
    private final AscensionHistory history;
    private final Controls controls;
    /**
     * lastSent packs slider and value as which * 1000 + value; for example COILS at 42 gives 1042,
     * and -1 means nothing has been sent yet.
     */
    private int dragging = -1, lastSent = -1; // dragged slider index / last slider+value key sent
    /**
     * scramW stays 0 until the controls block is first drawn, and click requires it to be positive
     * before treating a press as SCRAM.
     */
    private int scramX, scramY, scramW;       // the SCRAM block, set during render for hit-testing

    /**
     * Routes control changes back to the machine: kinds 0/1/2 are the RODS/COILS/INJECT
     * sliders (value 0-100), kind 3 is SCRAM.
     */
    public interface Controls { void set(int kind, int value); }

    public AscensionHud(AscensionReactorMachine machine, AscensionHistory history, Controls controls) {
        this.m = machine; this.history = history; this.controls = controls;
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;
        // Sampling happens here, so the history only advances while this page is being drawn;
        // sampleIfDue's 500 ms gate keeps the rate independent of frame rate.
        history.sampleIfDue(m);
        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);
        GuiDraw.header(g, font, w, FissionText.str("phoenix_fission.ui.ascension_hud.ascension_reactor"));

        // State badge
        String badge; int badgeColor;
        // The first matching state wins: unformed, then cooldown, then OFF, then ASCENDED, and
        // only then a running phase name. For example, phase 2 shows PHASES[1], "COUPLING".
        if (!m.isFormed()) { badge = FissionText.str("phoenix_fission.ui.ascension_hud.offline"); badgeColor = C_DIM; }
        else if (m.cooldown() > 0) { badge = FissionText.str("phoenix_fission.ui.ascension_hud.scrammed_s", m.cooldown()); badgeColor = C_RED; }
        else if (m.phase() == AscensionReactorMachine.OFF) { badge = FissionText.str("phoenix_fission.ui.ascension_hud.standby"); badgeColor = C_GOLD; }
        else if (m.phase() == AscensionReactorMachine.ASCENDED) { badge = FissionText.str("phoenix_fission.ui.ascension_hud.ascended"); badgeColor = 0xFFFFFFFF; }
        else { badge = PHASES[m.phase() - 1]; badgeColor = C_GREEN; }
        GuiDraw.badge(g, font, w, badge, badgeColor);

        // The early return skips the controls block, so the slider rows and SCRAM rectangle keep
        // their values from the last formed frame.
        if (!m.isFormed()) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.ascension_hud.structure_not_complete"), 8, 24, C_DIM, false);
            GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
            return;
        }

        ladder(g, font, w);
        // Starts below the ladder, which occupies y 21 to 33. Three gauges at 36 px each take y
        // from 46 to 154, stability adds 24 (178), and the banner adds 14, so the controls start
        // at 192.
        int y = 46;
        for (int k = 0; k < 3; k++) y = gauge(g, font, w, y, k);
        y = stability(g, font, w, y);
        y = banner(g, font, w, y);
        controlsBlock(g, font, w, y, mouseX, mouseY);

        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    /* ---------- Ladder ---------- */
    private void ladder(GuiGraphics g, Font font, int w) {
        int phase = m.phase();
        // Four equal cells, each drawn 3 px narrower to leave a gap; for example w 200 gives cw 46
        // and 43 px boxes.
        int cw = (w - 16) / 4;
        for (int i = 0; i < 4; i++) {
            int x = 8 + i * cw;
            boolean done = phase > i + 1, now = phase == i + 1;
            // Precedence groups this as done || (ASCENDED && i == 3), so at ASCENDED the final box
            // also turns green even though no step lies beyond it.
            int col = done || phase == AscensionReactorMachine.ASCENDED && i == 3 ? C_GREEN : now ? C_CYAN : C_DIM;
            g.fill(x, 21, x + cw - 3, 33, 0x55000000);
            GuiDraw.drawBorder(g, x, 21, cw - 3, 12, col, 1);
            g.drawString(font, PHASES[i], x + (cw - 3 - font.width(PHASES[i])) / 2, 23, col, false);
            // Only the current phase below ASCEND gets a partial bar. For example, a timer of 15
            // against a PHASE_SECONDS entry of 60 fills a quarter of the cw - 5 span.
            if (now && i < 3) {
                float f = Mth.clamp((float) m.phaseTimer() / AscensionReactorMachine.PHASE_SECONDS[phase], 0f, 1f);
                g.fill(x + 1, 31, x + 1 + (int) ((cw - 5) * f), 33, C_GREEN);
            } else if (done) {
                g.fill(x + 1, 31, x + cw - 4, 33, C_GREEN);
            }
        }
    }

    /* ---------- Gauge: label/value + band + disturbance forecast ---------- */
    private int gauge(GuiGraphics g, Font font, int w, int y, int kind) {
        int x = 8, cw = w - 16;
        // Flux and heat (kinds 0 and 1) are always live; plasma counts only from COUPLING onward
        // and is otherwise drawn dimmed with "idle".
        boolean live = kind < 2 || m.phase() >= AscensionReactorMachine.COUPLING;
        double v = m.gauge(kind), lo = AscensionReactorMachine.BANDS[kind][0], hi = AscensionReactorMachine.BANDS[kind][1];
        // Both band edges are inclusive, so a value exactly at lo or hi is drawn in range.
        boolean in = v >= lo && v <= hi;
        int color = GAUGE_COLOR[kind];
        g.drawString(font, AscensionReactorMachine.GAUGES[kind], x, y, live ? C_MID : C_DIM, false);
        String value = String.format(Locale.ROOT, "%.0f", v) + (live ? "  (" + (int) lo + "-" + (int) hi + ")" : "  idle");
        g.drawString(font, value, x + cw - font.width(value), y, live ? (in ? C_WHITE : C_RED) : C_DIM, false);
        int by = y + 10;                               // bar
        g.fill(x, by, x + cw, by + 8, 0x66000000);
        // The band edges are percentages of the bar width; for example cw 184 with a 40 to 70 band
        // spans x+73 to x+128.
        g.fill(x + (int)(cw * lo / 100), by, x + (int)(cw * hi / 100), by + 8, 0x4433FF88);       // recommended band
        g.fill(x, by + 1, x + (int)(cw * Mth.clamp((float)(v / 100), 0, 1)), by + 7, live ? (in ? color : C_RED) : C_DIM);
        GuiDraw.drawBorder(g, x, by, cw, 8, 0x6600B8A5, 1);

        int fy = by + 16;                              // upcoming disturbances, fading with distance
        double amp = AscensionReactorMachine.amplitudeOf(m.phase());
        g.fill(x, fy, x + cw, fy + 1, 0x33ffffff);
        // Integer division can leave a strip unused at the right; for example cw 184 gives a step
        // of 9, so the 20 cells cover 180 px.
        int step = cw / FORECAST;
        for (int j = 0; j < FORECAST; j++) {
            // One forecast sample per upcoming second, starting one second after the current run
            // time. Seed, kind and amplitude come from the machine, so the preview is computed
            // from the same inputs the machine exposes.
            double d = AscensionReactorMachine.disturbance(m.runSeed(), kind, m.runSeconds() + 1 + j, amp);
            // Height is scaled and capped at 6 px; for example d = -8 gives 4.4, which becomes 4
            // px.
            int hgt = (int) Mth.clamp(Math.abs(d) * 0.55, 0, 6);
            // Alpha drops by 8 per second ahead, from 255 down to 103 at j = 19. Positive values
            // draw orange above the line; zero or negative values draw blue below it.
            int fx = x + j * step, fc = d > 0 ? C_ORANGE : 0xFF44AAFF, a = 255 - j * 8;
            if (d > 0) g.fill(fx, fy - hgt, fx + step - 1, fy, (a << 24) | (fc & 0xFFFFFF));
            else       g.fill(fx, fy + 1, fx + step - 1, fy + 1 + hgt, (a << 24) | (fc & 0xFFFFFF));
        }
        return y + 36;
    }

    /* ---------- Field stability ---------- */
    private int stability(GuiGraphics g, Font font, int w, int y) {
        int x = 8, cw = w - 16;
        double s = m.stability();
        g.drawString(font, FissionText.str("phoenix_fission.ui.ascension_graphs_page.field_stability"), x, y, C_MID, false);
        String v = Math.round(s) + "%";
        g.drawString(font, v, x + cw - font.width(v), y, s < 30 ? C_RED : C_WHITE, false);
        g.fill(x, y + 10, x + cw, y + 17, 0x66000000);
        // Colour thresholds: below 30 is red, below 60 is orange, and anything else is green.
        g.fill(x, y + 10, x + (int)(cw * s / 100), y + 17, s < 30 ? C_RED : s < 60 ? C_ORANGE : C_GREEN);
        g.fill(x + cw / 2, y + 8, x + cw / 2 + 1, y + 19, 0x88ffffff);           // 50% marker
        GuiDraw.drawBorder(g, x, y + 10, cw, 7, 0x6600B8A5, 1);
        return y + 24;
    }

    /* ---------- Banner (context-sensitive guidance) ---------- */
    private int banner(GuiGraphics g, Font font, int w, int y) {
        String text; int color;
        // Guidance is a strict priority chain, so only the most urgent message shows; for example,
        // an active cooldown hides a meltdown countdown.
        if (m.cooldown() > 0) { text = FissionText.str("phoenix_fission.ui.ascension_hud.scrammed_the_core_is_held"); color = C_RED; }
        else if (m.meltdownTimerTicks >= 0) { text = FissionText.str("phoenix_fission.ui.ascension_hud.meltdown_in_s_cool_the", m.meltdownTimerTicks / 20 + 1); color = C_RED; }
        else if (m.isScramActive()) { text = FissionText.str("phoenix_fission.ui.ascension_hud.scram_hatch_signal_clear_it"); color = C_RED; }
        else if (m.event() != AscensionReactorMachine.EVENT_NONE) { text = FissionText.str("phoenix_fission.ui.ascension_hud.for_s", AscensionReactorMachine.EVENT_NAMES[m.event()], m.eventLeft()); color = C_RED; }
        else if (m.warnKind() != AscensionReactorMachine.EVENT_NONE) { text = FissionText.str("phoenix_fission.ui.ascension_hud.warning_in_s", AscensionReactorMachine.EVENT_NAMES[m.warnKind()], m.nextEventIn()); color = C_GOLD; }
        else if (!m.lastHasCoolant) { text = FissionText.str("phoenix_fission.ui.ascension_hud.no_coolant_reaching_the_coolers"); color = C_GOLD; }
        else if (m.phase() == AscensionReactorMachine.OFF) { text = FissionText.str("phoenix_fission.ui.ascension_hud.waiting_for_fuel_and_active"); color = C_MID; }
        else if (m.phase() >= AscensionReactorMachine.COUPLING && !m.isGasOk()) { text = FissionText.str("phoenix_fission.ui.ascension_hud.no_injection_gas_in_the"); color = C_GOLD; }
        else if (m.phase() >= AscensionReactorMachine.COUPLING && !m.isRingPowered()) { text = FissionText.str("phoenix_fission.ui.ascension_hud.not_enough_power_for_the"); color = C_RED; }
        else if (m.phase() == AscensionReactorMachine.ASCENDED) { text = FissionText.str("phoenix_fission.ui.ascension_hud.ascended_the_ring_adds_to"); color = 0xFFFFFFFF; }
        else { text = FissionText.str("phoenix_fission.ui.ascension_hud.hold_all_gauges_in_their"); color = C_MID; }
        // Text is cut to the page's inner width rather than wrapped.
        g.drawString(font, font.plainSubstrByWidth(text, w - 16), 8, y, color, false);
        return y + 14;
    }

    /* ---------- Controls block (RODS / COILS / INJECT + SCRAM + readout) ---------- */
    private void controlsBlock(GuiGraphics g, Font font, int w, int y, int mouseX, int mouseY) {
        for (int i = 0; i < SLIDERS; i++) {
            int sy = y + i * 15;
            // Stored every frame so that sliderAt tests against the rows as last drawn.
            sliderY[i] = sy;
            int v = m.control(i);
            g.drawString(font, SLIDER_NAMES[i], 8, sy + 2, C_MID, false);
            g.fill(SLIDER_X, sy + 4, SLIDER_X + SLIDER_W, sy + 9, 0x66000000);
            // The fill and the handle share the same x; for example v 40 gives 150 * 0.4 = 60 px
            // from SLIDER_X.
            g.fill(SLIDER_X, sy + 4, SLIDER_X + (int) (SLIDER_W * v / 100.0), sy + 9, 0x8800B8A5);
            GuiDraw.drawBorder(g, SLIDER_X, sy + 4, SLIDER_W, 5, 0x6600B8A5, 1);
            int hx = SLIDER_X + (int) (SLIDER_W * v / 100.0);   // handle
            g.fill(hx - 2, sy + 1, hx + 2, sy + 12, C_CYAN);
            g.drawString(font, v + "%", SLIDER_X + SLIDER_W + 6, sy + 2, C_WHITE, false);
        }
        // Readouts sit one pixel below the three 15 px slider rows.
        int ry = y + SLIDERS * 15 + 1;
        String cooling = m.lastHasCoolant
                ? FissionText.str("phoenix_fission.ui.ascension_hud.cooling", m.lastProvidedCooling, m.lastRequiredCooling)
                : FissionText.str("phoenix_fission.ui.ascension_hud.no_coolant");
        g.drawString(font, cooling, 8, ry, m.lastHasCoolant ? C_MID : C_RED, false);
        String rods = FissionText.str("phoenix_fission.ui.ascension_hud.x_rods_ring_coils", m.lastParallels, m.ringCoils());
        g.drawString(font, rods, w - 8 - font.width(rods), ry, C_MID, false);

        int by = ry + 12;
        // Written each frame for the hover check below and for click.
        scramX = 8; scramY = by; scramW = 60;
        boolean over = mouseX >= scramX && mouseX < scramX + scramW && mouseY >= scramY && mouseY < scramY + 14;
        g.fill(scramX, scramY, scramX + scramW, scramY + 14, over ? 0x66FF4444 : 0x44FF4444);
        GuiDraw.drawBorder(g, scramX, scramY, scramW, 14, over ? C_RED : 0x99FF4444, 1);
        String scram = FissionText.str("phoenix_fission.ui.ascension_hud.scram");
        g.drawString(font, scram, scramX + (scramW - font.width(scram)) / 2, scramY + 3, C_RED, false);

        String out = m.lastGeneratedEUt + " + " + m.fusionEut() + " EU/t";
        // Colour depends on the machine's total rather than on the two printed figures.
        g.drawString(font, out, 76, by + 1, m.totalEut() > 0L ? C_GOLD : C_DIM, false);
        String stats = FissionText.str("phoenix_fission.ui.ascension_hud.runs_lost_ascended_x", m.scrams(), m.ascensions());
        g.drawString(font, stats, 76, by + 10, C_DIM, false);
    }

    private int sliderAt(double mx, double my) {
        for (int i = 0; i < SLIDERS; i++) {
            // Rows are 14 px tall, and the hit area reaches 4 px past each end of the track so a
            // handle sitting at 0% or 100% can still be grabbed.
            if (my >= sliderY[i] && my < sliderY[i] + 14 && mx >= SLIDER_X - 4 && mx <= SLIDER_X + SLIDER_W + 4) return i;
        }
        return -1;
    }

    private void setFromMouse(int which, double mx) {
        // Maps cursor x onto 0..100 and clamps outside the track; for example mx 131 gives (131 -
        // 56) / 150 = 0.5, which sends 50.
        int value = (int) Math.round(Mth.clamp((mx - SLIDER_X) / SLIDER_W, 0, 1) * 100);
        int key = which * 1000 + value;
        // Skips sends while a drag keeps landing on the same value.
        if (key == lastSent) return;
        lastSent = key;
        controls.set(which, value);
    }

    /* ---------- Input ---------- */
    @Override
    public boolean click(double mx, double my, int button) {
        // Only the left button is handled.
        if (button != 0) return false;
        // The SCRAM's value is ignored, so 0 is passed.
        if (mx >= scramX && mx < scramX + scramW && my >= scramY && my < scramY + 14 && scramW > 0) { controls.set(AscensionReactorMachine.C_SCRAM, 0); return true; }
        int s = sliderAt(mx, my);
        // Clearing lastSent first makes a click always send, even when the value equals the last
        // one sent by a drag.
        if (s >= 0) { dragging = s; lastSent = -1; setFromMouse(s, mx); return true; }
        return false;
    }

    @Override
    public void drag(double mx, double my, int button) { if (dragging >= 0) setFromMouse(dragging, mx); }

    @Override
    public void release(int button) { dragging = -1; }

    @Override
    public boolean scroll(double mx, double my, double amount) {
        int s = sliderAt(mx, my);
        // Only the sign of the scroll is used, so one event moves 5% whatever its size. The step
        // starts from the machine's current value and bypasses lastSent; for example 98 scrolled
        // up sends 100.
        if (s < 0) return false;
        // One notch nudges the value by 5%, clamped to the slider's 0..100 range.
        controls.set(s, (int) Mth.clamp(m.control(s) + Math.signum(amount) * 5.0, 0, 100));
        return true;
    }
}
