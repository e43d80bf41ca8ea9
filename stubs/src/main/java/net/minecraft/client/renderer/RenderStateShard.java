// Stand-in for Minecraft (RenderStateShard): plain working replacement, not the real library.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

/** One piece of render state: what it sets up before a batch is drawn and clears after. */
public class RenderStateShard {
    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    /**
     * Unlike the game's depth-test shard, this one never calls RenderSystem.depthFunc to select
     * less-or-equal; it only switches the depth test on before the batch and off after it.
     */
    public void setupRenderState() { setupState.run(); }

    public void clearRenderState() { clearState.run(); }

    @Override
    public String toString() { return name; }

    private static final Runnable NONE = () -> {};

    public static final RenderStateShard POSITION_COLOR_SHADER = new RenderStateShard("position_color_shader",
            () -> RenderSystem.setShader(() -> ShaderInstance.POSITION_COLOR), NONE);
    public static final RenderStateShard NO_TRANSPARENCY = new RenderStateShard("no_transparency",
            RenderSystem::disableBlend, NONE);
    public static final RenderStateShard ADDITIVE_TRANSPARENCY = new RenderStateShard("additive_transparency",
            () -> {
                RenderSystem.enableBlend();
                RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
            },
            () -> {
                RenderSystem.disableBlend();
                RenderSystem.defaultBlendFunc();
            });
    public static final RenderStateShard NO_LAYERING = new RenderStateShard("no_layering", NONE, NONE);
    public static final RenderStateShard CULL = new RenderStateShard("cull", RenderSystem::enableCull, NONE);
    public static final RenderStateShard NO_CULL = new RenderStateShard("no_cull",
            RenderSystem::disableCull, RenderSystem::enableCull);
    public static final RenderStateShard LEQUAL_DEPTH_TEST = new RenderStateShard("lequal_depth_test",
            RenderSystem::enableDepthTest, RenderSystem::disableDepthTest);
    public static final RenderStateShard COLOR_DEPTH_WRITE = new RenderStateShard("color_depth_write",
            () -> RenderSystem.depthMask(true), NONE);
    public static final RenderStateShard COLOR_WRITE = new RenderStateShard("color_write",
            () -> RenderSystem.depthMask(false), () -> RenderSystem.depthMask(true));
}
