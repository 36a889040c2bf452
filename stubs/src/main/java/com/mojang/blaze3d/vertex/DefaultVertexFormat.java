// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /**
     * Here all three formats are one shared object, whereas Minecraft defines distinct vertex
     * formats.
     */
    public static final VertexFormat f_85815_ = new VertexFormat(), f_85816_ = f_85815_, f_85820_ = f_85815_;
}
