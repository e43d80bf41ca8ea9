// Stand-in for Mojang blaze3d (RenderTarget): plain working replacement, not the real library.
package com.mojang.blaze3d.pipeline;

/** A framebuffer: depth texture ids are handed out from a counter; copies and binds do nothing. */
public abstract class RenderTarget {
    private static int nextTextureId = 1;

    public int width;
    public int height;
    public final boolean useDepth;
    private int depthTextureId = -1;

    protected RenderTarget(boolean useDepth) {
        this.useDepth = useDepth;
    }

    public void createBuffers(int width, int height, boolean onOsx) {
        this.width = width;
        this.height = height;
        depthTextureId = useDepth ? nextTextureId++ : -1;
    }

    public void destroyBuffers() { depthTextureId = -1; }

    public void copyDepthFrom(RenderTarget other) {}

    public void bindWrite(boolean setViewport) {}

    public int getDepthTextureId() { return depthTextureId; }
}
