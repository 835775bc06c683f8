/** Stand-in for Minecraft's MultiBufferSource: only what the mod calls. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import standin.RecordingVertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    // Stand-in: one recording consumer per RenderType; ending a batch keeps the record.
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, RecordingVertexConsumer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Switching type never ends the previous batch here, whereas Minecraft's BufferSource
            // flushes the last shared buffer when another type is requested.
            return buffers.computeIfAbsent(type, t -> new RecordingVertexConsumer());
        }

        public void m_109912_(RenderType type) {
            RecordingVertexConsumer buffer = buffers.get(type);
            if (buffer != null) buffer.markBatchEnded();
        }

        public Set<RenderType> renderTypes() {
            return buffers.keySet();
        }

        public RecordingVertexConsumer recorded(RenderType type) {
            return buffers.getOrDefault(type, new RecordingVertexConsumer());
        }

        public int totalQuads() {
            return buffers.values().stream().mapToInt(RecordingVertexConsumer::quadCount).sum();
        }

        @Override
        public String toString() {
            StringBuilder s = new StringBuilder("BufferSource{");
            buffers.forEach((t, b) -> s.append(s.length() > 13 ? ", " : "").append(t).append('=').append(b.quadCount()).append(" quads"));
            return s.append('}').toString();
        }
    }
}
