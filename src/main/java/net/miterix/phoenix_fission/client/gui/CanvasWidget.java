package net.miterix.phoenix_fission.client.gui;

import brachy.modularui.api.widget.Interactable;
import brachy.modularui.screen.viewport.ModularGuiContext;
import brachy.modularui.theme.WidgetThemeEntry;
import brachy.modularui.widget.Widget;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** Widget that hands its drawing and mouse input to a {@link CanvasPainter}. */
@OnlyIn(Dist.CLIENT)
public class CanvasWidget extends Widget<CanvasWidget> implements Interactable {

    private final CanvasPainter painter;

    public CanvasWidget(CanvasPainter painter) {
        this.painter = painter;
    }

    @Override
    public void draw(ModularGuiContext context, WidgetThemeEntry<?> widgetTheme) {
        GuiGraphics g = context.getGraphics();
        // Clip to this widget's own area so the painter cannot draw outside it.
        GuiDraw.enableScissor(g, 0, 0, getArea().width, getArea().height);
        painter.render(g, getArea().width, getArea().height, context.getMouseX(), context.getMouseY());
        g.disableScissor();
    }

    // Route the canvas' mouse input to the painter, using the GUI context's mouse
    // position (the same frame the painter renders in).
    @Override
    public Result onMousePressed(int mouseButton) {
        ModularGuiContext c = getContext();
        // IGNORE lets a click the painter does not handle pass on to other widgets.
        return painter.click(c.getMouseX(), c.getMouseY(), mouseButton) ? Result.SUCCESS : Result.IGNORE;
    }

    @Override
    public void onMouseDrag(int mouseButton, double dragX, double dragY) {
        ModularGuiContext c = getContext();
        // The drag deltas are ignored; the painter works from the absolute cursor position.
        painter.drag(c.getMouseX(), c.getMouseY(), mouseButton);
    }

    @Override
    public boolean onMouseReleased(int mouseButton) {
        painter.release(mouseButton);
        // Always false: a release is forwarded to the painter but never claimed.
        return false;
    }

    @Override
    public boolean onMouseScrolled(double scrollX, double scrollY) {
        ModularGuiContext c = getContext();
        // Only vertical scroll is forwarded; scrollX is dropped.
        return painter.scroll(c.getMouseX(), c.getMouseY(), scrollY);
    }
}
