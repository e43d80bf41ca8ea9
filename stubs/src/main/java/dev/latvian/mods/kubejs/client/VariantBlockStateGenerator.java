// Stand-in for KubeJS (VariantBlockStateGenerator): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.client;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** Builds a variants blockstate JSON: state key ("" for every state, or "prop=value,...") to model. */
public class VariantBlockStateGenerator {
    public final JsonObject json = new JsonObject();
    private final JsonObject variants = new JsonObject();

    public VariantBlockStateGenerator() {
        json.add("variants", variants);
    }

    public VariantBlockStateGenerator simpleVariant(String key, ResourceLocation model) {
        JsonObject v = new JsonObject();
        v.addProperty("model", model.toString());
        variants.add(key, v);
        return this;
    }
}
