// Stand-in for KubeJS (ItemBuilder): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.item;

import dev.latvian.mods.kubejs.registry.BuilderBase;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Builds an item. */
public class ItemBuilder extends BuilderBase<Item> {

    public ItemBuilder(ResourceLocation id) {
        super(id);
    }

    public Item.Properties createItemProperties() {
        // Plain properties, whereas KubeJS applies script-set values such as stack size here.
        return new Item.Properties();
    }

    @Override
    public Item createObject() {
        return new Item(createItemProperties());
    }

    @Override
    protected void registerObject(Item item) {
        Registry.register(BuiltInRegistries.ITEM, id, item);
    }
}
