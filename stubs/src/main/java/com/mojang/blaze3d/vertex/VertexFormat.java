// Stand-in for com.mojang.blaze3d.vertex.VertexFormat (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;
    public VertexFormat(String name) { this.name = name; }
    @Override public String toString() { return name; }
    public enum Mode { LINES, TRIANGLES, TRIANGLE_STRIP, QUADS }
}
