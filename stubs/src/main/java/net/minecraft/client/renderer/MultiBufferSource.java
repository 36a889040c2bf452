// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft 1.20.1), with the host's counting buffers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Host: counts the vertices drawn per render type and keeps their ARGB colours. */
    class Counting implements MultiBufferSource {
        private final Map<RenderType, Recorder> buffers = new LinkedHashMap<>();
        @Override public Recorder m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new Recorder()); }
        public Map<RenderType, Recorder> buffers() { return buffers; }
        public int vertices() { return buffers.values().stream().mapToInt(r -> r.vertices).sum(); }
    }

    class Recorder implements VertexConsumer {
        public int vertices;
        public final List<Integer> colors = new ArrayList<>();
        @Override public VertexConsumer m_5483_(double x, double y, double z) { vertices++; return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) {
            colors.add((a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255));
            return this;
        }
    }
}
