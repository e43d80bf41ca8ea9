// Stand-in for ModularUI (ModularGuiContext): plain working replacement, not the real library.
package brachy.modularui.screen.viewport;

import net.minecraft.client.gui.GuiGraphics;

/** The graphics and the mouse, relative to the widget being drawn or clicked. */
public class ModularGuiContext {
    private GuiGraphics graphics;
    private double mouseX, mouseY;
    private int originX, originY;

    public GuiGraphics getGraphics() { return graphics; }

    public int getMouseX() { return (int) Math.floor(mouseX - originX); }

    public int getMouseY() { return (int) Math.floor(mouseY - originY); }

    public void setGraphics(GuiGraphics graphics) { this.graphics = graphics; }

    public void setMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    public void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }
}
