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

        public boolean hasColor() { return !Float.isNaN(a); }

        @Override
        public String toString() { return "(" + x + ", " + y + ", " + z + " | " + r + ", " + g + ", " + b + ", " + a + ")"; }
    }

    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<Vertex> vertices = new ArrayList<>();
    private boolean building = true;

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    public List<Vertex> vertices() { return vertices; }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        if (!building) throw new IllegalStateException("Not building!");
        checkLast();
        vertices.add(new Vertex(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer setColor(float r, float g, float b, float a) {
        if (vertices.isEmpty() || !building) throw new IllegalStateException("Not building!");
        // a format without colour ignores it, as the real buffer does
        if (!format.has("Color")) return this;
        Vertex v = vertices.get(vertices.size() - 1);
        v.r = r; v.g = g; v.b = b; v.a = a;
        return this;
    }

    private void checkLast() {
        if (!vertices.isEmpty() && format.has("Color") && !vertices.get(vertices.size() - 1).hasColor()) {
            throw new IllegalStateException("Missing elements in vertex: Color");
        }
    }

    /** The finished mesh, or null when no vertex was added. */
    public MeshData build() {
        if (!building) throw new IllegalStateException("Not building!");
        checkLast();
        building = false;
        if (vertices.isEmpty()) return null;
        if (vertices.size() % mode.primitiveLength != 0) {
            throw new IllegalStateException(vertices.size() + " vertices do not make whole " + mode + " primitives");
        }
        return new MeshData(new MeshData.DrawState(format, vertices.size(), mode), List.copyOf(vertices));
    }

    public MeshData buildOrThrow() {
        MeshData mesh = build();
        if (mesh == null) throw new IllegalStateException("BufferBuilder was empty");
        return mesh;
    }
}
