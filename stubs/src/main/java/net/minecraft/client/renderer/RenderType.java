// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.20.1).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.*;

public abstract class RenderType extends RenderStateShard {

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
    }
    private static final RenderType SOLID = m_173215_("solid", new VertexFormat("block"), VertexFormat.Mode.QUADS, 2097152,
            true, false, CompositeState.m_110628_().m_110691_(true));
    public static RenderType m_110451_() { return SOLID; }
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {}) {
            @Override public String toString() { return name + state.shards; }
        };
    }

    public static final class CompositeState {
        final List<RenderStateShard> shards;
        private CompositeState(List<RenderStateShard> shards) { this.shards = shards; }
        public static Builder m_110628_() { return new Builder(); }

        public static class Builder {
            private final List<RenderStateShard> shards = new ArrayList<>();
            private Builder add(RenderStateShard s) { shards.add(s); return this; }
            public Builder m_173292_(RenderStateShard shader) { return add(shader); }
            public Builder m_173290_(RenderStateShard texture) { return add(texture); }
            public Builder m_110685_(RenderStateShard transparency) { return add(transparency); }
            public Builder m_110661_(RenderStateShard cull) { return add(cull); }
            public Builder m_110671_(RenderStateShard lightmap) { return add(lightmap); }
            public Builder m_110687_(RenderStateShard writeMask) { return add(writeMask); }
            public Builder m_110663_(RenderStateShard depthTest) { return add(depthTest); }
            public CompositeState m_110691_(boolean outline) { return new CompositeState(List.copyOf(shards)); }
        }
    }
}
