package net.miterix.phoenix_fission.client.render;

import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRenderType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.miterix.phoenix_fission.api.machine.multiblock.AscensionReactorMachine;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

/**
 * Dynamic render of the plasma chamber behind the controller: a heat-tinted floor ring, neutron
 * spokes, a stacked plasma coil and orbiting white-hot discs. The coil turns gold-tinted when
 * ascended and red-tinted during an event. Everything is drawn with the additive
 * {@link GlowDraw#GLOW} pass.
 */
public class AscensionReactorRender extends DynamicRender<AscensionReactorMachine, AscensionReactorRender> {

    public static final AscensionReactorRender INSTANCE = new AscensionReactorRender();
    public static final MapCodec<AscensionReactorRender> CODEC = MapCodec.unit(INSTANCE);
    public static final DynamicRenderType<AscensionReactorMachine, AscensionReactorRender> TYPE = new DynamicRenderType<>(
            CODEC);

    private static final float[] PLASMA = { 0.85f, 0.45f, 1.0f };
    private static final float[] GOLD = { 1.0f, 0.86f, 0.40f };
    private static final float[] ALERT = { 1.0f, 0.30f, 0.30f };
    private static final float[] NEUTRON = { 0.45f, 0.75f, 1.0f };
    private static final float[] WARM = { 1.0f, 0.55f, 0.20f };
    private static final float COIL_RADIUS = 2.0f;

    private AscensionReactorRender() {}

    @Override
    public @NotNull DynamicRenderType<AscensionReactorMachine, AscensionReactorRender> getType() {
        return TYPE;
    }

    @Override
    public boolean shouldRender(AscensionReactorMachine machine, @NotNull Vec3 cameraPos) {
        return machine.isFormed();
    }

    @Override
    public void render(AscensionReactorMachine machine, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (!machine.isFormed()) return;
        // Animation time in seconds: offset ticks plus partial tick over 20 ticks per second. A
        // timer of 40 with partialTick 0.5 gives 2.025.
        float t = (machine.getOffsetTimer() + partialTick) / 20f;
        Vec3 c = GlowDraw.chamber(machine.getFrontFacing(), machine.getBlockPos(), 4.0, 2.5);
        // Percent values become fractions, so a flux of 50 gives 0.5. Flux is not clamped; any
        // alpha it pushes past 1 is clamped in GlowDraw.vtx.
        float flux = (float) (machine.flux() / 100.0);
        // Heat is capped at 1.2, so the floor ring's alpha never exceeds 0.18 × 1.2 = 0.216.
        float heat = Mth.clamp((float) (machine.heatPercent() / 100.0), 0f, 1.2f);
        boolean idle = machine.phase() == AscensionReactorMachine.OFF;
        // While OFF the machine's plasma value is ignored for a faint breathing level of 0.08 to
        // 0.16. That stays above the 0.02 cut-off, so an idle formed reactor always draws its
        // coil.
        float plasma = idle ? 0.12f + 0.04f * Mth.sin(t * 1.5f) : (float) (machine.plasma() / 100.0);
        float stability = (float) (machine.stability() / 100.0);
        boolean ascended = machine.phase() == AscensionReactorMachine.ASCENDED;
        boolean event = machine.event() != AscensionReactorMachine.EVENT_NONE;

        float cx = (float) c.x, cy = (float) c.y, cz = (float) c.z;
        // When ascended, the colour swings fully between plasma and gold every π seconds, since
        // sin(2t) has period π.
        float[] col = ascended ? GlowDraw.lerp3(PLASMA, GOLD, 0.5f + 0.5f * Mth.sin(t * 2.0f)) : PLASMA;
        // The event tint is applied last, so it also overrides the gold swing. Its blend factor
        // ranges from 0.25 to 0.85.
        if (event) col = GlowDraw.lerp3(col, ALERT, 0.55f + 0.3f * Mth.sin(t * 9f));
        // This is the radial wobble amplitude: 0 at full stability, 0.22 at zero stability, plus
        // 0.08 during an event.
        float wobble = (1f - stability) * 0.22f + (event ? 0.08f : 0f);

        poseStack.pushPose();
        Matrix4f m = poseStack.last().pose();
        // The camera is taken relative to the controller block, the same frame as the chamber
        // centre, so the ribbons face the viewer.
        GlowDraw.Cam cam = GlowDraw.Cam.now(machine.getBlockPos());
        VertexConsumer vc = buffer.getBuffer(GlowDraw.GLOW);

        // state ring in the floor — warm when hot
        GlowDraw.ring(vc, m, cx, cy - 1.2f, cz, GlowDraw.X, GlowDraw.Z, 2.0f, 0.7f, 0f, Mth.TWO_PI, 48,
                WARM[0], WARM[1], WARM[2], 0.18f * heat);

        // neutron spokes around the chamber, brighter with flux
        int spokes = 12;
        for (int i = 0; i < spokes; i++) {
            float a = Mth.TWO_PI * i / spokes + t * 0.15f;
            float pulse = 0.5f + 0.5f * Mth.sin(t * (2f + 4f * flux) + i * 1.7f);
            float ca = Mth.cos(a), sa = Mth.sin(a);
            // (i % 3) − 1 cycles −1, 0, 1, so the spokes sit at three heights: −0.6, 0 and +0.6.
            // Each spans radius 1.55 to 2.40.
            GlowDraw.ribbon(vc, m, cam, cx + ca * 1.55f, cy + ((i % 3) - 1) * 0.6f, cz + sa * 1.55f,
                    cx + ca * 2.40f, cy + ((i % 3) - 1) * 0.6f, cz + sa * 2.40f,
                    0.05f, 0.05f, NEUTRON[0], NEUTRON[1], NEUTRON[2], 0.5f * flux * pulse, 0.05f * flux);
        }

        // Below this level the coil and the discs are skipped entirely.
        if (plasma > 0.02f) {
            // plasma coil: three stacked shimmering rings
            float width = 0.18f + 0.55f * plasma;
            for (int layer = -1; layer <= 1; layer++) {
                float y = cy + layer * 0.36f;
                float a = (0.20f + 0.45f * plasma) * (layer == 0 ? 1f : 0.55f);
                int segs = 96;
                for (int i = 0; i < segs; i++) {
                    float a0 = Mth.TWO_PI * i / segs, a1 = Mth.TWO_PI * (i + 1) / segs;
                    // a0 × 3 gives three lobes around the ring. Adding the layer index shifts each
                    // layer's phase so the stacked rings don't wobble in step.
                    float w0 = COIL_RADIUS + Mth.sin(a0 * 3 + t * 4f + layer) * wobble;
                    float w1 = COIL_RADIUS + Mth.sin(a1 * 3 + t * 4f + layer) * wobble;
                    float shimmer = ascended ? 0.7f + 0.3f * Mth.sin(a0 * 12 - t * 8f) : 1f;
                    GlowDraw.ribbon(vc, m, cam, cx + Mth.cos(a0) * w0, y, cz + Mth.sin(a0) * w0,
                            cx + Mth.cos(a1) * w1, y, cz + Mth.sin(a1) * w1,
                            width, width, col[0], col[1], col[2], a * shimmer, a * shimmer);
                }
            }
            // white-hot discs orbiting along the coil
            for (int k = 0; k < 4; k++) {
                // The four discs sit a quarter turn apart and orbit at the coil's unwobbled radius.
                // More plasma makes them orbit faster.
                float a = t * (0.9f + 0.5f * plasma) + k * Mth.HALF_PI;
                GlowDraw.disc(vc, m, cam, cx + Mth.cos(a) * COIL_RADIUS, cy, cz + Mth.sin(a) * COIL_RADIUS,
                        0.16f + 0.10f * plasma, 1f, 1f, 1f, 0.80f * plasma, 0f);
            }
        }

        poseStack.popPose();
    }

    @Override
    public boolean shouldRenderOffScreen(AscensionReactorMachine m) { return true; }

    public int getViewDistance() { return 96; }

    @Override
    public @NotNull AABB getRenderBoundingBox(AscensionReactorMachine m) {
        // The chamber centre is 4 blocks behind the controller and the drawing reaches about 2.4
        // blocks beyond it, so an 8-block inflation keeps it inside the box.
        return new AABB(m.getBlockPos()).inflate(8);
    }
}
