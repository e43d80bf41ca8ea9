// Stand-in for ModularUI (ModularGuiContext): plain working replacement, not the real library.
package brachy.modularui.screen.viewport;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The frame a widget draws and takes input in: the graphics and the mouse, which the getters
 * give relative to the widget currently being drawn or clicked (its local frame).
 */
public class ModularGuiContext {
    private GuiGraphics graphics;
    private double mouseX, mouseY;
    private int originX, originY;

    public ModularGuiContext(GuiGraphics graphics) {
        this.graphics = graphics;
    }

    public GuiGraphics getGraphics() { return graphics; }

    public int getMouseX() { return (int) Math.floor(mouseX - originX); }

    public int getMouseY() { return (int) Math.floor(mouseY - originY); }

    // ----- host side -----

    public void setGraphics(GuiGraphics graphics) { this.graphics = graphics; }

    /** The mouse in screen coordinates. */
    public void setMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    /** The screen position of the widget whose frame the getters use. */
    public void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }
}
