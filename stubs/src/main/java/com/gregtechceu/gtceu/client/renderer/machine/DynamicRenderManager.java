// Stand-in for GregTech CEu (dynamic renderer registry): plain working replacement, not the real library.
package com.gregtechceu.gtceu.client.renderer.machine;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Renderer types by id, so a machine model can name its dynamic renderers. */
public final class DynamicRenderManager {
    private static final Map<ResourceLocation, DynamicRenderType<?, ?>> TYPES = new LinkedHashMap<>();

    private DynamicRenderManager() {}

    public static void register(ResourceLocation id, DynamicRenderType<?, ?> type) {
        if (TYPES.putIfAbsent(id, type) != null) throw new IllegalStateException("Dynamic render type " + id + " registered twice");
    }

    /** Host: the type registered under id, or null. */
    public static DynamicRenderType<?, ?> get(ResourceLocation id) { return TYPES.get(id); }
}
