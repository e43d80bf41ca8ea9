/*
 * Defines two position-colour quad render types, GLOW and DARK, and static helpers that write
 * shapes into a VertexConsumer as four-vertex quads, with every vertex going through vtx.
 * Coordinates are relative to the machine's block position, the same frame that chamber returns
 * and that Cam.now uses for the camera position. Camera-facing shapes (disc, ribbon) need a Cam
 * snapshot. The other shapes lie in fixed planes. annulus is the general flat-band routine and
 * ring wraps it with one colour.
 */
package net.miterix.phoenix_fission.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Effect drawing helpers and render types shared by the machine renders. Geometry is expressed
 * relative to the machine's block position.
 */
public final class GlowDraw extends RenderType {

    /**
     * Extending RenderType lets this class use the protected RenderStateShard constants passed to
     * GLOW and DARK. The constructor is private and only forwards its arguments.
     */
    private GlowDraw(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                     boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setup, clear);
    }

    /** Additive, depth-tested, cull-free quads that write colour only. */
    public static final RenderType GLOW = RenderType.create("phoenix_fission_glow",
            DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 4096, false, true,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.POSITION_COLOR_SHADER)
                    .setTransparencyState(RenderStateShard.ADDITIVE_TRANSPARENCY)
                    .setLayeringState(RenderStateShard.NO_LAYERING)
                    .setCullState(RenderStateShard.NO_CULL)
                    .setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .createCompositeState(false));

    /** Depth-tested, cull-free position-colour quads without a transparency state. */
    public static final RenderType DARK = RenderType.create("phoenix_fission_dark",
            DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 1024, false, false,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.POSITION_COLOR_SHADER)
                    .setCullState(RenderStateShard.NO_CULL)
                    .setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
                    .createCompositeState(false));

    /** Camera basis at the machine, so render methods can orient any plane toward it. */
    public record Cam(float rx, float ry, float rz, float ux, float uy, float uz,
                      float px, float py, float pz) {
        /** @param machine the controller, so camera-plane work is done in the block's frame */
        public static Cam now(BlockPos machine) {
            // The main camera is read at call time, so a Cam is a snapshot for the frame it is
            // built in.
            Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
            Vector3f left = camera.getLeftVector();
            Vector3f up = camera.getUpVector();
            Vec3 pos = camera.getPosition();
            // The right vector is the negated left vector. The position is the camera minus the
            // block corner, so a camera at x 105.3 with the machine at x 100 gives px 5.3.
            return new Cam(-left.x, -left.y, -left.z, up.x, up.y, up.z,
                    (float) (pos.x - machine.getX()), (float) (pos.y - machine.getY()),
                    (float) (pos.z - machine.getZ()));
        }
    }

    /**
     * Chamber centre relative to the machine block: {@code backOffset} blocks behind
     * {@code front}, at height {@code eyeY}.
     */
    public static Vec3 chamber(Direction front, BlockPos machine, double backOffset, double eyeY) {
        Direction behind = front.getOpposite();
        // The 0.5 puts the point on the block's centre line. For a front of north with backOffset
        // 4 and eyeY 2.5, behind is south (stepZ +1), giving (0.5, 2.5, 4.5).
        return new Vec3(0.5 + behind.getStepX() * backOffset, eyeY, 0.5 + behind.getStepZ() * backOffset);
    }

    /** A vertex whose alpha is clamped to [0, 1]. */
    public static void vtx(VertexConsumer vc, Matrix4f m, float x, float y, float z,
                           float r, float g, float b, float a) {
        // Only alpha is clamped. RGB values pass through unchanged.
        vc.addVertex(m, x, y, z).setColor(r, g, b, Mth.clamp(a, 0f, 1f));
    }

    /** A camera-facing disc (fan), alpha-faded from centre to rim. */
    public static void disc(VertexConsumer vc, Matrix4f m, Cam cam, float cx, float cy, float cz,
                            float radius, float r, float g, float b, float aCentre, float aEdge) {
        int segs = 14;
        for (int i = 0; i < segs; i++) {
            float a0 = Mth.TWO_PI * i / segs, a1 = Mth.TWO_PI * (i + 1) / segs;
            float c0 = Mth.cos(a0) * radius, s0 = Mth.sin(a0) * radius;
            float c1 = Mth.cos(a1) * radius, s1 = Mth.sin(a1) * radius;
            // Each wedge is written as a quad whose first and last vertices are both the centre,
            // so it draws as a triangle. 14 wedges make 56 vertices.
            vtx(vc, m, cx, cy, cz, r, g, b, aCentre);
            // Rim points are offset along the camera's right and up vectors, so the disc lies in a
            // plane facing the camera.
            vtx(vc, m, cx + cam.rx() * c0 + cam.ux() * s0, cy + cam.ry() * c0 + cam.uy() * s0,
                    cz + cam.rz() * c0 + cam.uz() * s0, r, g, b, aEdge);
            vtx(vc, m, cx + cam.rx() * c1 + cam.ux() * s1, cy + cam.ry() * c1 + cam.uy() * s1,
                    cz + cam.rz() * c1 + cam.uz() * s1, r, g, b, aEdge);
            vtx(vc, m, cx, cy, cz, r, g, b, aCentre);
        }
    }

    /**
     * A flat annulus in the plane spanned by {@code u}/{@code v}: radius goes {@code r0 → r1}
     * over {@code rings} bands, angle sweeps {@code from} over {@code sweep} radians, and
     * {@code shade} supplies RGBA per corner from its angle and radial fraction.
     */
    public static void annulus(VertexConsumer vc, Matrix4f m, float cx, float cy, float cz,
                               float[] u, float[] v, float r0, float r1,
                               float from, float sweep, int rings, int segs, Shade shade) {
        for (int ring = 0; ring < rings; ring++) {
            // f0 and f1 are the band's inner and outer radial fractions, running from 0 at r0 to 1
            // at r1. They are passed to shade as t.
            float f0 = (float) ring / rings, f1 = (float) (ring + 1) / rings;
            float ra = Mth.lerp(f0, r0, r1), rb = Mth.lerp(f1, r0, r1);
            for (int i = 0; i < segs; i++) {
                // Each segment spans sweep/segs, so a full turn over 48 segments is 7.5 degrees. A
                // rings or segs of zero emits nothing.
                float a0 = from + sweep * i / segs, a1 = from + sweep * (i + 1) / segs;
                // Colour is sampled per corner, so shade is called four times per quad.
                float[] ca = shade.at(a0, f0), cb = shade.at(a1, f0);
                float[] cc = shade.at(a1, f1), cd = shade.at(a0, f1);
                // The corners run inner a0, inner a1, outer a1, outer a0, so the quad's edges do
                // not cross.
                vtx3(vc, m, cx, cy, cz, u, v, ra, a0, ca);
                vtx3(vc, m, cx, cy, cz, u, v, ra, a1, cb);
                vtx3(vc, m, cx, cy, cz, u, v, rb, a1, cc);
                vtx3(vc, m, cx, cy, cz, u, v, rb, a0, cd);
            }
        }
    }

    /** Per-corner RGBA for {@link #annulus}. */
    public interface Shade {
        /**
         * t is the radial fraction in [0, 1]. The result is read as RGBA, so it needs at least
         * four entries.
         */
        float[] at(float angle, float t);
    }

    private static void vtx3(VertexConsumer vc, Matrix4f m, float cx, float cy, float cz,
                             float[] u, float[] v, float rad, float a, float[] c) {
        float ca = Mth.cos(a) * rad, sa = Mth.sin(a) * rad;
        // Angle a is measured from u toward v, so u and v set the plane and the zero direction.
        vtx(vc, m, cx + u[0] * ca + v[0] * sa, cy + u[1] * ca + v[1] * sa, cz + u[2] * ca + v[2] * sa,
                c[0], c[1], c[2], c[3]);
    }

    /** A single-colour glowing ring/arc in the plane spanned by {@code u}/{@code v}. */
    public static void ring(VertexConsumer vc, Matrix4f m, float cx, float cy, float cz,
                            float[] u, float[] v, float radius, float width, float from, float sweep,
                            int segs, float r, float g, float b, float a) {
        // One array is shared by every corner, since the lambda ignores its arguments.
        float[] colour = { r, g, b, a };
        // The width is split evenly about the radius, so radius 2.0 with width 0.7 spans 1.65 to
        // 2.35 in a single band.
        annulus(vc, m, cx, cy, cz, u, v, radius - width / 2f, radius + width / 2f, from, sweep, 1, segs,
                (angle, t) -> colour);
    }

    /** A flat camera-facing strip from (x0,y0,z0) to (x1,y1,z1), tapering w0→w1, a0→a1. */
    public static void ribbon(VertexConsumer vc, Matrix4f m, Cam cam,
                              float x0, float y0, float z0, float x1, float y1, float z1,
                              float w0, float w1, float r, float g, float b, float a0, float a1) {
        float dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        // This is the vector from the camera to the segment's midpoint, both in block-relative
        // coordinates.
        float mx = (x0 + x1) / 2 - cam.px(), my = (y0 + y1) / 2 - cam.py(), mz = (z0 + z1) / 2 - cam.pz();
        // The cross product of the segment direction and the view vector is perpendicular to both,
        // so the strip's face turns toward the camera.
        float sx = dy * mz - dz * my, sy = dz * mx - dx * mz, sz = dx * my - dy * mx;
        float len = Mth.sqrt(sx * sx + sy * sy + sz * sz);
        // The length is near zero when the segment has no length or the camera lies on its line.
        // Nothing is emitted then, so the vertex count stays a multiple of four.
        if (len < 1e-5f) return;
        sx /= len;
        sy /= len;
        sz /= len;
        // Each end is widened by half its width on either side along the unit side vector, giving
        // the w0 to w1 taper.
        vtx(vc, m, x0 - sx * w0 / 2, y0 - sy * w0 / 2, z0 - sz * w0 / 2, r, g, b, a0);
        vtx(vc, m, x0 + sx * w0 / 2, y0 + sy * w0 / 2, z0 + sz * w0 / 2, r, g, b, a0);
        vtx(vc, m, x1 + sx * w1 / 2, y1 + sy * w1 / 2, z1 + sz * w1 / 2, r, g, b, a1);
        vtx(vc, m, x1 - sx * w1 / 2, y1 - sy * w1 / 2, z1 - sz * w1 / 2, r, g, b, a1);
    }

    /** A single-colour sphere of the given radius, sampled in latitude bands and longitude segments. */
    public static void sphere(VertexConsumer vc, Matrix4f m, float cx, float cy, float cz, float radius,
                              int bands, int segs, float r, float g, float b, float a) {
        for (int i = 0; i < bands; i++) {
            // Latitudes run from -π/2 to π/2. In the bands that touch a pole, two corners fall on
            // the pole point.
            float p0 = Mth.PI * i / bands - Mth.HALF_PI, p1 = Mth.PI * (i + 1) / bands - Mth.HALF_PI;
            for (int j = 0; j < segs; j++) {
                float t0 = Mth.TWO_PI * j / segs, t1 = Mth.TWO_PI * (j + 1) / segs;
                pt(vc, m, cx, cy, cz, radius, p0, t0, r, g, b, a);
                pt(vc, m, cx, cy, cz, radius, p0, t1, r, g, b, a);
                pt(vc, m, cx, cy, cz, radius, p1, t1, r, g, b, a);
                pt(vc, m, cx, cy, cz, radius, p1, t0, r, g, b, a);
            }
        }
    }

    private static void pt(VertexConsumer vc, Matrix4f m, float cx, float cy, float cz, float radius,
                           float lat, float lon, float r, float g, float b, float a) {
        float cl = Mth.cos(lat);
        // The y coordinate is radius times sin(lat), so the y axis is the polar axis.
        vtx(vc, m, cx + radius * cl * Mth.cos(lon), cy + radius * Mth.sin(lat), cz + radius * cl * Mth.sin(lon),
                r, g, b, a);
    }

    /** A horizontal alpha-faded disc (fan). */
    public static void flatDisc(VertexConsumer vc, Matrix4f m, float cx, float cy, float cz, float radius,
                                float r, float g, float b, float aCentre, float aEdge) {
        // The fan lies in the XZ plane at height cy, whatever the camera direction.
        int segs = 20;
        for (int i = 0; i < segs; i++) {
            float a0 = Mth.TWO_PI * i / segs, a1 = Mth.TWO_PI * (i + 1) / segs;
            vtx(vc, m, cx, cy, cz, r, g, b, aCentre);
            vtx(vc, m, cx + Mth.cos(a0) * radius, cy, cz + Mth.sin(a0) * radius, r, g, b, aEdge);
            vtx(vc, m, cx + Mth.cos(a1) * radius, cy, cz + Mth.sin(a1) * radius, r, g, b, aEdge);
            vtx(vc, m, cx, cy, cz, r, g, b, aCentre);
        }
    }

    /** Linear blend of two RGB triples. */
    public static float[] lerp3(float[] a, float[] b, float f) {
        // f is not clamped, so values outside [0, 1] extrapolate. f 0 gives a and f 0.5 gives the
        // midpoint. Only the first three entries are read.
        return new float[] { Mth.lerp(f, a[0], b[0]), Mth.lerp(f, a[1], b[1]), Mth.lerp(f, a[2], b[2]) };
    }

    /** Deterministic per-index flicker in [0, 1]. */
    public static float noise(int i, int seed) {
        // The hash mixes index and seed with multiplications that wrap on overflow, which Java
        // defines, so the same inputs always give the same result.
        int h = i * 374761393 + seed * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        // Keeping the low 16 bits and dividing by 65535 maps the hash onto 0 to 1, both ends
        // included.
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535f;
    }

    /**
     * These unit axis triples are meant for the u and v arguments. ring with X and Z lays a ring
     * flat in the horizontal plane.
     */
    public static final float[] X = { 1, 0, 0 };
    public static final float[] Y = { 0, 1, 0 };
    public static final float[] Z = { 0, 0, 1 };
}
