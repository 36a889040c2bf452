// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft 1.20.1), over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;
    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public void writeFloat(float v) { source.writeFloat(v); }
    public float readFloat() { return source.readFloat(); }
    public void writeInt(int v) { source.writeInt(v); }
    public int readInt() { return source.readInt(); }
    public void writeBoolean(boolean v) { source.writeBoolean(v); }
    public boolean readBoolean() { return source.readBoolean(); }
    /** writeVarInt */
    public void m_130130_(int v) {
        while ((v & -128) != 0) { source.writeByte(v & 127 | 128); v >>>= 7; }
        source.writeByte(v);
    }
    /** readVarInt */
    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        // Stops after five bytes and returns what it has, where vanilla throws on a VarInt longer
        // than five bytes.
        do { b = source.readByte(); v |= (b & 127) << shift; shift += 7; } while ((b & 128) != 0 && shift < 35);
        return v;
    }
    /** writeUtf */
    public void m_130070_(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        source.writeBytes(b);
    }
    /** readUtf */
    public String m_130277_() {
        // Checks no length limit, unlike vanilla's readUtf.
        byte[] b = new byte[m_130242_()];
        source.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
