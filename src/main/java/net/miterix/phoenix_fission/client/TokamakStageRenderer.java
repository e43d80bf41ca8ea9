package net.miterix.phoenix_fission.client;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.miterix.phoenix_fission.api.machine.multiblock.TokamakTracker;
import net.miterix.phoenix_fission.client.render.GlowDraw;
import net.miterix.phoenix_fission.client.render.SceneDepth;
import net.miterix.phoenix_fission.client.render.TokamakRender;
import net.miterix.phoenix_fission.client.render.TokamakVolume;

import org.joml.Matrix4f;

/**
 * Draws the plasma of every tracked, formed Tokamak in the current level that is within
 * range of the camera, during the level render stages.
 */
public final class TokamakStageRenderer {

    /** Reactors farther than this from the camera, in blocks, are not drawn. */
    private static final double RANGE = 192.0;

    private TokamakStageRenderer() {
    }

    /**
     * Two stages are used. AFTER_BLOCK_ENTITIES comes first in the frame and captures depth.
     * AFTER_TRANSLUCENT_BLOCKS then draws the plasma and releases that depth.
     */
    public static void onStage(RenderLevelStageEvent event) {
        // The scene depth is captured after block entities, before the plasma draws.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            // skipped when no reactor is tracked; released again after the plasma draws
            if (TokamakRender.useShader() && !TokamakTracker.all().isEmpty()) {
                SceneDepth.capture();
            }
            return;
        }
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        var machines = TokamakTracker.all();
        if (machines.isEmpty()) {
            return;
        }
        var mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }

        var cam = event.getCamera().getPosition();
        var buffer = mc.renderBuffers().bufferSource();
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        boolean drew = false;

        // Stage matrices and detail adaptation are set up once per frame, not per machine.
        boolean shader = TokamakRender.useShader();
        // The returned action puts the previous matrices back and runs after the loop.
        var restore = shader ? TokamakVolume.stageMatrices(
                new Matrix4f(event.getModelViewMatrix()),
                event.getProjectionMatrix()) : null;
        if (shader) {
            TokamakVolume.adapt(mc.getFps());
        }

        // Level and formed state are checked every frame; the tracker only remembers
        // which reactors exist.
        for (var machine : new ArrayList<>(machines)) {
            if (machine.getLevel() != mc.level || !machine.isFormed()) {
                continue;
            }
            var pos = machine.getBlockPos();
            // Squared distances avoid a square root: 192² = 36864.
            if (Vec3.atCenterOf(pos).distanceToSqr(cam) > RANGE * RANGE) {
                continue;
            }

            var pose = event.getPoseStack();
            pose.pushPose();
            // The pose stack is camera-relative here, so the machine offset is taken relative to
            // the camera position.
            pose.translate(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z);
            TokamakRender.INSTANCE.draw(machine, partial, pose, buffer);
            pose.popPose();
            drew = true;
        }
        if (restore != null) {
            restore.run();
        }
        // the captured depth only holds for this frame
        if (shader) {
            SceneDepth.release();
        }
        // The glow batch is flushed only when at least one reactor was drawn.
        if (drew) {
            buffer.endBatch(GlowDraw.GLOW);
        }
    }
}
