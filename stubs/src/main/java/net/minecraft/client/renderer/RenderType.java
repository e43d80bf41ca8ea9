// Stand-in for Minecraft (RenderType): plain working replacement, not the real library.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

/** A vertex format and mode plus the state shards set around each batch drawn with it. */
public abstract class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        // The bufferSize, affectsCrumbling and sortOnUpload arguments are dropped here, while the
        // game's RenderType keeps them and uses them for its buffer and upload.
        super(name, setup, clear);
        this.format = format;
        this.mode = mode;
    }

    public VertexFormat format() { return format; }

    public VertexFormat.Mode mode() { return mode; }

    /** Sets the state up, records the draw in RenderSystem.draws, clears the state. */
    public void draw(MeshData mesh) {
        setupRenderState();
        RenderSystem.record(name, mesh);
        clearRenderState();
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                () -> state.states.forEach(RenderStateShard::setupRenderState),
                () -> state.states.forEach(RenderStateShard::clearRenderState)) {};
    }

    /** The shards in the order they are set up. */
    public record CompositeState(List<RenderStateShard> states) {
        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }
    }

    public static final class CompositeStateBuilder {
        private RenderStateShard shader;
        private RenderStateShard transparency = NO_TRANSPARENCY;
        private RenderStateShard depthTest = LEQUAL_DEPTH_TEST;
        private RenderStateShard cull = CULL;
        private RenderStateShard layering = NO_LAYERING;
        private RenderStateShard writeMask = COLOR_DEPTH_WRITE;

        public CompositeStateBuilder setShaderState(RenderStateShard s) { shader = s; return this; }

        public CompositeStateBuilder setTransparencyState(RenderStateShard s) { transparency = s; return this; }

        public CompositeStateBuilder setDepthTestState(RenderStateShard s) { depthTest = s; return this; }

        public CompositeStateBuilder setCullState(RenderStateShard s) { cull = s; return this; }

        public CompositeStateBuilder setLayeringState(RenderStateShard s) { layering = s; return this; }

        public CompositeStateBuilder setWriteMaskState(RenderStateShard s) { writeMask = s; return this; }

        /**
         * The outline flag is ignored here, and only six kinds of shard are known. The game's
         * builder also takes texture, lightmap, overlay, output and line shards.
         */
        public CompositeState createCompositeState(boolean outline) {
            List<RenderStateShard> list = new ArrayList<>();
            if (shader != null) list.add(shader);
            list.addAll(List.of(transparency, depthTest, cull, layering, writeMask));
            return new CompositeState(list);
        }
    }
}
