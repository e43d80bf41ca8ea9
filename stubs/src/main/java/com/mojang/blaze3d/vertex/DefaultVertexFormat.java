// Stand-in for Mojang blaze3d (DefaultVertexFormat): plain working replacement, not the real library.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat POSITION = new VertexFormat("POSITION", "Position");
    public static final VertexFormat POSITION_COLOR = new VertexFormat("POSITION_COLOR", "Position", "Color");

    private DefaultVertexFormat() {}
}
