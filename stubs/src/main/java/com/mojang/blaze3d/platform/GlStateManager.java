// Stand-in for Mojang blaze3d (GlStateManager): plain working replacement, not the real library.
package com.mojang.blaze3d.platform;

/** Only the blend factor names; the state itself is kept by RenderSystem. */
public final class GlStateManager {
    private GlStateManager() {}

    public enum SourceFactor { ZERO, ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }

    public enum DestFactor { ZERO, ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }
}
