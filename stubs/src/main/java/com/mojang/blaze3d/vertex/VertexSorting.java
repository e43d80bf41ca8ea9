// Stand-in for Mojang blaze3d (VertexSorting): plain working replacement, not the real library.
package com.mojang.blaze3d.vertex;

/** How translucent quads are ordered; only named here, since nothing is rasterised. */
public enum VertexSorting { DISTANCE_TO_ORIGIN }
