// Stand-in for NeoForge (RegisterColorHandlersEvent): plain working replacement, not the real library.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on the mod bus so mods register tint handlers; they land in Minecraft's colour tables. */
public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {

    public static class Block extends RegisterColorHandlersEvent {
        private final BlockColors blockColors = Minecraft.getInstance().getBlockColors();

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            blockColors.register(color, blocks);
        }
    }

    public static class Item extends RegisterColorHandlersEvent {
        private final ItemColors itemColors = Minecraft.getInstance().getItemColors();

        public void register(ItemColor color, ItemLike... items) {
            itemColors.register(color, items);
        }
    }
}
