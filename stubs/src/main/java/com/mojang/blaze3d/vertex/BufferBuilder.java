// Stand-in for Mojang blaze3d (BufferBuilder): plain working replacement, not the real library.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Records vertices instead of packing them for the GPU. */
public class BufferBuilder implements VertexConsumer {

    /** One recorded vertex; colour channels are NaN until set. */
    public static final class Vertex {
        public final float x, y, z;
        public float r = Float.NaN, g = Float.NaN, b = Float.NaN, a = Float.NaN;

        Vertex(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    }

    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<Vertex> vertices = new ArrayList<>();

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    public List<Vertex> vertices() { return vertices; }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new Vertex(x, y, z));
        return this;
    }

    /** A format without colour ignores it, as the real buffer does. */
    @Override
    public VertexConsumer setColor(float r, float g, float b, float a) {
        if (!format.elements().contains("Color")) return this;
        Vertex v = vertices.get(vertices.size() - 1);
        v.r = r; v.g = g; v.b = b; v.a = a;
        return this;
    }

    /** The finished mesh, or null when no vertex was added. */
    public MeshData build() {
        return vertices.isEmpty() ? null : new MeshData(new MeshData.DrawState(format, vertices.size(), mode), List.copyOf(vertices));
    }

    public MeshData buildOrThrow() { return build(); }
}
