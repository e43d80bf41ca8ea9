/*
 * Renders a plasma volume for a box by drawing the box's six faces with a ray-marching shader. The
 * shader is registered once through the event and kept in a static field. draw writes the shader's
 * uniforms and builds the faces as quads. additive draws them with depth test, depth writes and
 * culling off and with one-to-one additive blending, then resets those states. A quality factor
 * driven by the frame rate, updated through adapt, scales the Detail uniform, and stageMatrices
 * lets a caller swap in its own view and projection around draws.
 */
package net.miterix.phoenix_fission.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.io.IOException;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.miterix.phoenix_fission.PhoenixFission;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;

/**
 * Drives the plasma volume shader over a tokamak box.
 */
public final class TokamakVolume {

    /**
     * Null until the registration callback runs, and stays null if building the shader threw.
     */
    public static ShaderInstance SHADER;

    private TokamakVolume() { /* static helpers only */ }

    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            event.registerShader(
                    new ShaderInstance(event.getResourceProvider(),
                            "phoenix_fission:fx_tokamak", DefaultVertexFormat.POSITION),
                    shader -> SHADER = shader);
        } catch (IOException e) {
            // The failure is only logged, so SHADER is never assigned.
            PhoenixFission.LOGGER.error("[Tokamak] Failed to register the plasma shader: {}", e.getMessage());
        }
    }

    // adaptive quality, scaled by the observed frame rate
    private static float adaptive = 1.0F;
    private static int lastFps = -1;

    public static void adapt(int fps) {
        // A repeated reading of the same rate is ignored, so the factor steps only when the
        // reported fps changes; zero or negative readings are skipped.
        if (fps == lastFps || fps <= 0) return;
        lastFps = fps;
        // Below 40 fps quality drops 15% per change, floored at 0.3; above 58 it rises 8%, capped
        // at 1.0; from 40 to 58 it holds. Two slow readings take 1.0 to 0.85, then 0.7225.
        if (fps < 40) adaptive = Math.max(0.3F, adaptive * 0.85F);
        else if (fps > 58) adaptive = Math.min(1.0F, adaptive * 1.08F);
    }

    public static float quality() { return adaptive; }

    /**
     * Installs the given view and projection matrices; the returned runnable restores the previous ones.
     */
    public static Runnable stageMatrices(Matrix4f view, Matrix4f projection) {
        Matrix4fStack stack = RenderSystem.getModelViewStack();
        // The push comes before the overwrite so the restoring runnable's pop returns the caller's
        // model-view matrix.
        stack.pushMatrix();
        stack.set(new Matrix4f(view));
        RenderSystem.applyModelViewMatrix();
        // Saved as a copy so it can be put back after the projection is replaced two lines down.
        Matrix4f oldProjection = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting oldSorting = RenderSystem.getVertexSorting();
        RenderSystem.setProjectionMatrix(new Matrix4f(projection), VertexSorting.DISTANCE_TO_ORIGIN);
        // Run this once per stageMatrices call, after the draws, to undo both the push and the
        // projection change.
        return () -> {
            stack.popMatrix();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(oldProjection, oldSorting);
        };
    }

    /**
     * Renders one tokamak's plasma volume as the six faces of its box; the shader
     * ray-marches through the box and samples the scene depth.
     *
     * @param shader   shader to draw with
     * @param m        pose matrix applied to the box
     * @param c        box centre before {@code m}
     * @param h        box half-extents
     * @param detail   ray-march detail scale (0..1, the "detail" knob)
     * @param uniforms per-frame uniform writer
     */
    public static void draw(ShaderInstance shader, Matrix4f m, Vector3f c, Vector3f h,
                            float detail, Consumer<ShaderInstance> uniforms) {
        // The centre is moved by the pose so the shader gets it in the same space as the emitted
        // vertices; the half-extents are passed as given.
        Vector3f centre = m.transformPosition(c.x, c.y, c.z, new Vector3f());

        RenderSystem.setShader(() -> shader);
        shader.safeGetUniform("Scale").set(1.0F);
        // Detail is the caller's knob times the adaptive factor, clamped to 0.3..1.0; detail 0.8
        // with adaptive 0.85 gives 0.68.
        shader.safeGetUniform("Detail").set(Math.max(0.3F, Math.min(1.0F, detail * adaptive)));
        shader.safeGetUniform("Centre").set(centre.x, centre.y, centre.z);
        shader.safeGetUniform("BoxHalf").set(h.x, h.y, h.z);

        // Runs after the built-in uniforms are set, so the callback can override any of them.
        uniforms.accept(shader);

        BufferBuilder bb = Tesselator.getInstance().begin(
                VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION);
        // Corners are in the box's own space; face transforms every vertex by m.
        float x0 = c.x - h.x;
        float x1 = c.x + h.x;
        float y0 = c.y - h.y;
        float y1 = c.y + h.y;
        float z0 = c.z - h.z;
        float z1 = c.z + h.z;
        // Faces go z-min, z-max, x-min, x-max, y-min, y-max; each opposite pair uses the same
        // vertex order, so one of the two faces inward, and culling is turned off in additive so
        // both still draw.
        face(bb, m, x0, y0, z0, x1, y0, z0, x1, y1, z0, x0, y1, z0);
        face(bb, m, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
        face(bb, m, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
        face(bb, m, x1, y0, z0, x1, y0, z1, x1, y1, z1, x1, y1, z0);
        face(bb, m, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
        face(bb, m, x0, y1, z0, x1, y1, z0, x1, y1, z1, x0, y1, z1);
        additive(shader, bb.buildOrThrow());
    }

    /**
     * Appends one quad's four corners in the given order, each transformed by m.
     */
    private static void face(BufferBuilder bb, Matrix4f m, float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz) {
        bb.addVertex(m, ax, ay, az);
        bb.addVertex(m, bx, by, bz);
        bb.addVertex(m, cx, cy, cz);
        bb.addVertex(m, dx, dy, dz);
    }

    private static void additive(ShaderInstance shader, MeshData mesh) {
        // With depth test and writes off, the box neither occludes nor is clipped by scene
        // geometry; the shader reads scene depth from DepthSampler instead.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        shader.setSampler("DepthSampler", SceneDepth.textureId());
        shader.setDefaultUniforms(mesh.drawState().mode(), RenderSystem.getModelViewMatrix(),
                RenderSystem.getProjectionMatrix(), Minecraft.getInstance().getWindow());
        shader.apply();
        RenderSystem.enableBlend();
        // ONE, ONE adds the shader output to the framebuffer, so overlapping volumes brighten.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
        BufferUploader.draw(mesh);
        shader.clear();
        // Resets to fixed defaults (blend off, depth test and writes on, culling on) rather than
        // to whatever state was set before the call.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
    }
}
