// Stand-in for net.minecraft.client.particle.TextureSheetParticle (Minecraft 1.20.1): a quad showing a sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z, 0, 0, 0); }
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }
    protected void m_108337_(TextureAtlasSprite s) { f_108321_ = s; }
    public void m_108339_(SpriteSet set) { if (!f_107220_) m_108337_(set.m_5819_(f_107224_, f_107225_)); }
    @Override protected float m_5970_() { return f_108321_.m_118409_(); }
    @Override protected float m_5952_() { return f_108321_.m_118410_(); }
}
