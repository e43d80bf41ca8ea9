// Stand-in for ModularUI (TextFieldWidget): plain working replacement, not the real library.
package brachy.modularui.widgets.textfield;

import brachy.modularui.screen.viewport.ModularGuiContext;
import brachy.modularui.theme.WidgetThemeEntry;
import brachy.modularui.utils.Alignment;
import brachy.modularui.value.sync.IntSyncValue;
import brachy.modularui.widget.Widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/** Shows its int value; entered text is parsed (else the default number), clamped and written to it. */
public class TextFieldWidget extends Widget<TextFieldWidget> {
    private IntSyncValue value;
    private int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE, defaultNumber;
    private Alignment alignment = Alignment.CenterLeft;

    public TextFieldWidget setNumbers(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public TextFieldWidget value(IntSyncValue value) {
        this.value = value;
        return this;
    }

    public TextFieldWidget setDefaultNumber(int number) {
        defaultNumber = number;
        return this;
    }

    public TextFieldWidget setTextAlignment(Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /** Host side: the player enters this text. */
    public void setText(String entered) {
        int n;
        try {
            // Only a plain number is read here. ModularUI's numeric text field also evaluates math
            // expressions such as 2*8 before clamping to the range.
            n = (int) Math.round(Double.parseDouble(entered.trim()));
        } catch (NumberFormatException e) {
            n = defaultNumber;
        }
        value.setIntValue(Math.max(min, Math.min(max, n)));
    }

    @Override
    public void draw(ModularGuiContext context, WidgetThemeEntry<?> widgetTheme) {
        GuiGraphics g = context.getGraphics();
        var font = Minecraft.getInstance().font;
        int w = getArea().width, h = getArea().height;
        g.fill(0, 0, w, h, 0xFF101010);
        String s = String.valueOf(value.getIntValue());
        int x = Math.round((w - 4 - font.width(s)) * alignment.x) + 2;
        int y = Math.round((h - font.lineHeight) * alignment.y) + 1;
        g.drawString(font, s, x, y, 0xFFFFFFFF, false);
    }
}
