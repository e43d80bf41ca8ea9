package net.miterix.phoenix_fission.client.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;

import net.minecraft.client.Minecraft;

/**
 * A snapshot of the main render target's depth buffer, so effects can sample scene depth.
 */
public final class SceneDepth {

    private static TextureTarget copy;
    private static boolean valid;

    private SceneDepth() {}

    /**
     * Copies the main render target's depth into our texture (recreated when the size changes)
     * and rebinds the main target for writing.
     */
    public static void capture() {
        Minecraft mc = Minecraft.getInstance();
        RenderTarget main = mc.getMainRenderTarget();
        // The snapshot is rebuilt when the main target's size changes. The old buffers are
        // destroyed first so they aren't leaked.
        if (copy == null || copy.width != main.width || copy.height != main.height) {
            if (copy != null) copy.destroyBuffers();
            copy = new TextureTarget(main.width, main.height, true, Minecraft.ON_OSX);
        }
        copy.copyDepthFrom(main);
        // The copy leaves another target bound, so the main target is rebound for writing before
        // drawing continues.
        main.bindWrite(false);
        valid = true;
    }

    /** Marks the snapshot stale, so {@link #textureId()} falls back to the live depth. */
    public static void release() {
        // The texture is kept for reuse by the next capture, and only the flag is cleared.
        valid = false;
    }

    /**
     * The depth texture to sample: the snapshot while it is valid, else the live main depth.
     */
    public static int textureId() {
        // The copy is null before the first capture, so both checks are needed.
        if (valid && copy != null) return copy.getDepthTextureId();
        return Minecraft.getInstance().getMainRenderTarget().getDepthTextureId();
    }
}
