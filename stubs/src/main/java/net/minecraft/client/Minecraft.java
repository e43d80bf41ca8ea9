// Stand-in for Minecraft (Minecraft client): plain working replacement, not the real library.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;

/** The client singleton: the host sets {@link #level}; nothing opens a window. */
public class Minecraft {
    public static final boolean ON_OSX = false;
    private static final Minecraft INSTANCE = new Minecraft();

    /** The level shown; null until the host sets it. */
    public ClientLevel level;
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window(854, 480);
    private final RenderTarget mainRenderTarget = new TextureTarget(854, 480, true, ON_OSX);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();

    public static Minecraft getInstance() { return INSTANCE; }

    public int getFps() { return 60; }

    public Window getWindow() { return window; }

    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public BlockColors getBlockColors() { return blockColors; }

    public ItemColors getItemColors() { return itemColors; }

    /**
     * Host side: renders one frame of the level from the main camera: fires the level render
     * stages on the game bus in frame order, then flushes the buffered batches.
     */
    public void renderLevel(float partialTick) {
        Camera camera = gameRenderer.getMainCamera();
        Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(70.0), 854 / 480f, 0.05F, 1024.0F);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new Matrix4f(), projection, runsNormally -> partialTick, camera));
        }
        renderBuffers.bufferSource().endBatch();
    }
}
