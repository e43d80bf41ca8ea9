/*
 * Draws a glowing plasma ring for a formed fusion reactor multiblock, centred 23.5 blocks behind
 * the controller. The static initializer builds, once, a smoothed, corner-cut octagonal centreline
 * of N points with unit tangents. Each draw() call advances per-machine smoothed state (phase,
 * glow, scram) kept in a weak map. It then derives colours from the last recipe's fluid tint or
 * theme, and either passes uniforms to the volume shader or emits layered camera-facing ribbons
 * through strip(). Non-null Tune overrides replace the machine-derived values on every frame, and
 * render() emits nothing itself.
 */
package net.miterix.phoenix_fission.client.render;

import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRenderType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stateless apart from the per-machine state map, so one shared instance serves every reactor.
 */
public class TokamakRender extends DynamicRender<FusionReactorMachine, TokamakRender> {

    /**
     * The only instance, since the constructor is private.
     */
    public static final TokamakRender INSTANCE = new TokamakRender();
    /**
     * A unit codec writes no fields and always decodes back to INSTANCE.
     */
    public static final MapCodec<TokamakRender> CODEC = MapCodec.unit(INSTANCE);
    public static final DynamicRenderType<FusionReactorMachine, TokamakRender> TYPE =
            new DynamicRenderType<>(CODEC);

    // Default plasma palette: halo, body, core, containment field, drift
    // warmth and alarm red.
    private static final float[] HALO = {0.50f, 0.32f, 1.0f};
    private static final float[] MID = {1.0f, 0.26f, 0.68f};
    private static final float[] CORE = {1.0f, 0.86f, 0.96f};
    private static final float[] FIELD = {0.38f, 0.78f, 1.0f};
    private static final float[] WARM = {1.0f, 0.58f, 0.2f};
    private static final float[] ALERT = {1.0f, 0.22f, 0.18f};

    // Ring centre offset from the controller, in blocks (back, right, up).
    private static final float CENTRE_BACK = 23.5f;
    /**
     * These offsets combine with the 0.5 block-centre term in draw(); CENTRE_UP is used directly
     * as the ring's height.
     */
    private static final float CENTRE_RIGHT = 0.5f;
    private static final float CENTRE_UP = 0.5f;

    // Ring centreline in plane coordinates: u along `right`, v along `front`.
    private static final int N = 168;
    /**
     * Filled once by the static initializer, in blocks relative to the ring centre; the octagon
     * spans ±18.5 on both axes before cutting and smoothing.
     */
    private static final float[] PATH_U = new float[N], PATH_V = new float[N];
    /**
     * Unit tangent at each path point, from a central difference of its two neighbours.
     */
    private static final float[] TAN_U = new float[N], TAN_V = new float[N];

    /**
     * Default size multiplier when Tune.size is null; draw() scales it further by a factor between
     * 0.67 and 1.0 that grows with field looseness.
     */
    public static final float NATURAL_SIZE = 0.6f;

    /** Runtime overrides for the plasma look; null values defer to the machine. */
    public static final class Tune {
        /**
         * Multiplies frame time as it is added to the phase, so 2 doubles every animation rate and
         * 0 freezes it.
         */
        public static volatile Float speed;
        /**
         * Replaces NATURAL_SIZE, still scaled by field looseness.
         */
        public static volatile Float size;
        /**
         * Replaces the glow target; the glow still eases toward it at the rise and fade rates.
         */
        public static volatile Float power;
        /**
         * Replaces the stability-derived drift, where 0 is steady and 1 severe.
         */
        public static volatile Float drift;
        /**
         * Replaces the field ratio; unlike the machine value it is not clamped to 0..2.
         */
        public static volatile Float field;
        /**
         * Forces the scram ramp on or off regardless of the machine.
         */
        public static volatile Boolean scram;
        /**
         * Replaces the recipe fluid tint; read as three 0..1 channels.
         */
        public static volatile float[] tint;
        /**
         * Replaces the recipe-derived theme, so any theme can be previewed.
         */
        public static volatile Theme theme;
        /**
         * While true, the ribbon renderer runs even when the shader is loaded.
         */
        public static volatile boolean classic = true;
        /**
         * Passed to TokamakVolume.draw, so it only affects the shader path.
         */
        public static volatile float detail = 1.0f;

        private Tune() {}

        /**
         * Restores every override: nullable ones defer to the machine again, classic goes back to
         * the ribbon renderer and detail to 1.
         */
        public static void reset() {
            field = null;
            drift = null;
            power = null;
            size = null;
            speed = null;
            scram = null;
            tint = null;
            theme = null;
            classic = true;
            detail = 1.0f;
        }
    }

    static {
        // Octagon vertices with flat sides: points at (±9.5, ±18.5) and (±18.5, ±9.5), listed in
        // order around the ring.
        float[][] oct = {
            {-9.5f, -18.5f}, {-18.5f, -9.5f}, {-18.5f, 9.5f}, {-9.5f, 18.5f},
            {9.5f, 18.5f}, {18.5f, 9.5f}, {18.5f, -9.5f}, {9.5f, -18.5f}
        };
        // Corner-cut the octagon a touch and resample to N points by arclength.
        float[][] cut = new float[16][];
        // Each edge keeps the stretch between its 15% and 85% points, and joining one edge's 85%
        // point to the next edge's 15% point bevels each corner; e.g. the first edge's 15% point
        // is (-10.85, -17.15).
        for (int i = 0; i < 8; i++) {
            float[] a = oct[i];
            float[] b = oct[(i + 1) % 8];
            cut[2 * i] = new float[] {Mth.lerp(0.15f, a[0], b[0]), Mth.lerp(0.15f, a[1], b[1])};
            cut[2 * i + 1] = new float[] {Mth.lerp(0.85f, a[0], b[0]), Mth.lerp(0.85f, a[1], b[1])};
        }
        // Cumulative arclength: seg[0] is 0 and seg[16] is the full perimeter, including the
        // closing segment from cut[15] back to cut[0].
        float[] seg = new float[17];
        for (int i = 0; i < 16; i++) {
            float[] a = cut[i];
            float[] b = cut[(i + 1) % 16];
            seg[i + 1] = seg[i] + Mth.sqrt((b[0] - a[0]) * (b[0] - a[0]) + (b[1] - a[1]) * (b[1] - a[1]));
        }
        // s only moves forward because the targets increase, and it is capped at 15 so the last
        // samples interpolate along the closing segment.
        int s = 0;
        for (int i = 0; i < N; i++) {
            // Evenly spaced target distances along the perimeter, so samples are equally far apart
            // whatever the segment lengths.
            float at = seg[16] * i / N;
            while (s < 15 && seg[s + 1] < at) s++;
            // The floor on the divisor avoids dividing by zero on a zero-length segment.
            float f = (at - seg[s]) / Math.max(1.0e-4f, seg[s + 1] - seg[s]);
            float[] a = cut[s];
            float[] b = cut[(s + 1) % 16];
            PATH_U[i] = Mth.lerp(f, a[0], b[0]);
            PATH_V[i] = Mth.lerp(f, a[1], b[1]);
        }
        // One pass of cyclic smoothing over the resampled path.
        float[] su = PATH_U.clone(), sv = PATH_V.clone();
        // Reads from the su/sv copies so every point blends unsmoothed neighbours; weights 0.5,
        // 0.25 and 0.25 sum to 1, leaving straight runs unchanged while rounding the bevels.
        for (int i = 0; i < N; i++) {
            int p = (i + N - 1) % N, q = (i + 1) % N;
            PATH_U[i] = 0.5f * su[i] + 0.25f * (su[p] + su[q]);
            PATH_V[i] = 0.5f * sv[i] + 0.25f * (sv[p] + sv[q]);
        }
        // Tangents come from the smoothed path, so they match the points that are actually drawn.
        for (int i = 0; i < N; i++) {
            int p = (i + N - 1) % N, q = (i + 1) % N;
            float dx = PATH_U[q] - PATH_U[p], dy = PATH_V[q] - PATH_V[p];
            float l = Mth.sqrt(dx * dx + dy * dy);
            TAN_U[i] = dx / l;
            TAN_V[i] = dy / l;
        }
    }

    /**
     * Cosmetic plasma colour themes, picked by recipes whose id path contains
     * {@code pretty_<key>}. {@link #NONE} keeps the default palette.
     */
    public enum Theme {
        /**
         * No colours are passed, so accent, colourA, colourB and stops all stay null and draw()
         * treats this theme as unthemed.
         */
        NONE("", 0, 0.0f, 0.0f, 0, 0.0f, 0.0f),
        /**
         * Arguments in order: key, accent hex, gradient cycles per lap, sweep speed, helix strand
         * count, helix turns per lap, helix radius factor, then two or more gradient colours.
         */
        MIKU("miku", 0xFF73BF, 2.0f, 0.12f, 4, 6.0f, 1.05f, 0x1FCCC2, 0xCCFFFF),
        TETO("teto", 0xFFBFCC, 3.0f, 0.09f, 2, 15.0f, 1.5f, 0xC70A2E, 0xFF6B85),
        PFT("pft", 0xFFE6FF, 1.0f, 0.05f, 6, 5.0f, 1.1f, 0x5C14EB, 0xF538F5),
        RIN("rin", 0xFFF3B0, 2.0f, 0.1f, 4, 6.0f, 1.05f, 0xFFC21F, 0xFF8A1F),
        LUKA("luka", 0xFFF0D0, 2.0f, 0.08f, 4, 6.0f, 1.05f, 0xFF8FB8, 0xFFD27A),
        KAITO("kaito", 0xFFFFFF, 2.0f, 0.09f, 4, 6.0f, 1.05f, 0x2A5CFF, 0xBFD9FF),
        MEIKO("meiko", 0xFFC9A0, 2.0f, 0.08f, 4, 6.0f, 1.05f, 0xB5121B, 0x7A3B22),
        GUMI("gumi", 0xE8FFD0, 2.0f, 0.1f, 4, 6.0f, 1.05f, 0x4FD34F, 0xFFA83F),
        OCEAN("ocean", 0xDFFFFF, 2.0f, 0.07f, 4, 6.0f, 1.05f, 0x0A3FB5, 0x18D6C8),
        TOXIC("toxic", 0xF4FFC0, 2.0f, 0.14f, 4, 6.0f, 1.05f, 0x2BD92B, 0xE0F52A),
        ICE("ice", 0xFFFFFF, 3.0f, 0.06f, 4, 6.0f, 1.05f, 0x9FD8FF, 0xFFFFFF),
        VOID("void", 0xD9B8FF, 1.0f, 0.04f, 4, 6.0f, 1.05f, 0x2A0E7A, 0x8A2BE2),
        BLOOD("blood", 0xFFB0B8, 2.0f, 0.11f, 4, 6.0f, 1.05f, 0x5E0008, 0xE01028),
        /**
         * Three or more colours switch colourAt to the multi-stop sweep.
         */
        GOLD("gold", 0xFFFFFF, 3.0f, 0.08f, 4, 6.0f, 1.05f, 0xB8860B, 0xFFD700, 0xFFF1A8),
        EMBER("ember", 0xFFF0C0, 2.0f, 0.16f, 4, 6.0f, 1.05f, 0x8A1100, 0xFF4A00, 0xFFB000),
        SUNSET("sunset", 0xFFE0B0, 1.0f, 0.05f, 4, 6.0f, 1.05f, 0xFF7A1A, 0xFF3D7F, 0x7B2FBE),
        AURORA("aurora", 0xE0FFF4, 1.0f, 0.06f, 4, 6.0f, 1.05f, 0x1FE08A, 0x18B8D6, 0x8B5CF6),
        RAINBOW("rainbow", 0xFFFFFF, 1.0f, 0.08f, 6, 6.0f, 1.05f, 0xFF2D2D, 0xFF9A1F, 0xFFE81F, 0x2DDB4F,
                0x2D8CFF, 0x7A3DFF),
        TRANS("trans", 0xFFFFFF, 1.0f, 0.06f, 4, 6.0f, 1.05f, 0x5BCEFA, 0xF5A9B8, 0xFFFFFF, 0xF5A9B8);

        /**
         * Matched against the recipe id path as the text following "pretty_".
         */
        public final String key;
        final float[] colourA,
                colourB,
                accent; // accent null = NONE
        /**
         * Holds every colour when three or more are given; colourA and colourB still hold the
         * first two.
         */
        final float[][] stops; // gradient for three or more colours; null = colourA..colourB
        /**
         * cycles sets how often the gradient repeats per lap, speed sets how fast it shifts with
         * time, and radius multiplies size to give the helix radius.
         */
        final float cycles, speed, radius;
        /**
         * strands is the number of helical field strands, and twist is the helix turns per lap.
         */
        final int strands;
        final float twist;

        Theme(
                String key, int accent, float cycles, float speed, int strands, float twist, float radius,
                int... colours) {
            this.key = key;
            this.cycles = cycles;
            this.speed = speed;
            this.strands = strands;
            this.twist = twist;
            this.radius = radius;
            // The accent is only converted when colours are given, so NONE keeps a null accent.
            this.accent = colours.length == 0 ? null : rgb(accent);
            this.stops = colours.length > 2 ? new float[colours.length][] : null;
            if (colours.length == 0) {
                colourA = null;
                colourB = null;
                return;
            }
            colourA = rgb(colours[0]);
            colourB = rgb(colours[1]);
            if (stops != null) {
                for (int i = 0; i < colours.length; i++) stops[i] = rgb(colours[i]);
            }
        }

        /**
         * Unpacks 0xRRGGBB into 0..1 floats; any bits above the low 24 are ignored.
         */
        private static float[] rgb(int hex) {
            return new float[] {
                ((hex >> 16) & 0xFF) / 255f, ((hex >> 8) & 0xFF) / 255f, (hex & 0xFF) / 255f
            };
        }

        /**
         * Gradient colour at ring position {@code u} and time {@code t}:
         * multi-stop themes sweep through their stops, two-colour themes
         * use a sine blend between the pair.
         */
        float[] colourAt(float u, float t) {
            if (stops != null) {
                // The position moves with time and wraps around the stop list.
                float v = u * cycles - t * speed * 2.0f;
                // Subtracting the floor maps any v, including negative ones, into [0,1) before
                // scaling; e.g. three stops with u 0.5, cycles 1 and t 0 give v 1.5, so i is 1 and
                // f is 0.5, halfway from stop 1 to stop 2.
                v = (v - (float) Math.floor(v)) * stops.length;
                // The min guards against v rounding up to stops.length.
                int i = Math.min(stops.length - 1, (int) v);
                float f = v - i;
                f = f * f * (3.0f - 2.0f * f); // smoothstep each segment
                // The last stop blends back into the first, so the sweep loops seamlessly.
                return GlowDraw.lerp3(stops[i], stops[(i + 1) % stops.length], f);
            }
            // Each cycle is one full sine period from colourA to colourB and back.
            float f = 0.5f + 0.5f * Mth.sin(Mth.TWO_PI * (u * cycles - t * speed * 2.0f));
            return GlowDraw.lerp3(colourA, colourB, f);
        }

        /** Keys of all themes except NONE. */
        public static List<String> keys() {
            var out = new ArrayList<String>();
            // Declaration order is kept, so keys are listed the way the enum declares them.
            for (Theme t : Theme.values()) if (t != NONE) out.add(t.key);
            return out;
        }

        /** The Theme a key names, or null if unknown. */
        public static Theme byKey(String key) {
            for (Theme t : Theme.values())
                if (t != NONE && t.key.equals(key)) return t;
            return null;
        }

        /**
         * The theme whose {@code pretty_<key>} appears in the recipe id path;
         * NONE otherwise.
         */
        public static Theme of(GTRecipe recipe) {
            // Missing recipes and ids fall back to the default palette.
            if (recipe == null || recipe.id == null) return NONE;
            String path = recipe.id.getPath();
            for (Theme t : Theme.values()) {
                if (t == NONE) continue;
                // A plain substring test, so the first theme in declaration order whose key
                // appears wins when several match.
                if (path.contains("pretty_" + t.key)) return t;
            }
            return NONE;
        }
    }

    /** Per-machine animation state, smoothed across frames. */
    private static final class State {
        /**
         * Smoothed brightness eased toward the power target; below 0.01 nothing is drawn.
         */
        float glow;
        /**
         * Alarm ramp between 0 and 1, rising on scram and decaying afterward.
         */
        float scram;
        /**
         * Animation clock in seconds scaled by Tune.speed; every time-based motion and colour
         * reads it.
         */
        float phase;
        /**
         * -1 marks that no frame has been timed yet, so the first frame uses dt 0.
         */
        long last = -1;
        float[] tint;
        Theme theme = Theme.NONE;
        /**
         * Far in the past, so the first frame always reads the recipe tint and theme.
         */
        long tintAt = -100000;
    }

    /**
     * Keys are weak, so the state of an unloaded machine can be collected without explicit
     * removal.
     */
    private final Map<FusionReactorMachine, State> states =
            new WeakHashMap<>();

    /** Tint colour of the recipe's first non-empty fluid output, or null. */
    public static float[] tintOf(GTRecipe recipe) {
        // Scans outputs in order and returns the tint of the first non-empty fluid as 0..1 RGB,
        // ignoring the alpha byte.
        if (recipe == null) return null;
        try {
            for (var fo : recipe.getOutputContents(
                    FluidRecipeCapability.CAP)) {
                for (var fluid : com.gregtechceu.gtceu.api.capability.recipe
                        .FluidRecipeCapability.CAP.of(fo.content()).getFluids()) {
                    if (fluid.isEmpty()) continue;
                    int c = net.neoforged.neoforge.client.extensions.common
                            .IClientFluidTypeExtensions.of(fluid.getFluid())
                            .getTintColor(fluid);
                    return new float[] {
                        ((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f
                    };
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** Scales a colour so its brightest channel is 1. */
    private static float[] saturate(float[] c) {
        // e.g. (0.2, 0.1, 0.05) has max 0.2 and becomes (1, 0.5, 0.25), keeping the hue at full
        // brightness.
        float max = Math.max(c[0], Math.max(c[1], c[2]));
        // Near-black tints would blow up on division, so they get a fixed fallback colour.
        if (max < 0.01f) return new float[] {1.0f, 0.3f, 0.7f};
        return new float[] {
            Math.min(1f, c[0] / max), Math.min(1f, c[1] / max), Math.min(1f, c[2] / max)
        };
    }

    private TokamakRender() {}

    /** Whether the volume shader is loaded and the classic ribbon renderer is off. */
    public static boolean useShader() {
        // Both conditions are needed: without a loaded shader, or with classic on, draw() uses the
        // ribbons.
        return TokamakVolume.SHADER != null && !Tune.classic;
    }

    private void drawShader(
            PoseStack poseStack, float t, float glow, float size, float shake, float alert,
            float drift, float field, float[] mid, float[] halo, float[] core, float[] tint,
            float[] materialHalo, Theme theme, boolean themed, float rightX, float rightZ,
            float frontX, float frontZ, float originX, float originY, float originZ) {
        // Defaults of 6 strands, 6 turns and a 1.05 radius match the ribbon path's defaults.
        final float strands = themed ? theme.strands : 6.0f;
        final float twist = themed ? theme.twist : 6.0f;
        final float fieldRadius = themed ? theme.radius : 1.05f;
        // Matches the ribbon path, where a tint pulls the field colour 35% toward the material
        // halo.
        final float[] fieldColour = tint != null ? GlowDraw.lerp3(FIELD, materialHalo, 0.35f) : FIELD;
        // Half-extents of the volume drawn around the ring.
        float rr = Math.max(size, fieldRadius * size);
        float reach = 3.4f * rr + 0.8f + shake * 1.5f;
        float planeHalf = 18.5f + reach + 1.0f;
        float upHalf = reach + shake + 1.0f;
        final float detail = Tune.detail;
        // Fixed, so the shader's noise pattern is the same on every reactor.
        final float seed = 0.37f;
        // The box is centred on the ring centre; the callback sets this frame's uniforms on the
        // shader before drawing.
        TokamakVolume.draw(
                TokamakVolume.SHADER,
                poseStack.last().pose(),
                new Vector3f(originX, originY, originZ),
                new Vector3f(planeHalf, upHalf, planeHalf),
                detail,
                u -> {
                    u.safeGetUniform("Time").set(t);
                    u.safeGetUniform("Power").set(glow);
                    u.safeGetUniform("Seed").set(seed);
                    u.safeGetUniform("Right").set(rightX, rightZ);
                    u.safeGetUniform("Front").set(frontX, frontZ);
                    u.safeGetUniform("ColorA")
                            .set(mid[0], mid[1], mid[2]);
                    u.safeGetUniform("ColorB")
                            .set(core[0], core[1], core[2]);
                    u.safeGetUniform("ColorC")
                            .set(halo[0], halo[1], halo[2]);
                    u.safeGetUniform("ColorD").set(fieldColour[0], fieldColour[1], fieldColour[2]);
                    u.safeGetUniform("P0").set(size, shake, alert, drift);
                    u.safeGetUniform("P1").set(strands, twist, fieldRadius, field);
                    // Six stop uniforms; shorter lists repeat their last stop.
                    float stopCount = 0;
                    if (themed) {
                        stopCount = theme.stops != null ? theme.stops.length : 2;
                        float[][] stops = theme.stops != null
                                ? theme.stops
                                : new float[][] {theme.colourA, theme.colourB};
                        // Six slots are always filled; a two-colour theme sends colourA in slot 0
                        // and colourB in slots 1 to 5.
                        for (int i = 0; i < 6; i++) {
                            float[] s = stops[Math.min(i, stops.length - 1)];
                            u.safeGetUniform("Stop" + i).set(s[0], s[1], s[2]);
                        }
                    }
                    // The components are gradient cycles, sweep speed, stop count and a flag that
                    // is 1 only for PFT.
                    u.safeGetUniform("P2")
                            .set(
                                    themed ? theme.cycles : 1.0f,
                                    themed ? theme.speed : 0.1f,
                                    stopCount,
                                    theme == Theme.PFT ? 1.0f : 0.0f);
                });
    }

    @Override
    public @NotNull DynamicRenderType<FusionReactorMachine, TokamakRender> getType() {
        return TYPE;
    }

    @Override
    public boolean shouldRender(FusionReactorMachine machine, @NotNull Vec3 cameraPos) {
        // Unformed machines are skipped; draw() checks again for callers that bypass this.
        return machine.isFormed();
    }

    @Override
    public void render(
            FusionReactorMachine machine,
            float partialTick,
            @NotNull PoseStack poseStack,
            @NotNull MultiBufferSource buffer,
            int packedLight,
            int packedOverlay) {
        // Drawing happens in draw().
    }

    public void draw(
            FusionReactorMachine machine,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource buffer) {
        // An unformed machine's state is not advanced, so it resumes from where it stopped once
        // re-formed.
        if (!machine.isFormed()) return;
        // The animation phase is integrated from real frame time.
        State state = states.computeIfAbsent(machine, k -> new State());
        long now = System.nanoTime();
        // Capped at 0.1 s so a pause or lag spike doesn't jump the animation; the first frame
        // contributes nothing.
        float dt = state.last < 0 ? 0.0f : Math.min(0.1f, (now - state.last) / 1.0e9f);
        // Frames less than half a millisecond apart don't advance the state.
        if (dt > 0.0005f || state.last < 0) {
            state.last = now;
            Float speedTune = Tune.speed;
            state.phase += dt * (speedTune != null ? speedTune : 1.0f);
            // Full brightness with plasma on, a faint 0.07 glow when only powered, otherwise dark.
            float pTarget = machine.isPlasmaOn() ? 1.0f : (machine.isPowered() ? 0.07f : 0.0f);
            Float powerTune = Tune.power;
            if (powerTune != null) pTarget = powerTune;
            float pRate = pTarget > state.glow ? 2.7f : 1.5f; // faster rise than fade
            // Exponential easing; e.g. glow 0, target 1 and dt 0.05 s rising at 2.7 move glow to
            // 0.135.
            state.glow += (pTarget - state.glow) * Math.min(1.0f, dt * pRate);
            Boolean scramTune = Tune.scram;
            boolean scramOn = scramTune != null ? scramTune : machine.isScrammed();
            // The alarm reaches full within about 0.21 s of scram and takes about 0.83 s to clear.
            if (scramOn) state.scram = Math.min(1f, state.scram + dt * 4.8f);
            else state.scram = Math.max(0.0f, state.scram - dt * 1.2f);
        }
        float t = state.phase;
        float glow = state.glow;
        // State has already advanced, so a fading ring keeps easing down even while it is not
        // drawn.
        if (glow < 0.01f) return;
        // Recipe tint and theme, refreshed every 20 ticks rather than per frame.
        long ticks = machine.getOffsetTimer();
        // The second test catches the timer going backwards, which would otherwise block refreshes
        // until it caught up.
        if (ticks - state.tintAt > 20 || ticks < state.tintAt) {
            state.tintAt = ticks;
            state.tint = tintOf(machine.getRecipeLogic().getLastRecipe());
            state.theme = Theme.of(machine.getRecipeLogic().getLastRecipe());
        }
        float[] tintTune = Tune.tint;
        float[] tint = tintTune != null ? tintTune : state.tint;
        Theme themeTune = Tune.theme;
        Theme theme = themeTune != null ? themeTune : state.theme;
        boolean themed = theme != Theme.NONE;
        // Instability: 0 steady, 1 severe.
        Float driftTune = Tune.drift;
        // The stability percent is divided by 100, so 100 gives a drift of 1.
        float drift = driftTune != null ? driftTune : (float) (machine.getStabilityPercent() / 100.0);
        // A weak field makes the plasma larger and more disorderly.
        Float fieldTune = Tune.field;
        float field = fieldTune != null
                ? fieldTune
                : (float) Mth.clamp(machine.getFieldRatio(), 0.0, 2.0);
        // Looseness falls as the field grows: a field of 0 gives 1, 1 gives 0.25, and 1.25 or more
        // gives 0.
        float fieldLoose = Mth.clamp(1.25f - field, 0.0f, 1.0f);
        // Mixes field looseness and drift; e.g. field 1 and drift 0 give 0.175.
        float fieldLooseness = Mth.clamp(fieldLoose * 0.7f + drift * 0.5f, 0.0f, 1.0f);
        Float sizeTune = Tune.size;
        // With that 0.175 looseness the factor is 0.72775, so the natural 0.6 becomes about 0.437.
        float size = (sizeTune != null ? sizeTune : NATURAL_SIZE)
                * (0.67f + 0.33f * fieldLooseness);
        // Kink amplitude, ranging from 0.05 when steady to 0.75 at full drift and looseness.
        float shake = 0.05f + 0.45f * drift + 0.25f * fieldLoose;
        // Drift ramps the alert from 0 at 0.6 to 1 at 1.0, e.g. drift 0.8 gives 0.5; an active
        // scram ramp overrides it when higher.
        float alert = Math.max(state.scram, Mth.clamp((drift - 0.6f) / 0.4f, 0.0f, 1.0f));
        // A recipe fluid tint replaces the default body hue.
        float[] materialMid = MID;
        float[] materialHalo = HALO;
        float[] core = CORE;
        if (tint != null) {
            // The tint is first brought to full brightness so dark fluids still produce a visible
            // plasma.
            float[] chemical = saturate(tint);
            materialMid = chemical;
            materialHalo = GlowDraw.lerp3(chemical, HALO, 0.45f);
            core = GlowDraw.lerp3(CORE, chemical, 0.25f);
        }
        // Drift warms the body and halo colours toward orange, fully at drift 0.83 for the body
        // and 1.11 for the halo.
        float[] mid = GlowDraw.lerp3(materialMid, WARM, Mth.clamp(drift * 1.2f, 0.0f, 1.0f));
        float[] halo = GlowDraw.lerp3(materialHalo, WARM, Mth.clamp(drift * 0.9f, 0.0f, 1.0f));
        if (alert > 0.0f) {
            // The flicker sets the red pull between 40% and 80% of alert.
            float flick = 0.5f + 0.5f * Mth.sin(t * 11.0f);
            float u = alert * (0.4f + 0.4f * flick);
            mid = GlowDraw.lerp3(mid, ALERT, u);
            halo = GlowDraw.lerp3(halo, ALERT, u);
            core = GlowDraw.lerp3(core, WARM, u);
        }

        Direction facing = machine.getFrontFacing();
        // A flipped controller mirrors the layout, swapping which side counts as right.
        Direction right = machine.isFlipped() ? facing.getCounterClockWise() : facing.getClockWise();
        float frontX = facing.getStepX(), frontZ = facing.getStepZ();
        float rightX = right.getStepX(), rightZ = right.getStepZ();
        // Ring centre: 23.5 blocks behind the controller, half a block to its right.
        float mx = 0.5f + rightX * CENTRE_RIGHT - frontX * CENTRE_BACK;
        float mz = 0.5f + rightZ * CENTRE_RIGHT - frontZ * CENTRE_BACK;
        float my = CENTRE_UP;

        // The shader path skips every ribbon below, including the PFT head, wisps and knots.
        if (useShader()) {
            drawShader(poseStack, t, glow, size, shake, alert, drift, field,
                    mid, halo, core, tint, materialHalo, theme, themed,
                    rightX, rightZ, frontX, frontZ, mx, my, mz);
            return;
        }

        poseStack.pushPose();
        Matrix4f m = poseStack.last().pose();
        GlowDraw.Cam cam = GlowDraw.Cam.now(machine.getBlockPos());
        VertexConsumer vc = buffer.getBuffer(GlowDraw.GLOW);

        // Distance LOD: every other point beyond 80 blocks.
        double dx = cam.px() - mx, dz = cam.pz() - mz;
        // The test compares squared horizontal distances, so it avoids a square root; with step 2,
        // vn is 84.
        int step = dx * dx + dz * dz > 80f * 80f ? 2 : 1;
        int vn = N / step;
        float[] cx = new float[vn], cy = new float[vn], cz = new float[vn];
        float[] bu = new float[vn], bv = new float[vn];
        for (int ii = 0; ii < vn; ii++) {
            int i = ii * step;
            // s uses the full-resolution index, so kinks and colours land at the same ring
            // positions at both LOD steps.
            float s = (float) i / N;
            // Instability kinks the centreline sideways and vertically.
            float kink = shake * (0.6f * Mth.sin(s * Mth.TWO_PI * 3.0f + t * 1.7f)
                    + 0.4f * Mth.sin(s * Mth.TWO_PI * 7.0f - t * 2.9f));
            float kickV = shake * 0.8f * Mth.sin(s * Mth.TWO_PI * 5.0f + t * 2.3f);
            // The tangent rotated 90° in the ring plane, giving the sideways normal for kinks,
            // helix swing and wisps.
            bu[ii] = -TAN_V[i];
            bv[ii] = TAN_U[i];
            float u = PATH_U[i] + bu[ii] * kink;
            float v = PATH_V[i] + bv[ii] * kink;
            // Plane coordinates map to world space through the right and front direction vectors.
            cx[ii] = mx + rightX * u + frontX * v;
            cz[ii] = mz + rightZ * u + frontZ * v;
            cy[ii] = my + kickV;
        }
        float[] alpha = new float[vn];
        float[] haloC = halo, midC = mid, coreC = core;

        // Themed recipes colour each point along the ring from the theme gradient.
        float alarmU =
                alert > 0.0f ? alert * (0.4f + 0.4f * (0.5f + 0.5f * Mth.sin(t * 11.0f))) : 0.0f;
        if (themed) {
            haloC = new float[3 * vn];
            midC = new float[3 * vn];
            coreC = new float[3 * vn];
            for (int ii = 0; ii < vn; ii++) {
                float u = (float) (ii * step) / N;
                float[] c = theme.colourAt(u, t);
                // Each point's halo is pulled 30% toward a fixed violet, and its core is the base
                // core pulled 30% toward the point colour.
                float[] pointHalo = GlowDraw.lerp3(c, new float[] {0.50f, 0.35f, 1.0f}, 0.30f);
                float[] pointCore = GlowDraw.lerp3(CORE, c, 0.30f);
                // The alarm still pulls themed colours toward red.
                if (alarmU > 0.0f) {
                    c = GlowDraw.lerp3(c, ALERT, alarmU);
                    pointHalo = GlowDraw.lerp3(pointHalo, ALERT, alarmU);
                    pointCore = GlowDraw.lerp3(pointCore, WARM, alarmU);
                }
                System.arraycopy(pointHalo, 0, haloC, 3 * ii, 3);
                System.arraycopy(c, 0, midC, 3 * ii, 3);
                System.arraycopy(pointCore, 0, coreC, 3 * ii, 3);
            }
        }

        // Outer halo.
        Arrays.fill(alpha, 0.10f * glow);
        // The three layers draw widest and faintest first, each narrower and brighter than the
        // last.
        strip(vc, m, cam, cx, cy, cz, vn, true, 3.2f * size, haloC, alpha);

        // Plasma body, lightly flickering.
        for (int i = 0; i < vn; i++) {
            float flick = 0.88f + 0.12f * Mth.sin(t * 9.0f + i * 0.45f);
            alpha[i] = 0.24f * glow * flick;
        }
        strip(vc, m, cam, cx, cy, cz, vn, true, 1.9f * size, midC, alpha);

        // Bright inner core.
        for (int i = 0; i < vn; i++) {
            float flick = 0.85f + 0.15f * Mth.sin(t * 13.0f + i * 0.6f);
            alpha[i] = 0.62f * glow * flick;
        }
        strip(vc, m, cam, cx, cy, cz, vn, true, 0.8f * size, coreC, alpha);

        if (theme == Theme.PFT) {
            // A bright head with a fading tail running around the ring.
            float phase = (t * 0.07f) % 1.0f;
            float[] pc = new float[3 * vn];
            float[] pa = new float[vn];
            for (int ii = 0; ii < vn; ii++) {
                float d = (phase - ii * step / (float) N + 1.0f) % 1.0f;
                float hot = d < 0.32f ? (1.0f - d / 0.32f) : 0.0f;
                float[] c = GlowDraw.lerp3(theme.colourA, new float[] {1.0f, 0.95f, 0.9f}, hot * hot);
                System.arraycopy(c, 0, pc, 3 * ii, 3);
                pa[ii] = 0.75f * hot * hot * glow;
            }
            strip(vc, m, cam, cx, cy, cz, vn, true, 1.4f * size, pc, pa);
        }

        // The helix needs more glow than the body, so a dim reactor shows only the plasma.
        if (glow > 0.1f) {
            int strands = themed ? theme.strands : 6;
            float turns = themed ? theme.twist : 6.0f;
            float helixR = (themed ? theme.radius : 1.05f) * size;

            // A stronger field makes the containment helix brighter.
            float helixPulse = Mth.clamp(field * 0.55f, 0.15f, 1.0f) * glow;

            // Containment field: helical strands wound around the kinked centreline.
            float[] fieldColour = alert > 0.0f ? GlowDraw.lerp3(FIELD, ALERT, alert * 0.7f) : FIELD;
            if (tint != null) fieldColour = GlowDraw.lerp3(fieldColour, materialHalo, 0.35f);
            // A theme replaces the alert and tint adjustments with its own colourB-to-accent
            // blend.
            if (themed) fieldColour = GlowDraw.lerp3(theme.colourB, theme.accent, 0.4f);
            // One extra slot holds a copy of the first point, closing each strand as an open
            // strip.
            float[] fx = new float[vn + 1], fy = new float[vn + 1], fz = new float[vn + 1], fa = new float[vn + 1];
            for (int st = 0; st < strands; st++) {
                float phase = st * (Mth.TWO_PI / strands);
                for (int ii = 0; ii <= vn; ii++) { // last point repeats the first to close the loop
                    int i = ii % vn;
                    float s = (float) (ii * step) / N;
                    // Each strand is offset by an even share of a turn; turns wind it around the
                    // lap, and time rotates the whole helix.
                    float ang = phase + s * Mth.TWO_PI * turns + t * 1.6f;
                    float swing = Mth.cos(ang) * helixR;
                    float lift = Mth.sin(ang) * helixR;
                    // Swing moves along the in-plane normal and lift moves vertically, so each
                    // strand circles the kinked centreline.
                    fx[ii] = cx[i] + (rightX * bu[i] + frontX * bv[i]) * swing;
                    fz[ii] = cz[i] + (rightZ * bu[i] + frontZ * bv[i]) * swing;
                    fy[ii] = cy[i] + lift;
                    fa[ii] = (0.14f + 0.30f * (0.5f + 0.5f * Mth.sin(ang))) * helixPulse;
                }
                // Width is kept at least 0.096 so the strands stay visible on a small plasma.
                strip(vc, m, cam, fx, fy, fz, vn + 1, false, 0.16f * Math.max(0.6f, size * 0.6f), fieldColour, fa);
            }
        }

        // Bright knots drifting along the ring.
        if (glow > 0.2f) {
            for (int k = 0; k < 4; k++) {
                // Four knots spaced a quarter lap apart; a stronger field moves them faster.
                float u = ((t * (0.035f + 0.02f * field)) + k * 0.25f) % 1.0f;
                int i = (int) (u * vn) % vn;
                // Themed knots take the accent; the others use a fixed near-white.
                float[] kc = themed ? theme.accent : new float[] {1.0f, 0.92f, 0.98f};
                GlowDraw.disc(vc, m, cam, cx[i], cy[i], cz[i],
                        (0.5f + 0.3f * Mth.sin(t * 6.0f + k)) * size,
                        kc[0], kc[1], kc[2], 0.7f * glow, 0.0f);
            }
        }

        // Short fading wisps flung outward from random points, more with drift.
        if (glow > 0.3f) {
            // Wisp count grows with drift, e.g. drift 0.5 gives 7, and PFT adds seven more.
            int wisps = 3 + (int) (drift * 8.0f) + (theme == Theme.PFT ? 7 : 0);
            // wc advances four times per phase unit, reseeding the noise so every wisp jumps to a
            // new spot; wp runs from 0 to 1 within each window and fades the wisp.
            int wc = (int) (t * 4.0f);
            float[] wx = new float[2], wy = new float[2], wz = new float[2], wa = new float[2];
            for (int wsp = 0; wsp < wisps; wsp++) {
                float wr = GlowDraw.noise(wsp, wc);
                int bi = (int) (GlowDraw.noise(wsp + 40, wc) * vn) % vn;
                float wp = (t * 4.0f) % 1.0f, angle = wr * Mth.TWO_PI;
                float mag = (1.0f + 1.6f * GlowDraw.noise(wsp + 80, wc)) * (0.6f + drift)
                        * Math.max(0.7f, size);
                wx[0] = cx[bi];
                wy[0] = cy[bi];
                wz[0] = cz[bi];
                wx[1] = cx[bi] + (rightX * bu[bi] + frontX * bv[bi]) * Mth.cos(angle) * mag;
                wz[1] = cz[bi] + (rightZ * bu[bi] + frontZ * bv[bi]) * Mth.cos(angle) * mag;
                wy[1] = cy[bi] + Mth.sin(angle) * mag;
                float fg = (1.0f - wp) * glow;
                wa[0] = 0.5f * fg;
                wa[1] = 0.0f;
                // A two-point open strip whose alpha is 0 at the tip, so it tapers outward from
                // the ring.
                strip(vc, m, cam, wx, wy, wz, 2, false, 0.22f, themed && theme == Theme.PFT ? theme.accent : mid, wa);
            }
        }

        poseStack.popPose();
    }

    /**
     * A view-facing ribbon along the given points. Each point's side vector
     * is {@code tangent × (point − camera)}, so the ribbon keeps its width
     * from any viewing angle; alpha fades from the centreline to zero at both
     * edges. Degenerate points inherit the previous point's side.
     */
    private static void strip(
            VertexConsumer vc, Matrix4f m, GlowDraw.Cam cam,
            float[] rx, float[] ry, float[] rz, int n, boolean closed, float width,
            float[] c, float[] alpha) {
        // Per-point colours when 3n are given; otherwise every point shares the first three.
        int cs = c.length >= 3 * n && n > 1 ? 3 : 0;
        float[] sx = new float[n], sy = new float[n], sz = new float[n];
        float half = width / 2.0f;
        for (int i = 0; i < n; i++) {
            // Open strips clamp at their ends, giving one-sided tangents there.
            int p = closed ? (i + n - 1) % n : Math.max(0, i - 1);
            int q = closed ? (i + 1) % n : Math.min(n - 1, i + 1);
            // Central-difference tangent.
            float tx = rx[q] - rx[p], ty = ry[q] - ry[p], tz = rz[q] - rz[p];
            float wx = rx[i] - cam.px(), wy = ry[i] - cam.py(), wz = rz[i] - cam.pz();
            // Side perpendicular to both the tangent and the viewing ray.
            float sxx = ty * wz - tz * wy, syy = tz * wx - tx * wz, szz = tx * wy - ty * wx;
            float l = Mth.sqrt(sxx * sxx + syy * syy + szz * szz);
            // The side is degenerate when the view ray runs along the tangent; the first point
            // falls back to the x axis.
            if (l < 1.0e-5f) { // degenerate: keep the previous point's side
                sxx = i > 0 ? sx[i - 1] : 1.0f;
                syy = i > 0 ? sy[i - 1] : 0.0f;
                szz = i > 0 ? sz[i - 1] : 0.0f;
            } else {
                sxx /= l;
                syy /= l;
                szz /= l;
            }
            sx[i] = sxx;
            sy[i] = syy;
            sz[i] = szz;
        }
        // A closed strip adds a segment from the last point back to the first.
        int segs = closed ? n : n - 1;
        for (int i = 0; i < segs; i++) {
            int ip = (i + 1) % n;
            // The centreline carries the point alpha and every edge vertex is 0, which gives the
            // fade.
            float aU = alpha[i], aV = alpha[ip];
            float cr0 = c[cs * i], cg0 = c[cs * i + 1], cb0 = c[cs * i + 2];
            float cr1 = c[cs * ip], cg1 = c[cs * ip + 1], cb1 = c[cs * ip + 2];
            // Two quads per segment: one on each side of the centreline.
            GlowDraw.vtx(vc, m, rx[i] - sx[i] * half, ry[i] - sy[i] * half, rz[i] - sz[i] * half, cr0, cg0, cb0, 0.0f);
            GlowDraw.vtx(vc, m, rx[i], ry[i], rz[i], cr0, cg0, cb0, aU);
            GlowDraw.vtx(vc, m, rx[ip], ry[ip], rz[ip], cr1, cg1, cb1, aV);
            GlowDraw.vtx(vc, m, rx[ip] - sx[ip] * half, ry[ip] - sy[ip] * half, rz[ip] - sz[ip] * half, cr1, cg1, cb1, 0.0f);
            GlowDraw.vtx(vc, m, rx[i], ry[i], rz[i], cr0, cg0, cb0, aU);
            GlowDraw.vtx(vc, m, rx[i] + sx[i] * half, ry[i] + sy[i] * half, rz[i] + sz[i] * half, cr0, cg0, cb0, 0.0f);
            GlowDraw.vtx(vc, m, rx[ip] + sx[ip] * half, ry[ip] + sy[ip] * half, rz[ip] + sz[ip] * half, cr1, cg1, cb1, 0.0f);
            GlowDraw.vtx(vc, m, rx[ip], ry[ip], rz[ip], cr1, cg1, cb1, aV);
        }
    }

    public int getViewDistance() {
        return 192;
    }

    @Override
    public @NotNull AABB getRenderBoundingBox(FusionReactorMachine m) {
        // Covers the controller plus 64 blocks each way; the ring's far edge lies about 42 blocks
        // away (23.5 + 18.5) plus the plasma reach.
        return new AABB(m.getBlockPos()).inflate(64.0);
    }

    @Override
    public boolean shouldRenderOffScreen(FusionReactorMachine machine) {
        // The ring extends well past the controller's own block bounds.
        return true;
    }
}
