// Stand-in for Registrate (ItemBuilder): plain working replacement, not the real library.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.Registrate;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateLangProvider;
import com.tterrag.registrate.util.entry.ItemEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;

import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Builds one item; register() creates and registers it. */
public class ItemBuilder<T extends Item, P> {
    private final Registrate owner;
    private final P parent;
    private final String name;
    private final Function<Item.Properties, T> factory;
    private UnaryOperator<Item.Properties> properties = p -> p;
    private String lang;

    public ItemBuilder(Registrate owner, P parent, String name, Function<Item.Properties, T> factory) {
        this.owner = owner;
        this.parent = parent;
        this.name = name;
        this.factory = factory;
        this.lang = RegistrateLangProvider.toEnglishName(name);
    }

    public ItemBuilder<T, P> properties(UnaryOperator<Item.Properties> change) {
        UnaryOperator<Item.Properties> before = properties;
        properties = p -> change.apply(before.apply(p));
        return this;
    }

    /** Null writes none (a block's item shows the block's name). */
    public ItemBuilder<T, P> lang(String name) {
        lang = name;
        return this;
    }

    /** Item models are not generated here. */
    public ItemBuilder<T, P> model(NonNullBiConsumer<DataGenContext<Item, T>, ?> generator) {
        // The generator is dropped, whereas Registrate keeps it and by default writes a generated
        // item model.
        return this;
    }

    /**
     * Creates and registers the item at once, whereas Registrate creates it later, on the registry
     * event.
     */
    public ItemEntry<T> register() {
        ResourceLocation id = owner.id(name);
        T item = Registry.register(BuiltInRegistries.ITEM, id, factory.apply(properties.apply(new Item.Properties())));
        if (lang != null) owner.addRawLang(item.getDescriptionId(), lang);
        return new ItemEntry<>(id, item);
    }

    public P build() { return parent; }
}
