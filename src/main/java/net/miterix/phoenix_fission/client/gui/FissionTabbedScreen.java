package net.miterix.phoenix_fission.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * A {@link CanvasPainter} that switches between several painters with a vertical
 * column of icon buttons on its right edge — the tabbed GUI shell used by the
 * controllers. Each wrapped canvas draws just its own content; drawing and input
 * are routed to the active tab, and the strip lets the player switch between tabs.
 */
public class FissionTabbedScreen implements CanvasPainter {

    /** A single tab: a short icon label and the painter it shows. */
    public record Tab(String label, CanvasPainter painter) {}

    /** Width of the tab strip column, on the trailing edge of the canvas. */
    public static final int TAB_W = 16;
    /**
     * Tabs are stacked at a pitch of TAB_H + GAP = 18 px. render and click must both use this
     * pitch.
     */
    private static final int TAB_H = 16;
    private static final int GAP = 2;

    private static final int BG = 0xFF010810;
    private static final int BG_HOVER = 0xFF061825;
    private static final int BG_ACTIVE = 0xFF002830;
    private static final int C_CYAN = 0xFF00E5CC;
    private static final int C_DIM = 0xFF3A5E6A;
    private static final int C_WHITE = 0xFFDCF0F4;

    private final List<Tab> tabs;
    /**
     * The list must hold at least one tab, because every render and input call looks up
     * tabs.get(active). Only a strip click changes this value, and it is bounded to an existing
     * index.
     */
    private int active = 0;

    public FissionTabbedScreen(List<Tab> tabs) {
        this.tabs = tabs;
    }

    /** Index of the tab currently shown. */
    public int getActive() {
        return active;
    }

    public int stripHeight() {
        // The last tab has no trailing gap. For example, 3 tabs give 3 * 18 - 2 = 52 px.
        return tabs.size() * (TAB_H + GAP) - GAP;
    }

    // ── tab strip (its own painter, hosted beside the content) ───

    public CanvasPainter stripPainter() {
        return new CanvasPainter() {
            @Override
            public void render(GuiGraphics g, int w, int h, int mouseX, int mouseY) {
                var font = Minecraft.getInstance().font;
                for (int i = 0; i < tabs.size(); i++) {
                    int by = i * (TAB_H + GAP);
                    boolean on = i == active;
                    // Coordinates are local to the strip. A pointer left of or above the strip
                    // gives negative values and never counts as hovering.
                    boolean hov = mouseX >= 0
                            && mouseX < TAB_W
                            && mouseY >= by
                            && mouseY < by + TAB_H;
                    g.fill(0, by, TAB_W, by + TAB_H, on ? BG_ACTIVE : hov ? BG_HOVER : BG);
                    int bdr = on ? 0xFF00AAA0 : hov ? 0xCC00E5CC : 0x6600E5CC;
                    GuiDraw.drawBorder(g, 0, by, TAB_W, TAB_H, bdr, 1);
                    String label = tabs.get(i).label();
                    int col = on ? C_CYAN : hov ? C_WHITE : C_DIM;
                    // The label is centred in the 16 px square, then nudged 1 px right and down.
                    g.drawString(font, label, (TAB_W - font.width(label)) / 2 + 1, by + (TAB_H - font.lineHeight) / 2 + 1, col, false);
                }
            }

            @Override
            public boolean click(double mouseX, double mouseY, int button) {
                // Only the primary button (0) switches tabs. Anything left of, right of or above
                // the strip is not consumed.
                if (button != 0 || mouseX < 0 || mouseX >= TAB_W || mouseY < 0) return false;
                // Integer division by the 18 px pitch picks the slot. For example, mouseY 20 gives
                // idx 1 with offset 2, which is inside tab 1.
                int idx = (int) (mouseY / (TAB_H + GAP));
                // This rejects clicks below the last tab and in the 2 px gaps. For example, mouseY
                // 17 gives idx 0 with offset 17 >= 16, which falls in the gap.
                if (idx >= tabs.size() || mouseY - idx * (TAB_H + GAP) >= TAB_H) return false;
                // From here on, drawing and all input route to the new tab's painter.
                active = idx;
                return true;
            }
        };
    }

    private CanvasPainter activePainter() {
        return tabs.get(active).painter();
    }

    @Override
    public void render(GuiGraphics g, int w, int h, int mouseX, int mouseY) {
        activePainter().render(g, w, h, mouseX, mouseY);
    }

    @Override
    public boolean click(double mouseX, double mouseY, int button) {
        return activePainter().click(mouseX, mouseY, button);
    }

    @Override
    public void drag(double mouseX, double mouseY, int button) {
        activePainter().drag(mouseX, mouseY, button);
    }

    @Override
    public void release(int button) {
        activePainter().release(button);
    }

    @Override
    public boolean scroll(double mouseX, double mouseY, double delta) {
        return activePainter().scroll(mouseX, mouseY, delta);
    }
}
