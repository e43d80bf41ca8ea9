// Stand-in for KubeJS (KubeAssetGenerator): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.generator;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import dev.latvian.mods.kubejs.client.ModelGenerator;
import dev.latvian.mods.kubejs.client.VariantBlockStateGenerator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

/**
 * Collects generated client assets by resource path, e.g.
 * {@code assets/ns/models/block/name.json}; host side: read them or write them to a folder.
 */
public class KubeAssetGenerator {
    private final Map<String, JsonObject> files = new TreeMap<>();

    /** A block model at {@code models/block/<path>}. */
    public void blockModel(ResourceLocation id, Consumer<ModelGenerator> model) {
        ModelGenerator m = new ModelGenerator();
        model.accept(m);
        json(id, "models/block/", m.toJson());
    }

    public void itemModel(ResourceLocation id, Consumer<ModelGenerator> model) {
        ModelGenerator m = new ModelGenerator();
        model.accept(m);
        json(id, "models/item/", m.toJson());
    }

    public void blockState(ResourceLocation id, Consumer<VariantBlockStateGenerator> state) {
        VariantBlockStateGenerator s = new VariantBlockStateGenerator();
        state.accept(s);
        json(id, "blockstates/", s.toJson());
    }

    private void json(ResourceLocation id, String folder, JsonObject json) {
        files.put("assets/" + id.getNamespace() + "/" + folder + id.getPath() + ".json", json);
    }

    // ----- host side -----

    public Map<String, JsonObject> files() { return Collections.unmodifiableMap(files); }

    public JsonObject get(String path) { return files.get(path); }

    public void writeTo(Path root) throws IOException {
        var gson = new GsonBuilder().setPrettyPrinting().create();
        for (var e : files.entrySet()) {
            Path p = root.resolve(e.getKey());
            Files.createDirectories(p.getParent());
            Files.writeString(p, gson.toJson(e.getValue()));
        }
    }
}
