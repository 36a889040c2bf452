/*
 * A short-lived blood-drop particle whose velocity comes straight from the spawn call. The nested
 * Provider builds each drop and then hands it the sprite set, and each tick re-applies that set.
 * Each tick also shrinks the drop and lowers its red from 0.75 towards 0.45 as the ratio f_107224_
 * / f_107225_ climbs from 0 to 1.
 */
package com.er.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A blood droplet: thrown off with the given velocity, it falls, darkens and shrinks as it dies.
 */
public class BleedingParticle extends TextureSheetParticle {

    /**
     * Null until animate is called; the tick checks for null because the constructor does not set
     * it.
     */
    private SpriteSet animated;
    /**
     * The size after the random scaling in the constructor; every tick's size is computed from it,
     * never from the previous tick's size.
     */
    private final float baseSize;

    /**
     * Called by the Provider straight after construction, so the particle has a sprite before its
     * first tick.
     */
    void animate(SpriteSet set) {
        this.animated = set;
        this.m_108339_(set);
    }

    protected BleedingParticle(ClientLevel level, double x, double y, double z,
                               double vx, double vy, double vz) {
        super(level, x, y, z, vx, vy, vz);
        this.f_107226_ = 0.9F;                            // heavy: falls fast
        this.f_172258_ = 0.96F;
        this.f_107219_ = true;                            // splashes on blocks
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        // Scales the inherited size by a random factor between 0.35 and 0.55.
        this.f_107663_ *= 0.35F + this.f_107223_.m_188501_() * 0.2F;
        this.baseSize = this.f_107663_;
        // The result is 14 plus 0 to 9, so between 14 and 23.
        this.f_107225_ = 14 + this.f_107223_.m_188503_(10);
        this.f_107227_ = 0.75F;                           // dark red tint
        this.f_107228_ = 0.05F;
        this.f_107229_ = 0.08F;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (animated != null) this.m_108339_(animated);
        // The float cast avoids integer division; for example, 7 over 14 gives t = 0.5.
        float t = (float) this.f_107224_ / this.f_107225_;
        // At t = 0.5 the size is 0.7 of baseSize, and at t = 1 it is 0.4.
        this.f_107663_ = this.baseSize * (1F - 0.6F * t);  // the drop thins as it falls
        // Only red changes (0.75 at t = 0, 0.6 at t = 0.5). Green and blue stay at 0.05 and 0.08,
        // so the drop darkens rather than shifts hue.
        this.f_107227_ = 0.75F - 0.3F * t;                // and dries darker
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_; // translucent particle sheet
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double vx, double vy, double vz) {
            BleedingParticle p = new BleedingParticle(level, x, y, z, vx, vy, vz);
            p.animate(sprites);
            return p;
        }
    }
}
