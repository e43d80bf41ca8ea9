// Stand-in for ModularUI (Rectangle drawable): plain working replacement, not the real library.
package brachy.modularui.drawable;

import brachy.modularui.api.drawable.IDrawable;
import brachy.modularui.screen.viewport.ModularGuiContext;
import brachy.modularui.theme.WidgetThemeEntry;

/** A filled rectangle of one color. */
public class Rectangle implements IDrawable {
    private int color = 0xFFFFFFFF;

    public Rectangle color(int color) {
        this.color = color;
        return this;
    }

    @Override
    public void draw(ModularGuiContext context, int x, int y, int width, int height, WidgetThemeEntry<?> widgetTheme) {
        context.getGraphics().fill(x, y, x + width, y + height, color);
    }
}
