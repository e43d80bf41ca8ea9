/*
 * Draws the fission core's live readings as a worked heat balance: heat made minus heat cooled
 * gives the net per tick, then a base plus a per-component allowance gives the meltdown threshold,
 * followed by the cooling and output figures. paint is the parent page's drawing hook and receives
 * the graphics, font and width. It restarts the inherited y cursor, lays out the sections top to
 * bottom, and stores the final cursor in contentHeight so the scrollable parent knows how tall the
 * page is. A core that is not formed gets only a notice.
 */
package net.miterix.phoenix_fission.client.gui;

import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.client.FissionText;

/** Scrollable page that works the fission core's live readings through its heat balance. */
@OnlyIn(Dist.CLIENT)
public class FissionMathPage extends MathPage {

    private final FissionWorkableElectricMultiblockMachine m;

    public FissionMathPage(FissionWorkableElectricMultiblockMachine m) {
        super("phoenix_fission.ui.fission_math_page.fission_math");
        this.m = m;
    }

    @Override
    protected void paint(GuiGraphics g, Font r, int w) {
        int x = 8;
        // The inherited cursor is reset on every paint because the whole layout is rebuilt on each
        // call.
        y = 4;
        if (!m.isFormed()) {
            g.drawString(r, FissionText.str("phoenix_fission.ui.fission_graphs_page.reactor_not_formed"), x, y, C_DIM, false);
            // Only the single notice is drawn, so the page height covers that one line plus a
            // margin.
            contentHeight = y + 14;
            return;
        }
        double heat = m.getHeat();
        double safe = m.getMaxSafeHeatHU();
        long made = m.getHeatMadePerTick();
        long cooled = m.getHeatCooledPerTick();
        long net = m.getNetHeatPerTick();
        // Rods, coolers, moderators and blankets all count toward the per-component allowance; for
        // example, 4 rods, 2 coolers, 1 moderator and no blankets give 7.
        int components = m.getFuelRodCount() + m.getCoolerCount() + m.getModeratorCount() + m.getBlanketCount();

        head(g, r, x, w, "HEAT PER TICK");
        text(g, r, x, "Each running rod makes its heat every tick; the moderators multiply it. Every cooler past its "
                + "threshold takes off its rated cooling while it gets coolant.");
        line(g, r, x, w, "made (" + m.getFuelRodCount() + " rods x moderators)", "+" + made + " HU", C_GOLD);
        line(g, r, x, w, "cooled (" + m.getCoolerCount() + " coolers)", "-" + cooled + " HU", C_CYAN);
        // Only a positive net gets an explicit plus sign and red, because the core is heating. A
        // negative net already carries its own minus and shows green, as does zero.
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
        // The hint appears only while the core is still at or under the threshold and heating.
        // Dividing the ticks by 20 gives seconds: 1000 − 900 = 100 HU at +5 HU/t is 20 ticks, or
        // 1.0 s.
        if (heat <= safe && net > 0) {
            // At the current net rate the threshold is reached in (threshold - heat) / net ticks.
            line(g, r, x, w, "threshold reached in", fmt((safe - heat) / net / 20.0) + " s", C_GOLD);
        } else if (heat > safe && m.getMeltdownTimerTicks() >= 0) {
            // The integer addition runs before the string concatenation because it comes first.
            // 0–19 ticks read 1 s and 39 ticks read 2 s, so a running countdown never shows 0.
            line(g, r, x, w, "meltdown in", m.getMeltdownTimerTicks() / 20 + 1 + " s", C_RED);
        }
        // The passive coolers' share of the cooling, there at any heat.
        line(g, r, x, w, FissionText.str("phoenix_fission.ui.fission_math_page.passive_conductivity"),
                fmt(m.getPassiveConductivity()) + " HU/t", C_CYAN);
        line(g, r, x, w, FissionText.str("phoenix_fission.ui.fission_math_page.severity"),
                "x" + fmt(m.getMeltdownSeverity()), heat > safe ? C_RED : C_WHITE);
        // Integer division gives whole seconds; for example, 600 ticks read 30s.
        text(g, r, x, "Past the threshold a meltdown counts down " + FissionWorkableElectricMultiblockMachine.MELTDOWN_TICKS / 20
                + "s. SCRAM holds the countdown; falling back to the threshold clears it. The blast grows with the severity.");

        gap(6);
        head(g, r, x, w, "COOLING");
        // The threshold means nothing without coolers, so it reads "-" when there are none.
        line(g, r, x, w, "coolers start at (" + FissionText.str("phoenix_fission.ui.fission_math_page.min") + ")",
                m.getCoolerCount() == 0 ? "-" : m.getCoolerThreshold() + " K", C_WHITE);
        line(g, r, x, w, "coolant", m.hasCoolant() ? "ok" : "missing", m.hasCoolant() ? C_GREEN : C_RED);
        text(g, r, x, "A core below its coolers' threshold is not cooled, so it warms up to it first.");

        gap(6);
        head(g, r, x, w, "OUTPUT");
        line(g, r, x, w, "EU from the heat made (with moderator boost)", m.getGeneratedEUt() + " EU/t", C_GOLD);
        line(g, r, x, w, "parallels (rods + moderator bonus)", "x" + m.getParallels(), C_CYAN);
        // The page height is the final cursor plus a 4px margin.
        contentHeight = y + 4;
    }
}
