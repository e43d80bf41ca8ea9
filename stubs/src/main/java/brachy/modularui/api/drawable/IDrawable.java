// Stand-in for ModularUI (IDrawable): plain working replacement, not the real library.
package brachy.modularui.api.drawable;

import brachy.modularui.screen.viewport.ModularGuiContext;
import brachy.modularui.theme.WidgetThemeEntry;

/** Something drawn into an area; widgets draw their backgrounds with it at their local (0, 0). */
@FunctionalInterface
public interface IDrawable {
    void draw(ModularGuiContext context, int x, int y, int width, int height, WidgetThemeEntry<?> widgetTheme);
}
