// Stand-in for Minecraft (ItemLike): plain working replacement, not the real library.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
