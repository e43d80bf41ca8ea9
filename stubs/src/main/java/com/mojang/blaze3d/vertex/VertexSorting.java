// Stand-in for Mojang blaze3d (VertexSorting): plain working replacement, not the real library.
package com.mojang.blaze3d.vertex;

/** How translucent quads are ordered; only named here, since nothing is rasterised. */
public final class VertexSorting {
    public static final VertexSorting DISTANCE_TO_ORIGIN = new VertexSorting("distance_to_origin");
    public static final VertexSorting ORTHOGRAPHIC_Z = new VertexSorting("orthographic_z");

    private final String name;

    private VertexSorting(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
