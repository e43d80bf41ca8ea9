// Stand-in for Mojang blaze3d (MeshData): plain working replacement, not the real library.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** A finished batch of vertices. */
public record MeshData(DrawState drawState, List<BufferBuilder.Vertex> vertices) {
    public record DrawState(VertexFormat format, int vertexCount, VertexFormat.Mode mode) {}
}
