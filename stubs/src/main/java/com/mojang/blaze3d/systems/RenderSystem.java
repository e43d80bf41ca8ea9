// Stand-in for Mojang blaze3d (RenderSystem): plain working replacement, not the real library.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager.DestFactor;
import com.mojang.blaze3d.platform.GlStateManager.SourceFactor;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

/** The render state as plain static fields; every draw is appended to {@link #draws}. */
public final class RenderSystem {

    /** One draw: what issued it, the shader and its uniform values then, the mesh and the GL state. */
    public record Draw(String source, ShaderInstance shader, Map<String, float[]> uniforms, MeshData mesh,
                       boolean blend, SourceFactor srcFactor, DestFactor dstFactor,
                       boolean depthTest, boolean depthWrite, boolean cull) {}

    public static final List<Draw> draws = new ArrayList<>();

    public static ShaderInstance shader;
    public static boolean blend;
    public static boolean depthTest = true;
    public static boolean depthWrite = true;
    public static boolean cull = true;
    public static SourceFactor srcFactor = SourceFactor.SRC_ALPHA;
    public static DestFactor dstFactor = DestFactor.ONE_MINUS_SRC_ALPHA;

    private static final Matrix4fStack modelViewStack = new Matrix4fStack(16);
    private static final Matrix4f modelViewMatrix = new Matrix4f();
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;

    private RenderSystem() {}

    public static Matrix4fStack getModelViewStack() { return modelViewStack; }

    /** Copies the model-view stack's top into the matrix shaders read. */
    public static void applyModelViewMatrix() { modelViewMatrix.set(modelViewStack); }

    public static Matrix4f getModelViewMatrix() { return modelViewMatrix; }

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    public static VertexSorting getVertexSorting() { return vertexSorting; }

    public static void setProjectionMatrix(Matrix4f projection, VertexSorting sorting) {
        projectionMatrix = new Matrix4f(projection);
        vertexSorting = sorting;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void blendFunc(SourceFactor src, DestFactor dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void defaultBlendFunc() { blendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA); }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void depthMask(boolean write) { depthWrite = write; }

    public static void enableCull() { cull = true; }

    public static void disableCull() { cull = false; }

    /** Records a draw of {@code mesh} with the current shader and state. */
    public static void record(String source, MeshData mesh) {
        draws.add(new Draw(source, shader, shader == null ? Map.of() : shader.uniformValues(), mesh,
                blend, srcFactor, dstFactor, depthTest, depthWrite, cull));
    }
}
