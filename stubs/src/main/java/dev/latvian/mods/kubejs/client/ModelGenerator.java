// Stand-in for KubeJS (ModelGenerator): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.client;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** Builds one model JSON: a parent and named textures. */
public class ModelGenerator {
    public final JsonObject json = new JsonObject();

    public ModelGenerator parent(ResourceLocation parent) {
        json.addProperty("parent", parent.toString());
        return this;
    }

    public ModelGenerator texture(String name, String texture) {
        if (!json.has("textures")) json.add("textures", new JsonObject());
        json.getAsJsonObject("textures").addProperty(name, texture);
        return this;
    }
}
