// Stand-in for Mojang blaze3d (VertexFormat): plain working replacement, not the real library.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** A list of vertex elements ("Position", "Color", ...). */
public record VertexFormat(List<String> elements) {
    public enum Mode { QUADS }
}
