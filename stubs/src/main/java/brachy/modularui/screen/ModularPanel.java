// Stand-in for ModularUI (ModularPanel): plain working replacement, not the real library.
package brachy.modularui.screen;

import brachy.modularui.api.widget.Interactable;
import brachy.modularui.screen.viewport.ModularGuiContext;
import brachy.modularui.theme.WidgetThemeEntry;
import brachy.modularui.widget.ParentWidget;
import brachy.modularui.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/** The root widget of a UI; host side: draw it, click it (screen coordinates, topmost first). */
public class ModularPanel<W extends ModularPanel<W>> extends ParentWidget<W> {
    private static final Widget.Area SCREEN = new Widget.Area();

    private final String name;
    private final ModularGuiContext ctx = new ModularGuiContext();

    public ModularPanel(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public void layout() { layout(ctx, SCREEN); }

    public void draw(GuiGraphics g, int mouseX, int mouseY) {
        ctx.setGraphics(g);
        ctx.setMouse(mouseX, mouseY);
        layout();
        drawTree(ctx, WidgetThemeEntry.DEFAULT);
    }

    /** Presses a mouse button at a screen point; true when a widget took the click. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Widget<?> w : under(mouseX, mouseY)) {
            Interactable i = w.enter(ctx);
            if (i != null && i.onMousePressed(button) != Interactable.Result.IGNORE) return true;
        }
        return false;
    }

    /** Every widget of the given type in the tree, in drawing order. */
    public <T> List<T> findWidgets(Class<T> type) {
        List<Widget<?>> all = new ArrayList<>();
        collectAll(this, all);
        List<T> out = new ArrayList<>();
        for (Widget<?> w : all) if (type.isInstance(w)) out.add(type.cast(w));
        return out;
    }

    private static void collectAll(Widget<?> w, List<Widget<?>> out) {
        out.add(w);
        if (w instanceof ParentWidget<?> p) for (Widget<?> c : p.getChildren()) collectAll(c, out);
    }

    /** Enabled widgets containing the point, topmost (last drawn) first. */
    private List<Widget<?>> under(double mouseX, double mouseY) {
        layout();
        ctx.setMouse(mouseX, mouseY);
        List<Widget<?>> all = new ArrayList<>();
        collect(all);
        List<Widget<?>> hit = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).getArea().contains(mouseX, mouseY)) hit.add(all.get(i));
        return hit;
    }
}
