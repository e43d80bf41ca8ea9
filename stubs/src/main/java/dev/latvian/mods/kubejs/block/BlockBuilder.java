// Stand-in for KubeJS (BlockBuilder): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.block;

import dev.latvian.mods.kubejs.client.ModelGenerator;
import dev.latvian.mods.kubejs.client.VariantBlockStateGenerator;
import dev.latvian.mods.kubejs.generator.KubeAssetGenerator;
import dev.latvian.mods.kubejs.registry.BuilderBase;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Builds a block and its block item; its assets are a cube model, one blockstate variant, an item model. */
public class BlockBuilder extends BuilderBase<Block> {
    private boolean noValidSpawns;

    public BlockBuilder(ResourceLocation id) {
        super(id);
    }

    /** No mob may spawn on the block. */
    public BlockBuilder noValidSpawns(boolean noValidSpawns) {
        this.noValidSpawns = noValidSpawns;
        return this;
    }

    public BlockBehaviour.Properties createProperties() {
        BlockBehaviour.Properties p = BlockBehaviour.Properties.of();
        if (noValidSpawns) p.isValidSpawn((state, level, pos, type) -> false);
        return p;
    }

    @Override
    public Block createObject() {
        return new Block(createProperties());
    }

    @Override
    protected void registerObject(Block block) {
        Registry.register(BuiltInRegistries.BLOCK, id, block);
        // The block item is made here with plain properties, whereas KubeJS makes it through the
        // block's own item builder, which scripts can configure.
        Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
    }

    @Override
    public void generateAssets(KubeAssetGenerator generator) {
        generateBlockModels(generator);
        generator.blockState(id, this::generateBlockState);
        generator.itemModel(id, this::generateItemModel);
    }

    protected void generateBlockModels(KubeAssetGenerator generator) {
        generator.blockModel(id, m -> {
            m.parent(ResourceLocation.withDefaultNamespace("block/cube_all"));
            m.texture("all", id.withPrefix("block/").toString());
        });
    }

    protected void generateBlockState(VariantBlockStateGenerator generator) {
        generator.simpleVariant("", id.withPrefix("block/"));
    }

    protected void generateItemModel(ModelGenerator generator) {
        generator.parent(id.withPrefix("block/"));
    }
}
