// Stand-in for KubeJS (KubeAssetGenerator): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.generator;

import com.google.gson.JsonObject;

import dev.latvian.mods.kubejs.client.ModelGenerator;
import dev.latvian.mods.kubejs.client.VariantBlockStateGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

/** Collects generated client assets by resource path, e.g. {@code assets/ns/models/block/name.json}. */
public class KubeAssetGenerator {
    private final Map<String, JsonObject> files = new HashMap<>();

    public void blockModel(ResourceLocation id, Consumer<ModelGenerator> model) {
        ModelGenerator m = new ModelGenerator();
        model.accept(m);
        put(id, "models/block/", m.json);
    }

    public void itemModel(ResourceLocation id, Consumer<ModelGenerator> model) {
        ModelGenerator m = new ModelGenerator();
        model.accept(m);
        put(id, "models/item/", m.json);
    }

    public void blockState(ResourceLocation id, Consumer<VariantBlockStateGenerator> state) {
        VariantBlockStateGenerator s = new VariantBlockStateGenerator();
        state.accept(s);
        put(id, "blockstates/", s.json);
    }

    private void put(ResourceLocation id, String folder, JsonObject json) {
        files.put("assets/" + id.getNamespace() + "/" + folder + id.getPath() + ".json", json);
    }

    /** Host side: the asset at a path, or null. */
    public JsonObject get(String path) { return files.get(path); }
}
