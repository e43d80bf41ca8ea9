package net.miterix.phoenix_fission.client.gui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Paints one custom-drawn page for a {@link CanvasWidget}, which delegates its
 * {@code draw} and mouse input to it. All coordinates are local to the
 * widget's top-left (0,0). {@code mouseX}/{@code mouseY} are the GUI cursor
 * for hit-testing in {@link #render}. The input hooks are optional.
 */
public interface CanvasPainter {
    /**
     * Called every frame with the widget's size, while clipped to that size.
     */
    void render(GuiGraphics g, int w, int h, int mouseX, int mouseY);

    /** Mouse input (default: not handled). */
    default boolean click(double mx, double my, int button) { return false; }
    default void drag(double mx, double my, int button) {}
    default void release(int button) {}
    /**
     * amount is the vertical scroll delta.
     */
    default boolean scroll(double mx, double my, double amount) { return false; }
}
