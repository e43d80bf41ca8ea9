// Stand-in for GregTech CEu (dynamic renderer registry): plain working replacement, not the real library.
package com.gregtechceu.gtceu.client.renderer.machine;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Renderer types by id, so a machine model can name its dynamic renderers. */
public final class DynamicRenderManager {
    private static final Map<ResourceLocation, DynamicRenderType<?, ?>> TYPES = new HashMap<>();

    public static void register(ResourceLocation id, DynamicRenderType<?, ?> type) { TYPES.put(id, type); }
}
