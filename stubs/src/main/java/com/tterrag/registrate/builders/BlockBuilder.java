// Stand-in for Registrate (BlockBuilder): plain working replacement, not the real library.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.Registrate;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;
import com.tterrag.registrate.providers.RegistrateLangProvider;
import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Builds one block (and optionally its item); register() creates and registers them. */
public class BlockBuilder<T extends Block, P> {
    private final Registrate owner;
    private final P parent;
    private final String name;
    private final Function<BlockBehaviour.Properties, T> factory;
    private Supplier<BlockBehaviour.Properties> initial = BlockBehaviour.Properties::of;
    private UnaryOperator<BlockBehaviour.Properties> properties = p -> p;
    /**
     * By default no blockstate is written, unlike Registrate, whose block builders default to a
     * simple cube-all blockstate and model, as well as a loot table.
     */
    private NonNullBiConsumer<DataGenContext<Block, T>, RegistrateBlockstateProvider> blockstate = (ctx, prov) -> {};
    private String lang;
    private ItemBuilder<?, BlockBuilder<T, P>> item;
    private T block;

    public BlockBuilder(Registrate owner, P parent, String name, Function<BlockBehaviour.Properties, T> factory) {
        this.owner = owner;
        this.parent = parent;
        this.name = name;
        this.factory = factory;
        this.lang = RegistrateLangProvider.toEnglishName(name);
    }

    public BlockBuilder<T, P> initialProperties(Supplier<? extends Block> block) {
        initial = () -> BlockBehaviour.Properties.ofFullCopy(block.get());
        return this;
    }

    public BlockBuilder<T, P> properties(UnaryOperator<BlockBehaviour.Properties> change) {
        UnaryOperator<BlockBehaviour.Properties> before = properties;
        properties = p -> change.apply(before.apply(p));
        return this;
    }

    public BlockBuilder<T, P> blockstate(NonNullBiConsumer<DataGenContext<Block, T>, RegistrateBlockstateProvider> generator) {
        blockstate = generator;
        return this;
    }

    public BlockBuilder<T, P> lang(String name) {
        lang = name;
        return this;
    }

    public <I extends Item> ItemBuilder<I, BlockBuilder<T, P>> item(BiFunction<? super T, Item.Properties, ? extends I> factory) {
        ItemBuilder<I, BlockBuilder<T, P>> builder = new ItemBuilder<>(owner, this, name, p -> factory.apply(block, p));
        builder.lang(null);
        item = builder;
        return builder;
    }

    /**
     * Creates and registers the block, and then its item, at once, whereas Registrate's register()
     * returns an entry and waits for the registry event to create the object.
     */
    public BlockEntry<T> register() {
        ResourceLocation id = owner.id(name);
        block = Registry.register(BuiltInRegistries.BLOCK, id, factory.apply(properties.apply(initial.get())));
        owner.addRawLang(block.getDescriptionId(), lang);
        var ctx = new DataGenContext<Block, T>(block, name);
        owner.addDataGenerator(ProviderType.BLOCKSTATE, prov -> blockstate.accept(ctx, prov));
        if (item != null) item.register();
        return new BlockEntry<>(id, block);
    }

    public P build() { return parent; }
}
