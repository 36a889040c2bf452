// Stand-in for com.mojang.blaze3d.vertex.VertexFormat (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    /**
     * Only QUADS here; Minecraft's Mode has more kinds.
     */
    public enum Mode { QUADS }
}
