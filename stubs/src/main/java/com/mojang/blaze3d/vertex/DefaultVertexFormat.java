// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85813_ = new VertexFormat("particle"),
            f_85815_ = new VertexFormat("position_color"),
            f_85816_ = new VertexFormat("position_color_normal"),
            f_85820_ = new VertexFormat("position_color_tex_lightmap");
}
