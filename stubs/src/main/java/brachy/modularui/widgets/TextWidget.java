// Stand-in for ModularUI (TextWidget): plain working replacement, not the real library.
package brachy.modularui.widgets;

import brachy.modularui.screen.viewport.ModularGuiContext;
import brachy.modularui.theme.WidgetThemeEntry;
import brachy.modularui.widget.Widget;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** A line of text, fixed or read from a supplier each frame; sized to the text unless sized. */
public class TextWidget<W extends TextWidget<W>> extends Widget<W> {
    private final Supplier<Component> text;

    public TextWidget(Component text) {
        this(() -> text);
    }

    public TextWidget(Supplier<Component> text) {
        this.text = text;
    }

    public String getText() { return text.get().getString(); }

    @Override
    protected int contentWidth() { return Minecraft.getInstance().font.width(getText()); }

    @Override
    protected int contentHeight() { return Minecraft.getInstance().font.lineHeight; }

    @Override
    public void draw(ModularGuiContext context, WidgetThemeEntry<?> widgetTheme) {
        context.getGraphics().drawString(Minecraft.getInstance().font, getText(), 0, 0, 0xFF404040, false);
    }
}
