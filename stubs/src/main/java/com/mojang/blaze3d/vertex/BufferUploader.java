// Stand-in for Mojang blaze3d (BufferUploader): plain working replacement, not the real library.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public final class BufferUploader {
    private BufferUploader() {}

    /** Draws immediately with the current shader: recorded in {@link RenderSystem#draws}. */
    public static void draw(MeshData mesh) {
        RenderSystem.record("immediate", mesh);
    }
}
