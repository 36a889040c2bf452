package com.er.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Short-lived, animated sparks thrown off a slash arc; each steps through its sprite set
 * by age and shrinks out over its life.
 */
public class SlashParticle extends TextureSheetParticle {

    // the sprite set stepped through by age each tick
    private SpriteSet animated;
    // the spark's full size; it shrinks from here over its life
    private final float baseSize;

    /**
     * Sets the first frame at spawn so the spark has a sprite before its first tick.
     */
    void animate(SpriteSet set) {
        this.animated = set;
        m_108339_(set);
    }

    /**
     * How a spark kind flies: gravity, friction, size and lifetime.
     */
    public enum Style {
        SPARK(0.0F, 1.0F, 1.10F, 0.45F, 2, 1);

        final float gravity, friction, sizeMin, sizeVar;
        final int lifeMin, lifeVar;

        Style(float gravity, float friction, float sizeMin, float sizeVar, int lifeMin, int lifeVar) {
            this.gravity = gravity;
            this.friction = friction;
            this.sizeMin = sizeMin;
            this.sizeVar = sizeVar;
            this.lifeMin = lifeMin;
            this.lifeVar = lifeVar;
        }
    }

    protected SlashParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
                            Style style) {
        // Zero velocity goes to the superclass, and the given velocity is written right after,
        // replacing whatever the superclass set.
        super(level, x, y, z, 0, 0, 0);
        this.f_107226_ = style.gravity;
        this.f_172258_ = style.friction;
        this.f_107219_ = false;
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        // 0.36 scaled by 0.85 plus 0.30 times a random value. baseSize keeps the result for the
        // shrink in the tick.
        this.f_107663_ = 0.36F * (0.85F + this.f_107223_.m_188501_() * 0.30F);
        this.baseSize = this.f_107663_;
        this.f_107225_ = style.lifeMin + this.f_107223_.m_188503_(style.lifeVar);
        // untinted: the sprite keeps its own colours
        this.f_107227_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 1.0F;
    }

    @Override
    public void m_5989_() {
        // Frame and size are computed from the age after the superclass tick.
        super.m_5989_();
        // advance the sprite frame by age
        if (this.animated != null) {
            m_108339_(this.animated);
        }
        // t reaches 1 at end of life. Size then ends at 0.35 of base; halfway, t = 0.5 gives
        // 0.8375 of base.
        float t = (float) this.f_107224_ / this.f_107225_;
        this.f_107663_ = this.baseSize * (1.0F - 0.65F * t * t); // shrink out, don't just blink off
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0; // full-bright
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /** Spawns one spark at a point with a given velocity. */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Style style;

        public Provider(SpriteSet sprites, Style style) {
            this.sprites = sprites;
            this.style = style;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double vx, double vy, double vz) {
            // Style sets the flight values, and the shared sprite set is handed on so every spark
            // of this type animates from the same frames.
            SlashParticle p = new SlashParticle(level, x, y, z, vx, vy, vz, style);
            p.animate(sprites);
            return p;
        }
    }
}
