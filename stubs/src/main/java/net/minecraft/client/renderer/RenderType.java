// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.20.1).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public abstract class RenderType extends RenderStateShard {
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
    }
    private static final RenderType SOLID = m_173215_("solid", null, null, 0, true, false, null);
    public static RenderType m_110451_() { return SOLID; }
    /**
     * Keeps only the name, which toString shows; format, mode, buffer size and state are dropped,
     * while vanilla builds the type from them.
     */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, null, null) {
            @Override public String toString() { return name; }
        };
    }

    public static final class CompositeState {
        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            /**
             * Each setter drops its shard and returns the builder, so the built state carries
             * nothing, unlike vanilla.
             */
            public CompositeStateBuilder m_173292_(RenderStateShard shader) { return this; }
            public CompositeStateBuilder m_173290_(RenderStateShard texture) { return this; }
            public CompositeStateBuilder m_110685_(RenderStateShard transparency) { return this; }
            public CompositeStateBuilder m_110661_(RenderStateShard cull) { return this; }
            public CompositeStateBuilder m_110671_(RenderStateShard lightmap) { return this; }
            public CompositeStateBuilder m_110687_(RenderStateShard writeMask) { return this; }
            public CompositeStateBuilder m_110663_(RenderStateShard depthTest) { return this; }
            public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
        }
    }
}
