// Stand-in for Minecraft (ItemColors): plain working replacement, not the real library.
package net.minecraft.client.color.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The item tint handlers, by item or by the block an item places. */
public class ItemColors {
    private final Map<ItemLike, ItemColor> colors = new IdentityHashMap<>();

    public void register(ItemColor color, ItemLike... items) {
        for (ItemLike item : items) colors.put(item, color);
    }

    /** The tint of {@code stack}, or -1 when neither its item nor its block has a handler. */
    public int getColor(ItemStack stack, int tintIndex) {
        ItemColor color = colors.get(stack.getItem());
        if (color == null && stack.getItem() instanceof BlockItem blockItem) color = colors.get(blockItem.getBlock());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }
}
