// Stand-in for ModularUI (ToggleButton): plain working replacement, not the real library.
package brachy.modularui.widgets;

import brachy.modularui.api.widget.Interactable;
import brachy.modularui.screen.viewport.ModularGuiContext;
import brachy.modularui.theme.WidgetThemeEntry;
import brachy.modularui.value.sync.BooleanSyncValue;
import brachy.modularui.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/** A button that flips a boolean value on a left click; shows the tooltip of its state on hover. */
public class ToggleButton extends Widget<ToggleButton> implements Interactable {
    private BooleanSyncValue value;
    private final List<String> onTooltip = new ArrayList<>(), offTooltip = new ArrayList<>();

    public ToggleButton value(BooleanSyncValue value) {
        this.value = value;
        return this;
    }

    public ToggleButton addTooltip(boolean state, String line) {
        (state ? onTooltip : offTooltip).add(line);
        return this;
    }

    public boolean isValue() { return value != null && value.getBoolValue(); }

    @Override
    public Result onMousePressed(int mouseButton) {
        // Only the left button toggles in this stub. ModularUI's toggle and cycle buttons also
        // answer the right button, which flips a two-state button too.
        if (mouseButton != 0 || value == null) return Result.IGNORE;
        value.setBoolValue(!value.getBoolValue());
        return Result.SUCCESS;
    }

    @Override
    public void draw(ModularGuiContext context, WidgetThemeEntry<?> widgetTheme) {
        GuiGraphics g = context.getGraphics();
        int w = getArea().width, h = getArea().height;
        g.fill(0, 0, w, h, isValue() ? 0xFF2E7D32 : 0xFF4A4A4A);
        int mx = context.getMouseX(), my = context.getMouseY();
        if (mx >= 0 && my >= 0 && mx < w && my < h) {
            var font = Minecraft.getInstance().font;
            int y = 0;
            for (String line : isValue() ? onTooltip : offTooltip) {
                g.drawString(font, line, w + 4, y, 0xFFFFFFFF, true);
                y += font.lineHeight + 1;
            }
        }
    }
}
