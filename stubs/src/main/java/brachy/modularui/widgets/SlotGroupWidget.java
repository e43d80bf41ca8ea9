// Stand-in for ModularUI (SlotGroupWidget): plain working replacement, not the real library.
package brachy.modularui.widgets;

import brachy.modularui.widget.ParentWidget;
import brachy.modularui.widget.Widget;

public class SlotGroupWidget extends ParentWidget<SlotGroupWidget> {

    public static class ItemSlot extends Widget<ItemSlot> {}

    public interface SlotConsumer {
        ItemSlot apply(int index, ItemSlot slot);
    }

    /** Slots 9..35 in the 3 rows, the hotbar 0..8 in a row 4 px below them. */
    public static SlotGroupWidget playerInventory(SlotConsumer slotConsumer) {
        SlotGroupWidget group = new SlotGroupWidget();
        for (int i = 0; i < 36; i++) {
            int row = i < 9 ? 3 : (i - 9) / 9, col = i % 9;
            group.child(slotConsumer.apply(i, new ItemSlot().size(18, 18)).pos(col * 18, row * 18 + (i < 9 ? 4 : 0)));
        }
        return group;
    }
}
