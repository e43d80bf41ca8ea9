// Stand-in for KubeJS (ModelGenerator): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.client;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** Builds one model JSON: a parent and named textures. */
public class ModelGenerator {
    private final JsonObject json = new JsonObject();
    private final JsonObject textures = new JsonObject();

    public ModelGenerator parent(ResourceLocation parent) {
        json.addProperty("parent", parent.toString());
        return this;
    }

    public ModelGenerator texture(String name, String texture) {
        textures.addProperty(name, texture);
        return this;
    }

    public JsonObject toJson() {
        JsonObject out = json.deepCopy();
        if (textures.size() > 0) out.add("textures", textures.deepCopy());
        return out;
    }
}
