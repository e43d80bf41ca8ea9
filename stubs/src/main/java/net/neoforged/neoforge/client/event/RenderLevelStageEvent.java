// Stand-in for NeoForge (RenderLevelStageEvent): plain working replacement, not the real library.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

import org.joml.Matrix4f;

/** Fired on the game bus at each stage of a level frame (see Minecraft.renderLevel). */
public class RenderLevelStageEvent extends Event {
    /** The stages, in frame order. */
    public enum Stage { AFTER_BLOCK_ENTITIES, AFTER_TRANSLUCENT_BLOCKS }

    private final Stage stage;
    private final Matrix4f modelView, projection;
    private final DeltaTracker partialTick;
    private final Camera camera;
    private final PoseStack poseStack = new PoseStack();

    public RenderLevelStageEvent(Stage stage, Matrix4f modelView, Matrix4f projection, DeltaTracker partialTick, Camera camera) {
        this.stage = stage;
        this.modelView = modelView;
        this.projection = projection;
        this.partialTick = partialTick;
        this.camera = camera;
    }

    public Stage getStage() { return stage; }

    public PoseStack getPoseStack() { return poseStack; }

    public Matrix4f getModelViewMatrix() { return modelView; }

    public Matrix4f getProjectionMatrix() { return projection; }

    public DeltaTracker getPartialTick() { return partialTick; }

    public Camera getCamera() { return camera; }
}
