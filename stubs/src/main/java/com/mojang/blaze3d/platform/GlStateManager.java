// Stand-in for Mojang blaze3d (GlStateManager): plain working replacement, not the real library.
package com.mojang.blaze3d.platform;

/** Only the blend factor names; the state itself is kept by RenderSystem. */
public final class GlStateManager {
    public enum SourceFactor { ONE, SRC_ALPHA }

    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA }
}
