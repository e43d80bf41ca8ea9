// Stand-in for KubeJS (BuilderBase): plain working replacement, not the real library.
package dev.latvian.mods.kubejs.registry;

import dev.latvian.mods.kubejs.generator.KubeAssetGenerator;

import net.minecraft.resources.ResourceLocation;

/** A script-made builder of one registry object. */
public abstract class BuilderBase<T> {
    public final ResourceLocation id;

    protected BuilderBase(ResourceLocation id) {
        this.id = id;
    }

    public abstract T createObject();

    protected abstract void registerObject(T object);

    /** Host side: creates the object and registers it under the id. */
    public T register() {
        T object = createObject();
        registerObject(object);
        return object;
    }

    /** Host side: writes the object's client assets (models, blockstates). */
    public void generateAssets(KubeAssetGenerator generator) {}
}
