package net.miterix.phoenix_fission.integration.kubejs.builders;

import dev.latvian.mods.kubejs.block.BlockBuilder;
import dev.latvian.mods.kubejs.client.ModelGenerator;
import dev.latvian.mods.kubejs.client.VariantBlockStateGenerator;
import dev.latvian.mods.kubejs.generator.KubeAssetGenerator;

import net.minecraft.resources.ResourceLocation;

/**
 * Shared scaffolding for fission blocks. By default a block is a tinted base texture
 * with a mask overlay; setting a texture switches to a plain full-face cube instead.
 *
 * Types with an active state get an {@code active} blockstate axis; the item model
 * inherits the block's own model.
 */
public abstract class FissionTintedBlockBuilder extends BlockBuilder {

    /** The fission texture stem, used for the base and mask texture paths. */
    protected abstract String kind();

    /** Whether the type has an {@code _active} texture variant (and so an active axis). */
    protected boolean hasActiveState() {
        // Types without an active texture override this to drop the active axis and model.
        return true;
    }

    // ----- texture mode -----

    /** Manual (full face texture) vs. the model-based tinted cube with mask overlay. */
    public transient String texture = "";
    /**
     * Left empty, the active variant reuses the plain texture.
     */
    public transient String activeTexture = "";

    /**
     * Any non-empty texture selects manual mode, regardless of the tint.
     */
    public boolean isTextureManual() {
        return !texture.isEmpty();
    }

    protected ResourceLocation manualTexture(boolean active) {
        // tryParse yields null for a malformed reference, which triggers the fallback below.
        String ref = active && !activeTexture.isEmpty() ? activeTexture : texture;
        ResourceLocation rl = ResourceLocation.tryParse(ref);
        // A malformed reference falls back to the shared base texture.
        return rl != null ? rl : ResourceLocation.fromNamespaceAndPath(
                "phoenix_fission", "block/fission/" + kind() + "_base");
    }

    protected void generateBlockModels(KubeAssetGenerator gen) {
        gen.blockModel(id, m -> mode(m, false));
        if (hasActiveState()) {
            // The "_active" suffix must match the one the blockstate appends, or the active
            // variant points at a missing model.
            ResourceLocation activeLoc =
                    ResourceLocation.fromNamespaceAndPath(
                            id.getNamespace(), id.getPath() + "_active");
            gen.blockModel(activeLoc, m -> mode(m, true));
        }
    }

    protected void generateBlockState(
            VariantBlockStateGenerator gen) {
        // Model ids carry the "block/" prefix that the block model ids in generateBlockModels
        // lack.
        ResourceLocation model =
                ResourceLocation.fromNamespaceAndPath(
                        id.getNamespace(), "block/" + id.getPath());
        if (hasActiveState()) {
            gen.simpleVariant("active=false", model);
            gen.simpleVariant("active=true", model.withSuffix("_active"));
        } else {
            // Without an active state, one empty variant covers every state.
            gen.simpleVariant("", model);
        }
    }

    /** The item inherits the block's own model. */
    protected void generateItemModel(ModelGenerator m) {
        m.parent(ResourceLocation.fromNamespaceAndPath(
                id.getNamespace(), "block/" + id.getPath()));
    }

    // ----- model mode -----

    /** The shared tinted base texture. */
    protected ResourceLocation sharedBase() {
        return ResourceLocation.fromNamespaceAndPath(
                "phoenix_fission",
                "block/fission/" + kind() + "_base");
    }

    /** ARGB tint color derived from the block's tint color. */
    protected int tintArgb() {
        // Alpha is forced to full, overwriting any alpha bits. For example, 0x3366CC becomes
        // 0xFF3366CC.
        return tintColor | 0xFF000000;
    }

    private String maskName(boolean active) {
        return "phoenix_fission:block/fission/masks/" + kind() + "_mask" + (active ? "_active" : "");
    }

    /**
     * Manual mode uses the vanilla cube_all. Model mode layers the tinted base under the mask
     * overlay.
     */
    private void mode(ModelGenerator m, boolean active) {
        if (isTextureManual()) {
            m.parent(ResourceLocation.withDefaultNamespace("block/cube_all"));
            m.texture("all", manualTexture(active).toString());
            m.texture("particle", manualTexture(active).toString());
        } else {
            m.parent(ResourceLocation.fromNamespaceAndPath(
                    "phoenix_fission",
                    "block/cube_2_layer_all_tinted"));
            m.texture("bot_all", sharedBase().toString());
            // The active mask is used only when the type has an active state.
            m.texture("top_all", maskName(active && hasActiveState()));
        }
    }

    /**
     * Default white, meaning no visible tint.
     */
    public transient int tintColor = 0xFFFFFF;

    protected FissionTintedBlockBuilder(ResourceLocation id) {
        super(id);
    }

    public FissionTintedBlockBuilder tintColor(int tintColor) {
        this.tintColor = tintColor;
        return this;
    }

    /** Override the full-face texture (switches to manual mode). */
    public FissionTintedBlockBuilder texture(String texture) {
        this.texture = texture;
        return this;
    }

    /** The {@code _active} override texture (manual mode). */
    public FissionTintedBlockBuilder activeTexture(String activeTexture) {
        this.activeTexture = activeTexture;
        return this;
    }
}
