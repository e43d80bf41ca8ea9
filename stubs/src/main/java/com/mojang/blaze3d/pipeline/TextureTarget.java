// Stand-in for Mojang blaze3d (TextureTarget): plain working replacement, not the real library.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean onOsx) {
        super(useDepth);
        createBuffers(width, height, onOsx);
    }
}
