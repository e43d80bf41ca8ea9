package net.miterix.phoenix_fission.client.gui;

import brachy.modularui.api.drawable.IDrawable;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.widget.ParentWidget;
import brachy.modularui.widget.Widget;
import brachy.modularui.widgets.SlotGroupWidget;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The shared ModularUI panel chrome for the tabbed screens: a vertical gradient
 * backdrop with a teal frame, the faint chart grid, and the tab strip of a
 * {@link FissionTabbedScreen} down the right edge, so each controller keeps
 * supplying only its own drawing.
 */
public final class FissionPanelUi {

    /**
     * Constructor is private because the class only holds static drawables and helpers.
     */
    private FissionPanelUi() {}

    private static final int BG_TOP = 0xFF02101A;
    private static final int BG_BOT = 0xFF010508;
    private static final int C_TEAL = 0xFF00B8A5;

    /**
     * The standard panel backdrop: the subtle gradient + gridlines + the teal
     * frame. Apply to any {@link ModularPanel} root via {@code .background(...)}.
     */
    public static final IDrawable BACKGROUND = (ctx, x, y, width, height, theme) -> {
        GuiGraphics g = ctx.getGraphics();
        GuiDraw.drawGradientRect(g, x, y, width, height, BG_TOP, BG_BOT, false);
        // Gridlines run every 8 px from 4 px inside the edge. Their 0x0C alpha keeps them faint
        // over the gradient.
        for (int gx = x + 4; gx < x + width; gx += 8) {
            g.fill(gx, y, gx + 1, y + height, 0x0C00E5CC);
        }
        for (int gy = y + 4; gy < y + height; gy += 8) {
            g.fill(x, gy, x + width, gy + 1, 0x0C00E5CC);
        }
        GuiDraw.drawBorder(g, x, y, width, height, C_TEAL, 1);
        // The inner rule is inset 2 px on every side, so each dimension shrinks by 4.
        GuiDraw.drawBorder(g, x + 2, y + 2, width - 4, height - 4, 0x2200E5CC, 1);
    };

    /**
     * Sets the panel background and adds the tab strip just outside the right edge.
     */
    public static void apply(ModularPanel<?> panel, FissionTabbedScreen screen) {
        panel.background(BACKGROUND);
        CanvasWidget strip = new CanvasWidget(screen.stripPainter());
        // leftRel(1.0f) puts the strip's left edge on the panel's right edge, so the strip sits
        // outside the panel. Its height comes from stripHeight(), so it follows the tab count.
        strip.size(FissionTabbedScreen.TAB_W, screen.stripHeight()).leftRel(1.0f).top(8);
        // Keep recipe viewers from drawing over the strip.
        strip.excludeAreaInRecipeViewer();
        panel.child(strip);
    }

    /** Dark slot square with a dim border. */
    private static final IDrawable SLOT = (ctx, x, y, width, height, theme) -> {
        GuiGraphics g = ctx.getGraphics();
        g.fill(x, y, x + width, y + height, 0xAA010A12);
        GuiDraw.drawBorder(g, x, y, width, height, 0x5500E5CC, 1);
    };

    /** Dark panel card with a teal side rule. */
    private static final IDrawable SECTION = (ctx, x, y, width, height, theme) -> {
        GuiGraphics g = ctx.getGraphics();
        g.fill(x, y, x + width, y + height, 0xCC010A12);
        GuiDraw.drawBorder(g, x, y, width, height, 0x8800B8A5, 1);
        g.fill(x, y, x + 3, y + 8, C_TEAL);
    };

    /** Adds a section card with the standard 3x9/hotbar player inventory grid on it. */
    public static void addInventory(ParentWidget<?> main, int width, int top) {
        // The card starts 3 px below top and is 92 px tall. The slot grid at top + 11 sits 8 px
        // inside it.
        main.child(new Widget().pos(0, top + 3).size(width, 92).background(SECTION));
        main.child(SlotGroupWidget.playerInventory((index, slot) -> {
                slot.background(SLOT);
                return slot;
            })
            .top(top + 11)
            .leftRel(0.5f));
    }
}
