// Stand-in for Registrate (RegistrateBlockstateProvider, with its block model builder): plain working replacement, not the real library.
package com.tterrag.registrate.providers;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Collects the blockstate and block model JSON of one mod for the data run. */
public class RegistrateBlockstateProvider {
    private final String modid;
    private final Map<ResourceLocation, JsonObject> blockstates = new LinkedHashMap<>();
    private final Models models = new Models();

    public RegistrateBlockstateProvider(String modid) {
        this.modid = modid;
    }

    public Models models() { return models; }

    /** One variant for every state, showing the model. */
    public void simpleBlock(Block block, ModelFile model) {
        JsonObject variant = new JsonObject(), variants = new JsonObject(), root = new JsonObject();
        variant.addProperty("model", model.getLocation().toString());
        variants.add("", variant);
        root.add("variants", variants);
        blockstates.put(BuiltInRegistries.BLOCK.getKey(block), root);
    }

    public void simpleBlock(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        simpleBlock(block, models.cubeAll(id.getPath(), id.withPrefix("block/")));
    }

    /** Blockstate JSON by block id. */
    public Map<ResourceLocation, JsonObject> blockstates() { return blockstates; }

    /** A model: its id, parent and textures. */
    public static class ModelFile {
        private final ResourceLocation location;
        private ResourceLocation parent;
        private final Map<String, String> textures = new LinkedHashMap<>();

        public ModelFile(ResourceLocation location) {
            this.location = location;
        }

        public ResourceLocation getLocation() { return location; }

        public ModelFile parent(ResourceLocation parent) {
            this.parent = parent;
            return this;
        }

        public ModelFile texture(String key, ResourceLocation texture) {
            textures.put(key, texture.toString());
            return this;
        }

        public JsonObject toJson() {
            JsonObject root = new JsonObject(), tex = new JsonObject();
            if (parent != null) root.addProperty("parent", parent.toString());
            textures.forEach(tex::addProperty);
            if (!textures.isEmpty()) root.add("textures", tex);
            return root;
        }
    }

    /** The block models written by this provider, by id. */
    public class Models {
        private final Map<ResourceLocation, ModelFile> built = new LinkedHashMap<>();

        private ResourceLocation modelId(String name) {
            return name.contains(":") ? ResourceLocation.parse(name)
                    : ResourceLocation.fromNamespaceAndPath(modid, name.startsWith("block/") ? name : "block/" + name);
        }

        public ModelFile withExistingParent(String name, ResourceLocation parent) {
            ModelFile m = new ModelFile(modelId(name)).parent(parent);
            built.put(m.getLocation(), m);
            return m;
        }

        public ModelFile cubeAll(String name, ResourceLocation texture) {
            return withExistingParent(name, ResourceLocation.withDefaultNamespace("block/cube_all")).texture("all", texture);
        }

        public Map<ResourceLocation, ModelFile> built() { return built; }
    }
}
