// Stand-in for ModularUI (SlotGroupWidget): plain working replacement, not the real library.
package brachy.modularui.widgets;

import brachy.modularui.widget.ParentWidget;
import brachy.modularui.widget.Widget;

/** A grid of item slots; the player inventory is 3 rows of 9 over the hotbar, 18 px apart. */
public class SlotGroupWidget extends ParentWidget<SlotGroupWidget> {

    /** One 18 px slot, showing the player inventory slot {@code index}. */
    public static class ItemSlot extends Widget<ItemSlot> {
        public final int index;

        public ItemSlot(int index) {
            this.index = index;
            size(18, 18);
        }
    }

    /** Lets the caller style (or replace) each slot as it is made. */
    @FunctionalInterface
    public interface SlotConsumer {
        ItemSlot apply(int index, ItemSlot slot);
    }

    /** Slots 9..35 in the 3 rows, the hotbar 0..8 in a row 4 px below them. */
    public static SlotGroupWidget playerInventory(SlotConsumer slotConsumer) {
        SlotGroupWidget group = new SlotGroupWidget();
        for (int i = 0; i < 36; i++) {
            int row = i < 9 ? 3 : (i - 9) / 9, col = i % 9;
            group.child(slotConsumer.apply(i, new ItemSlot(i)).pos(col * 18, row * 18 + (i < 9 ? 4 : 0)));
        }
        return group;
    }
}
