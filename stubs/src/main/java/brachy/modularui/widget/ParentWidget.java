// Stand-in for ModularUI (ParentWidget): plain working replacement, not the real library.
package brachy.modularui.widget;

import brachy.modularui.screen.viewport.ModularGuiContext;
import brachy.modularui.theme.WidgetThemeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A widget holding children; without a size of its own it fits them. */
public class ParentWidget<W extends ParentWidget<W>> extends Widget<W> {
    private final List<Widget<?>> children = new ArrayList<>();

    public W child(Widget<?> child) {
        children.add(child);
        return getThis();
    }

    public List<Widget<?>> getChildren() { return Collections.unmodifiableList(children); }

    @Override
    protected int contentWidth() {
        int w = 0;
        for (Widget<?> c : children) w = Math.max(w, c.extentX());
        return w;
    }

    @Override
    protected int contentHeight() {
        int h = 0;
        for (Widget<?> c : children) h = Math.max(h, c.extentY());
        return h;
    }

    @Override
    public void layout(ModularGuiContext ctx, Area parent) {
        super.layout(ctx, parent);
        for (Widget<?> c : children) c.layout(ctx, getArea());
    }

    @Override
    public void drawTree(ModularGuiContext ctx, WidgetThemeEntry<?> theme) {
        super.drawTree(ctx, theme);
        for (Widget<?> c : children) if (c.isEnabled()) c.drawTree(ctx, theme);
    }

    @Override
    public void collect(List<Widget<?>> out) {
        if (!isEnabled()) return;
        out.add(this);
        for (Widget<?> c : children) c.collect(out);
    }
}
