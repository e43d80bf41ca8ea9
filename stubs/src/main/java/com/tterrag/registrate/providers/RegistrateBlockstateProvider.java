// Stand-in for Registrate (RegistrateBlockstateProvider, with its block model builder): plain working replacement, not the real library.
package com.tterrag.registrate.providers;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.VariantBlockStateBuilder;

/** Collects the blockstate and block model JSON of one mod for the data run. */
public class RegistrateBlockstateProvider {
    private final String modid;
    /** Blockstate JSON by block id. */
    public final Map<ResourceLocation, JsonObject> blockstates = new LinkedHashMap<>();
    private final Models models = new Models();

    public RegistrateBlockstateProvider(String modid) {
        this.modid = modid;
    }

    public Models models() { return models; }

    /** One variant for every state, showing the model. */
    public void simpleBlock(Block block, ModelFile model) {
        JsonObject variant = new JsonObject();
        variant.addProperty("model", model.location.toString());
        variants(block).add("", variant);
    }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        return new VariantBlockStateBuilder(block, variants(block));
    }

    private JsonObject variants(Block block) {
        JsonObject variants = new JsonObject(), root = new JsonObject();
        root.add("variants", variants);
        blockstates.put(BuiltInRegistries.BLOCK.getKey(block), root);
        return variants;
    }

    /** A model: its parent and textures. */
    public static class ModelFile {
        public final ResourceLocation location;
        public final JsonObject json = new JsonObject();
        private final JsonObject textures = new JsonObject();

        ModelFile(ResourceLocation location, ResourceLocation parent) {
            this.location = location;
            json.addProperty("parent", parent.toString());
            json.add("textures", textures);
        }

        public ModelFile texture(String key, ResourceLocation texture) {
            textures.addProperty(key, texture.toString());
            return this;
        }
    }

    /** The block models written by this provider, by id. */
    public class Models {
        public final Map<ResourceLocation, ModelFile> built = new LinkedHashMap<>();

        public ModelFile withExistingParent(String name, ResourceLocation parent) {
            ModelFile m = new ModelFile(ResourceLocation.fromNamespaceAndPath(modid, "block/" + name), parent);
            built.put(m.location, m);
            return m;
        }

        public ModelFile cubeAll(String name, ResourceLocation texture) {
            return withExistingParent(name, ResourceLocation.withDefaultNamespace("block/cube_all")).texture("all", texture);
        }
    }
}
