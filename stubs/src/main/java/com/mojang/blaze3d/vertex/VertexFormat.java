// Stand-in for Mojang blaze3d (VertexFormat): plain working replacement, not the real library.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** A named list of vertex elements ("Position", "Color", ...). */
public class VertexFormat {
    private final String name;
    private final List<String> elements;

    public VertexFormat(String name, String... elements) {
        this.name = name;
        this.elements = List.of(elements);
    }

    public List<String> getElements() { return elements; }

    public boolean has(String element) { return elements.contains(element); }

    @Override
    public String toString() { return name; }

    public enum Mode {
        QUADS(4), TRIANGLES(3), LINES(2);

        public final int primitiveLength;

        Mode(int primitiveLength) { this.primitiveLength = primitiveLength; }
    }
}
