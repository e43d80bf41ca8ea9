// Stand-in for Minecraft (MultiBufferSource): plain working replacement, not the real library.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** One buffer per render type; ending a batch draws it and keeps its vertices for reading back. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        private final Map<RenderType, List<BufferBuilder.Vertex>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return pending.computeIfAbsent(type, t -> new BufferBuilder(t.mode(), t.format()));
        }

        public void endBatch(RenderType type) {
            BufferBuilder builder = pending.remove(type);
            MeshData mesh = builder == null ? null : builder.build();
            if (mesh == null) return;
            type.draw(mesh);
            drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(mesh.vertices());
        }

        public void endBatch() { new ArrayList<>(pending.keySet()).forEach(this::endBatch); }

        /** Host side: vertices of the batches of {@code type} drawn so far. */
        public List<BufferBuilder.Vertex> drawn(RenderType type) { return drawn.getOrDefault(type, List.of()); }

        /** Host side: vertices of {@code type} drawn and still pending. */
        public List<BufferBuilder.Vertex> vertices(RenderType type) {
            List<BufferBuilder.Vertex> out = new ArrayList<>(drawn(type));
            if (pending.containsKey(type)) out.addAll(pending.get(type).vertices());
            return out;
        }

        /** Host side: forgets everything recorded. */
        public void clear() {
            pending.clear();
            drawn.clear();
        }
    }
}
