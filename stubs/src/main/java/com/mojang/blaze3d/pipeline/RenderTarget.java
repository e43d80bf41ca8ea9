// Stand-in for Mojang blaze3d (RenderTarget): plain working replacement, not the real library.
package com.mojang.blaze3d.pipeline;

/** A framebuffer: texture ids are handed out from a counter; copies and binds are recorded. */
public abstract class RenderTarget {
    private static int nextTextureId = 1;
    /** The target currently bound for writing (null: none, as after a blit). */
    public static RenderTarget boundWrite;

    public int width;
    public int height;
    public final boolean useDepth;
    private int colorTextureId = -1;
    private int depthTextureId = -1;
    /** The last target whose depth was copied in, and how many copies were made. */
    public RenderTarget depthSource;
    public int depthCopies;

    protected RenderTarget(boolean useDepth) {
        this.useDepth = useDepth;
    }

    public void resize(int width, int height, boolean onOsx) {
        destroyBuffers();
        createBuffers(width, height, onOsx);
    }

    public void createBuffers(int width, int height, boolean onOsx) {
        this.width = width;
        this.height = height;
        colorTextureId = nextTextureId++;
        depthTextureId = useDepth ? nextTextureId++ : -1;
    }

    public void destroyBuffers() {
        colorTextureId = -1;
        depthTextureId = -1;
    }

    public void copyDepthFrom(RenderTarget other) {
        if (depthTextureId < 0 || other.depthTextureId < 0) {
            throw new IllegalStateException("Both render targets need a depth buffer");
        }
        depthSource = other;
        depthCopies++;
        // the blit leaves no target bound for writing
        boundWrite = null;
    }

    public void bindWrite(boolean setViewport) {
        boundWrite = this;
    }

    public int getColorTextureId() { return colorTextureId; }

    public int getDepthTextureId() { return depthTextureId; }
}
