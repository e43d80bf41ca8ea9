// Stand-in for ModularUI (Widget): plain working replacement, not the real library.
package brachy.modularui.widget;

import brachy.modularui.api.drawable.IDrawable;
import brachy.modularui.api.widget.Interactable;
import brachy.modularui.screen.viewport.ModularGuiContext;
import brachy.modularui.theme.WidgetThemeEntry;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.gui.GuiGraphics;

/** Position relative to the parent (pixels, or leftRel: a fraction of its width); the panel lays out, draws, clicks. */
public class Widget<W extends Widget<W>> {

    public static class Area {
        public int x, y, width, height;

        public boolean contains(double px, double py) {
            return px >= x && px < x + width && py >= y && py < y + height;
        }
    }

    private final Area area = new Area();
    private int left, top, width = -1, height = -1;
    private float leftRel = Float.NaN;
    private IDrawable[] background = new IDrawable[0];
    private Predicate<W> enabledIf;
    private ModularGuiContext context;

    @SuppressWarnings("unchecked")
    public W getThis() { return (W) this; }

    public W pos(int x, int y) {
        left = x;
        top = y;
        leftRel = Float.NaN;
        return getThis();
    }

    public W top(int y) {
        top = y;
        return getThis();
    }

    public W leftRel(float fraction) {
        leftRel = fraction;
        return getThis();
    }

    public W size(int w, int h) {
        width = w;
        height = h;
        return getThis();
    }

    public W background(IDrawable... drawables) {
        background = drawables;
        return getThis();
    }

    public W setEnabledIf(Predicate<W> condition) {
        enabledIf = condition;
        return getThis();
    }

    /**
     * Does nothing in this stub; in ModularUI this call keeps the widget's area clear of the
     * recipe viewer's overlay.
     */
    public W excludeAreaInRecipeViewer() { return getThis(); }

    public boolean isEnabled() { return enabledIf == null || enabledIf.test(getThis()); }

    public Area getArea() { return area; }

    public ModularGuiContext getContext() { return context; }

    public void draw(ModularGuiContext context, WidgetThemeEntry<?> widgetTheme) {}

    protected int contentWidth() { return 0; }

    protected int contentHeight() { return 0; }

    int measureWidth() { return width >= 0 ? width : contentWidth(); }

    int measureHeight() { return height >= 0 ? height : contentHeight(); }

    int extentX() { return Float.isNaN(leftRel) ? left + measureWidth() : -1; }

    int extentY() { return top + measureHeight(); }

    public void layout(ModularGuiContext ctx, Area parent) {
        context = ctx;
        area.width = measureWidth();
        area.height = measureHeight();
        area.x = parent.x + (Float.isNaN(leftRel) ? left : Math.round(parent.width * leftRel));
        area.y = parent.y + top;
    }

    public void drawTree(ModularGuiContext ctx, WidgetThemeEntry<?> theme) {
        GuiGraphics g = ctx.getGraphics();
        g.pose().pushPose();
        g.pose().translate(area.x, area.y, 0);
        ctx.setOrigin(area.x, area.y);
        for (IDrawable d : background) d.draw(ctx, 0, 0, area.width, area.height, theme);
        draw(ctx, theme);
        g.pose().popPose();
    }

    public void collect(List<Widget<?>> out) {
        if (isEnabled()) out.add(this);
    }

    public Interactable enter(ModularGuiContext ctx) {
        ctx.setOrigin(area.x, area.y);
        return this instanceof Interactable i ? i : null;
    }
}
