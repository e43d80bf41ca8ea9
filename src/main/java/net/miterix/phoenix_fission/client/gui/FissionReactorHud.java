/*
 * Paints the reactor tab every frame and handles its wheel and click input through the
 * CanvasPainter hooks. render takes a throttled sample into its own FissionHistory, draws the
 * background, header and a state badge, then draws either the overview or, while details is set,
 * the scrolled component list. The two views are swapped by clicking a link that link() records
 * while drawing, so click() tests against last frame's rectangle. render clears linkW first, so a
 * frame that draws no link turns clicks off. scroll() only moves the offset; render clamps it
 * against the height the component list returned on the previous frame.
 */
package net.miterix.phoenix_fission.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.block.FissionFuelRodBlock;
import net.miterix.phoenix_fission.api.block.iface.IFissionFuelRodType;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.client.FissionText;

/**
 * "Reactor" tab for a fission core: its heat against the safe capacity, the running / SCRAM /
 * meltdown state, the heat made and taken off per tick, the output, a chart of the net heat and
 * the cooling over the last minute, its stability and sensors, and the rods, coolers and
 * moderators it is built from. "details >" opens the component view: each rod, moderator and
 * cooler type with its figures, and the breeder blankets, scrolled with the wheel; "[< BACK]"
 * returns.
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

    /**
     * getInstability() indexes this array directly, so it must stay in 0..3. The entries are
     * translation-key suffixes.
     */
    private static final String[] INSTABILITY = { "stable_2", "low", "moderate", "high" };
    /**
     * Height of the chart box in pixels, including its 1px border.
     */
    private static final int CHART_H = 34;

    private final FissionWorkableElectricMultiblockMachine machine;
    /** The chart's samples. */
    private final FissionHistory history = new FissionHistory();
    /** The component view is open. */
    private boolean details;
    /** Where "details >" or "[< BACK]" was drawn last frame, for the click; 0 wide until then. */
    private int linkX, linkY, linkW;
    /** The component view's scroll offset, and the height it drew last frame, which bounds it. */
    private int scroll = 0, contentHeight = 0;

    public FissionReactorHud(FissionWorkableElectricMultiblockMachine machine) {
        this.machine = machine;
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;
        // The sample is taken before drawing so this frame's chart includes it. sampleIfDue
        // returns early inside its interval, so calling it every frame records at most one sample
        // per interval.
        history.sampleIfDue(machine);
        GuiDraw.drawGradientRect(g, 0, 0, w, h, BG_TOP, BG_BOT, false);

        // Header band + status badge; a core holding blankets is a breeder.
        GuiDraw.header(g, font, w, FissionText.str(machine.getBlanketCount() > 0
                ? "phoenix_fission.ui.fission_reactor_hud.breeder_fission_reactor"
                : "phoenix_fission.ui.fission_reactor_hud.fission_reactor"));

        // Every check in this class treats a negative value as no countdown and zero or more as
        // ticks left.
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
        GuiDraw.badge(g, font, w, badge, badgeColor);

        int x = 8;
        int cw = w - 16;
        int y = 24;
        // Cleared on every frame so that click() ignores input until link() draws again. The
        // unformed screen and the meltdown overview never draw a link, so clicks do nothing there.
        linkW = 0;
        // Unformed skips every readout but still draws the frame before returning.
        if (!formed) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.ascension_hud.structure_not_complete"), x, y, C_DIM, false);
            GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
            return;
        }
        if (details) {
            // Drawn at a fixed y of 20, above the clipped area that starts at 30, so the back link
            // stays in place while the list scrolls.
            link(g, font, x, 20, FissionText.str("phoenix_fission.ui.fission_reactor_hud.back"));
            // Under the link the view scrolls; scroll() never clamps, so the offset is pulled back
            // into [0, maxScroll] before every draw.
            scroll = Math.max(0, Math.min(Math.max(0, contentHeight - (h - 2)), scroll));
            GuiDraw.enableScissor(g, 0, 30, w, h - 2);
            g.pose().pushPose();
            g.pose().translate(0, -scroll, 0);
            // The list is drawn in unscrolled coordinates and shifted by the pose. Its returned
            // height bounds the clamp on the next frame.
            contentHeight = components(g, font, x, cw);
            // Popping restores the unshifted pose, so the border drawn afterwards does not move
            // with the scroll.
            g.pose().popPose();
            g.disableScissor();
        } else overview(g, font, x, y, cw, h, countdown);
        GuiDraw.drawBorder(g, 0, 0, w, h, C_TEAL, 1);
    }

    private void overview(GuiGraphics g, Font font, int x, int y, int cw, int h, int countdown) {
        // ── Core heat against the safe capacity ─────────────────────────────
        double heat = machine.getHeat();
        double safe = machine.getMaxSafeHeatHU();
        // A non-positive capacity reads as 0 instead of dividing by it. 900/1000 = 0.9 is past
        // 0.75 and shows orange; anything past 1.0 shows red.
        double frac = safe <= 0 ? 0 : heat / safe;
        int heatColor = frac > 1.0 ? C_RED : (frac > 0.75 ? C_ORANGE : C_GREEN);
        g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud.core_heat"), x, y, C_MID, false);
        String hs = Math.round(heat) + " / " + Math.round(safe) + " HU";
        // The text is right-aligned by starting it one text width short of the right edge.
        g.drawString(font, hs, x + cw - font.width(hs), y, frac > 1.0 ? C_RED : C_WHITE, false);
        bar(g, x, y + 11, cw, 8, frac, heatColor);
        // The coolers' threshold tick, on the same 0..safe scale; none without coolers.
        if (machine.getCoolerCount() > 0 && safe > 0) {
            // The marker sits at the threshold's fraction of the capacity, capped at 1 so a
            // threshold above capacity lands on the right edge. For example, cw 200, threshold 500
            // and safe 1000 put it at x + 100.
            int tx = x + (int) (cw * Math.min(1.0, machine.getCoolerThreshold() / safe));
            // One pixel wide, running from y+9 to y+21, so it sticks out 2px above and below the
            // bar, which spans y+11 to y+19.
            g.fill(tx, y + 9, tx + 1, y + 21, 0x88FFFFFF);
        }
        // 26px covers the label, the bar and the gap before the next section.
        y += 26;

        // ── Per tick ────────────────────────────────────────────────────────
        y = heading(g, font, x, y, cw, FissionText.str("phoenix_fission.ui.fission_reactor_hud.per_tick"));
        int rowH = 12;
        int lx = x + 6;
        int rx = x + cw - 6;
        long net = machine.getNetHeatPerTick();
        row(g, font, lx, rx, y, "+" + machine.getHeatMadePerTick() + " HU " + FissionText.str("phoenix_fission.ui.fission_graphs_page.production"),
                C_ORANGE, "-" + machine.getHeatCooledPerTick() + " HU " + FissionText.str("phoenix_fission.ui.fission_graphs_page.cooling"), C_CYAN);
        y += rowH;
        // A zero net shows the stable word in white. Otherwise positive is orange with a plus sign
        // and negative is green.
        row(g, font, lx, rx, y, FissionText.str("phoenix_fission.ui.fission_reactor_hud.net_rate"), C_MID, net == 0
                ? FissionText.str("phoenix_fission.ui.fission_reactor_hud.stable")
                : (net > 0 ? "+" : "") + net + " HU/t", net > 0 ? C_ORANGE : (net < 0 ? C_GREEN : C_WHITE));
        y += rowH;
        row(g, font, lx, rx, y, machine.getGeneratedEUt() + " EU/t", machine.getGeneratedEUt() > 0 ? C_GOLD : C_DIM,
                FissionText.str("phoenix_fission.ui.fission_reactor_hud.x_parallels", machine.getParallels()), C_CYAN);
        y += rowH;
        // This line adds a row only while the core reports over-cooling.
        if (machine.isOverCooled()) {
            g.drawString(font, FissionText.label("phoenix_fission.ui.fission_reactor_hud.over_cooled_90_coolant_refund"), x, y, C_CYAN, false);
            y += rowH;
        }
        y += 4;

        // ── Net heat and cooling over the last minute ───────────────────────
        y = heading(g, font, x, y, cw, FissionText.str("phoenix_fission.ui.fission_reactor_hud.net_heat_coolant"));
        // chart() returns the y below its legend.
        y = chart(g, font, x, y, cw) + 4;

        // ── Stability, sensors and coolant ──────────────────────────────────
        String stab = FissionText.str("phoenix_fission.ui.fission_reactor_hud.stab") + " " + Math.round(machine.getHeatPercent()) + "% "
                + FissionText.str("phoenix_fission.ui.fission_reactor_hud." + INSTABILITY[machine.getInstability()]);
        String sens = FissionText.str("phoenix_fission.ui.fission_reactor_hud.sens") + " " + (machine.getSensorCount() > 0
                ? String.valueOf(machine.getSensorCount()) : FissionText.str("phoenix_fission.ui.fission_reactor_hud.absent"));
        // Instability index 2 or higher (moderate or high) turns the stability text orange.
        row(g, font, x, x + cw, y, stab, machine.getInstability() >= 2 ? C_ORANGE : C_GREEN, sens,
                machine.getSensorCount() > 0 ? C_CYAN : C_DIM);
        y += rowH;
        // Coolers past their threshold that got no coolant in the last tick.
        g.drawString(font, FissionText.str(machine.hasCoolant()
                ? "phoenix_fission.ui.fission_reactor_hud.coolant_ok"
                : "phoenix_fission.ui.fission_reactor_hud.no_coolant"), x, y, machine.hasCoolant() ? C_GREEN : C_RED, false);
        y += rowH + 4;

        // ── Meltdown warning, in place of the components while it counts ────
        if (countdown >= 0) {
            // During a countdown this warning replaces the components section, and the method
            // returns before the details link is drawn. linkW stays 0, so the view cannot be
            // switched from here.
            boolean held = machine.isScramActive();
            g.drawString(font, FissionText.str(held
                    ? "phoenix_fission.ui.fission_reactor_hud.meltdown_scram_engaged"
                    : "phoenix_fission.ui.fission_reactor_hud.meltdown_imminent"), x, y, C_RED, false);
            y += 11;
            row(g, font, x, x + cw, y, FissionText.str("phoenix_fission.ui.fission_reactor_hud.meltdown"), C_RED,
                    (countdown / 20 + 1) + "s", C_RED);
            y += 11;
            String advice = FissionText.str("phoenix_fission.ui.fission_reactor_hud.structural_failure_imminent") + " "
                    + FissionText.str("phoenix_fission.ui.fission_reactor_hud.cool_the_core_below_critical") + " "
                    + FissionText.str(held
                    ? "phoenix_fission.ui.fission_reactor_hud.scram_has_paused_the_countdown"
                    : "phoenix_fission.ui.fission_reactor_hud.engage_scram_to_pause_the");
            // The advice is wrapped to the content width, one drawn line per wrapped piece, 10px
            // apart.
            for (var line : font.split(Component.literal(advice), cw)) {
                // Wrapping stops before the bottom edge.
                if (y + 9 > h - 4) break;
                g.drawString(font, line, x, y, held ? C_GOLD : C_RED, false);
                y += 10;
            }
            // Returning here skips the components section entirely.
            return;
        }

        // ── Components ──────────────────────────────────────────────────────
        String more = FissionText.str("phoenix_fission.ui.fission_reactor_hud.details");
        // The link is right-aligned on the heading's line, so the heading's rule runs under both.
        link(g, font, x + cw - font.width(more), y, more);
        y = heading(g, font, x, y, cw, FissionText.str("phoenix_fission.ui.fission_reactor_hud.components"));
        // Zero rods shows red because no rod means no heat is made.
        row(g, font, lx, rx, y, machine.getFuelRodCount() + " fuel rods", machine.getFuelRodCount() > 0 ? C_WHITE : C_RED,
                machine.getCoolerCount() + " coolers", C_WHITE);
        y += rowH;
        row(g, font, lx, rx, y, machine.getModeratorCount() + " moderators", C_WHITE,
                machine.getBlanketCount() + " blankets", C_MID);
        y += rowH;
        // What is missing is named; a core with nothing missing reads nominal.
        String note;
        int noteColor;
        // Only the first missing part is named, checked in the order rods, coolers, moderators.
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
    }

    /**
     * The component view: every rod, moderator and cooler type with its figures, then the blankets.
     * Returns the height it drew.
     */
    private int components(GuiGraphics g, Font font, int x, int cw) {
        // Starts at y 32, just inside the clip that begins at 30. All y values here are
        // unscrolled, so the returned height includes this start.
        int y = heading(g, font, x, 32, cw, FissionText.str("phoenix_fission.ui.fission_reactor_hud.components")
                + "  " + FissionText.str("phoenix_fission.ui.fission_reactor_hud.x_par", machine.getParallels()));
        // Rows here are 11px apart, against 12 in the overview.
        int lx = x + 6, rx = x + cw - 6, rowH = 11;
        // Each key is a rod type and its value is how many of that type are built in, shown as xN.
        // Every type takes three rows.
        for (var e : machine.getRodTypes().entrySet()) {
            IFissionFuelRodType t = e.getKey();
            // A type burns fuel only with a non-empty fuel key and a positive amount per cycle.
            // Otherwise it shows burns nothing.
            boolean burns = !t.getFuelKey().isEmpty() && t.getAmountPerCycle() > 0;
            row(g, font, lx, rx, y, t.getName() + " x" + e.getValue(), C_WHITE,
                    FissionText.str("phoenix_fission.ui.fission_reactor_hud.hu_rod", t.getBaseHeatProduction()), C_ORANGE);
            y += rowH;
            row(g, font, lx, rx, y, FissionText.str("phoenix_fission.ui.fission_reactor_hud.x_per_cycle", t.getAmountPerCycle()), C_MID,
                    burns ? FissionText.str("phoenix_fission.ui.fission_reactor_hud.burns_1_per", FissionFuelRodBlock.perItem(t,
                            machine.getFuelRodCount(), machine.getFuelDiscount()))
                            : FissionText.str("phoenix_fission.ui.fission_reactor_hud.burns_nothing"), C_MID);
            // An empty key reads as no fuel required; any other key is resolved through item().
            String fuel = t.getFuelKey().isEmpty() ? FissionText.str("phoenix_fission.ui.fission_reactor_hud.req_fuel_none")
                    : FissionText.str("phoenix_fission.ui.fission_reactor_hud.req_fuel", item(t.getFuelKey()));
            y += rowH;
            g.drawString(font, fuel, lx, y, C_DIM, false);
            y += rowH;
        }
        // The two extra pixels separate the sections.
        y = heading(g, font, x, y + 2, cw, "MODERATORS");
        // With no moderator types the section shows a one-row notice and the loop below draws
        // nothing.
        if (machine.getModeratorTypes().isEmpty()) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud.no_moderators_installed"), lx, y, C_DIM, false);
            y += rowH;
        }
        for (var e : machine.getModeratorTypes().entrySet()) {
            var t = e.getKey();
            row(g, font, lx, rx, y, t.getName() + " x" + e.getValue(), C_WHITE, t.getFuelDiscount() > 0
                    ? "-" + t.getFuelDiscount() + "% fuel" : FissionText.str("phoenix_fission.ui.fission_reactor_hud.no_discount"), C_MID);
            y += rowH;
            g.drawString(font, t.getParallelBonus() > 0
                    ? FissionText.str("phoenix_fission.ui.fission_reactor_hud.parallel", t.getParallelBonus())
                    : FissionText.str("phoenix_fission.ui.fission_reactor_hud.no_par_bonus"), lx, y, C_DIM, false);
            y += rowH;
        }
        y = heading(g, font, x, y + 2, cw, "COOLERS");
        if (machine.getCoolerTypes().isEmpty()) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud.no_cooler_blocks_installed"), lx, y, C_DIM, false);
            y += rowH;
            g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud.coolers_reduce_reactor_temperature"), lx, y, C_DIM, false);
            y += rowH;
        }
        for (var e : machine.getCoolerTypes().entrySet()) {
            var t = e.getKey();
            // The active state is evaluated against the current core heat, so it can change from
            // frame to frame.
            boolean passive = FissionWorkableElectricMultiblockMachine.isPassive(t);
            boolean active = FissionWorkableElectricMultiblockMachine.isActive(t, machine.getHeat());
            // The right side shows the block count for passive types and the start temperature in
            // K for the others.
            row(g, font, lx, rx, y, t.getName() + " x" + e.getValue(), C_WHITE, passive
                    ? FissionText.str("phoenix_fission.ui.fission_reactor_hud.passive_x", e.getValue())
                    : FissionText.str("phoenix_fission.ui.fission_reactor_hud.k_threshold", t.getCoolerTemperature()), C_CYAN);
            // The cooling the type's blocks take off together while active.
            y += rowH;
            row(g, font, lx, rx, y, FissionText.str(passive
                            ? "phoenix_fission.ui.fission_reactor_hud.always_active_no_coolant_needed"
                            : active ? "phoenix_fission.ui.fission_reactor_hud.active_now"
                            : "phoenix_fission.ui.fission_reactor_hud.idle_heat_threshold"), active ? C_GREEN : C_DIM,
                    FissionText.str("phoenix_fission.ui.fission_reactor_hud.x_tick", Math.round(t.getRatedCoolingHUt() * e.getValue())), C_MID);
            y += rowH;
        }

        // ── Breeder blankets: only their count is known ──────────────────────
        y = heading(g, font, x, y + 2, cw, FissionText.str("phoenix_fission.ui.fission_reactor_hud.breeder_reactor"));
        if (machine.getBlanketCount() == 0) {
            // With no blankets, four notice lines are drawn, each one row high.
            for (String key : new String[] { "no_blanket_installed", "no_blanket_blocks_detected",
                    "place_blanket_blocks_inside_the", "casing_to_begin_breeding_materials" }) {
                g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud." + key), lx, y, C_DIM, false);
                y += rowH;
            }
        } else {
            row(g, font, lx, rx, y, machine.getBlanketCount() + " blankets", C_WHITE,
                    FissionText.str("phoenix_fission.ui.fission_reactor_hud.nominal"), C_GREEN);
            y += rowH;
        }
        // The bottom y plus a margin, which render uses as the scroll bound.
        return y + 4;
    }

    /** The item's id; Unknown for an id that names no item. */
    private static String item(String id) {
        // tryParse gives null for a malformed id, and the registry lookup then checks that the
        // item exists.
        var rl = ResourceLocation.tryParse(id);
        return rl != null && BuiltInRegistries.ITEM.getOptional(rl).isPresent() ? rl.toString()
                : FissionText.str("phoenix_fission.ui.fission_reactor_hud.unknown");
    }

    /**
     * Net heat (gold) and cooling (cyan) per tick over the last minute on one scale; columns
     * where the coolers got no coolant are tinted red, and those where a meltdown counted carry a
     * red top strip.
     */
    private int chart(GuiGraphics g, Font font, int x, int y, int w) {
        g.fill(x, y, x + w, y + CHART_H, 0x33000000);
        GuiDraw.drawBorder(g, x, y, w, CHART_H, 0x6600B8A5, 1);
        // At least two samples are needed to draw a trace, so until then only a notice is shown.
        if (history.filled < 2) {
            g.drawString(font, FissionText.str("phoenix_fission.ui.fission_reactor_hud.collecting_data"), x + 4, y + CHART_H / 2 - 4, C_DIM, false);
        } else {
            // Starting at lo 0 and hi 1 keeps zero on the scale and the range at least one unit
            // tall, even when every sample is 0. Only the net series can pull lo down.
            double lo = 0, hi = 1;
            for (int i = 0; i < history.filled; i++) {
                lo = Math.min(lo, history.net[history.index(i)]);
                hi = Math.max(hi, Math.max(history.net[history.index(i)], history.cooled[history.index(i)]));
            }
            // One column per inner pixel. Column col maps to sample col·(filled−1)/(w−3),
            // multiplied before dividing: with w 200 and 120 samples, column 0 is the oldest, 100
            // maps to 60 and 197 maps to 119, the newest. The max(1, …) guard keeps a box 3px wide
            // or less from dividing by zero.
            for (int col = 0; col < w - 2; col++) {
                int i = history.index(col * (history.filled - 1) / Math.max(1, w - 3));
                // Columns without coolant get a faint red wash over their full height. Columns
                // where a meltdown counted get a 2px solid strip at the top.
                if (history.coolant[i] == 0) g.fill(x + 1 + col, y + 1, x + 2 + col, y + CHART_H - 1, 0x33FF4444);
                if (history.countdown[i] == 1) g.fill(x + 1 + col, y + 1, x + 2 + col, y + 3, C_RED);
            }
            // 10% headroom keeps the highest point off the top border.
            double max = hi * 1.1;
            // Cooling is traced first so the gold net line is drawn over it.
            GuiDraw.trace(g, x, y, w, CHART_H, history.filled, i -> history.cooled[history.index(i)], lo, max, C_CYAN);
            GuiDraw.trace(g, x, y, w, CHART_H, history.filled, i -> history.net[history.index(i)], lo, max, C_GOLD);
        }
        y += CHART_H + 3;
        int lx = x;
        // The colors and keys are parallel arrays; each swatch matches the chart element it
        // labels.
        int[] colors = { C_GOLD, C_CYAN, 0x33FF4444, C_RED };
        String[] keys = { "heat_net", "cool_hu_t", "coolant", "countdown" };
        for (int k = 0; k < keys.length; k++) {
            String label = FissionText.str("phoenix_fission.ui.fission_reactor_hud." + keys[k]);
            g.fill(lx, y + 2, lx + 5, y + 7, colors[k]);
            g.drawString(font, label, lx + 7, y, C_MID, false);
            // Each entry moves the next one along by the swatch, the label and a 6px gap.
            lx += 7 + font.width(label) + 6;
        }
        return y + 10;
    }

    @Override
    public boolean scroll(double mx, double my, double delta) {
        // Outside the component view the wheel does nothing, and false reports the event as
        // unused.
        if (!details) return false;
        // Each wheel notch moves 14px; render() clamps the result.
        scroll -= (int) (delta * 14);
        return true;
    }

    @Override
    public boolean click(double mx, double my, int button) {
        // Only the left button inside last frame's link counts. The box is the text width wide and
        // 10px tall, with exclusive right and bottom edges.
        if (button != 0 || linkW == 0 || mx < linkX || mx >= linkX + linkW || my < linkY || my >= linkY + 10) return false;
        // The scroll offset is kept across toggles; render clamps it again when the list is next
        // drawn.
        details = !details;
        return true;
    }

    /** Draws the view switch and notes where it stands for the click. */
    private void link(GuiGraphics g, Font font, int x, int y, String text) {
        g.drawString(font, text, x, y, C_CYAN, false);
        linkX = x;
        linkY = y;
        linkW = font.width(text);
    }

    private static int heading(GuiGraphics g, Font font, int x, int y, int w, String title) {
        g.drawString(font, title, x, y, C_CYAN, false);
        g.fill(x, y + 10, x + w, y + 11, 0x6600B8A5);
        // The next content starts 15px lower: 10 for the text, 1 for the rule and 4 for the gap.
        return y + 15;
    }

    private static void row(GuiGraphics g, Font font, int lx, int rx, int y, String left, int lc, String right, int rc) {
        g.drawString(font, left, lx, y, lc, false);
        // The right-hand text ends exactly at rx.
        g.drawString(font, right, rx - font.width(right), y, rc, false);
    }

    private static void bar(GuiGraphics g, int x, int y, int w, int h, double frac, int color) {
        g.fill(x, y, x + w, y + h, 0x33FFFFFF);
        // frac is clamped to 0..1 and rounded to whole pixels. A zero width skips the fill.
        int fill = (int) Math.round(w * Math.max(0, Math.min(1, frac)));
        if (fill > 0) GuiDraw.drawGradientRect(g, x, y, fill, h, color, color, true);
    }
}
