/*
 * Generates KubeJS assets for fusion blocks. The block model is cube_all with one texture on all
 * faces and the particle, a single blockstate variant points at that model, and the item model
 * inherits it. Subclasses supply only the default texture path and the block object.
 */
package net.miterix.phoenix_fission.integration.kubejs.builders;

import dev.latvian.mods.kubejs.block.BlockBuilder;
import dev.latvian.mods.kubejs.client.ModelGenerator;
import dev.latvian.mods.kubejs.client.VariantBlockStateGenerator;
import dev.latvian.mods.kubejs.generator.KubeAssetGenerator;

import net.minecraft.resources.ResourceLocation;

/**
 * Base for the fusion blocks: a plain cube-all model with a single texture.
 *
 * {@code texture} overrides the default path when given.
 */
public abstract class FusionBlockBuilder extends BlockBuilder {
    /** e.g. {@code block/fusion/fusion_compute_t1} — overridden by the subclass. */
    protected abstract String defaultTexture();

    public transient String texture = "";

    protected FusionBlockBuilder(ResourceLocation id) {
        super(id);
    }

    public FusionBlockBuilder texture(String texture) {
        this.texture = texture;
        return this;
    }

    protected ResourceLocation resolvedTexture() {
        // An empty string, or one ResourceLocation.tryParse rejects, falls back to phoenix_fission
        // plus defaultTexture(). For example, "" with default block/fusion/fusion_compute_t1 gives
        // phoenix_fission:block/fusion/fusion_compute_t1.
        ResourceLocation rl = texture.isEmpty() ? null
                : ResourceLocation.tryParse(texture);
        return rl != null ? rl : ResourceLocation.fromNamespaceAndPath(
                "phoenix_fission", defaultTexture());
    }

    protected void generateBlockModels(KubeAssetGenerator gen) {
        gen.blockModel(id, m -> {
            m.parent(ResourceLocation.withDefaultNamespace("block/cube_all"));
            m.texture("all", resolvedTexture().toString());
            m.texture("particle", resolvedTexture().toString());
        });
    }

    protected void generateBlockState(VariantBlockStateGenerator gen) {
        // The empty variant key applies this model to every blockstate.
        gen.simpleVariant("", ResourceLocation.fromNamespaceAndPath(
                id.getNamespace(), "block/" + id.getPath()));
    }

    protected void generateItemModel(ModelGenerator m) {
        // The parent path matches the block model id written in generateBlockModels.
        m.parent(ResourceLocation.fromNamespaceAndPath(
                id.getNamespace(), "block/" + id.getPath()));
    }
}
