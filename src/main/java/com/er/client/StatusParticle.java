package com.er.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A drifting cloud for one status: frost, poison, dark or ember. Each {@linkplain Style style}
 * sets the motion, size and lifetime of its status' particles.
 */
public class StatusParticle extends TextureSheetParticle {

    /** Per-element motion & look: {@code gravity} (negative rises), {@code friction} (drift decay),
     *  the random size band (base × {@code sizeMin}..{@code +sizeVar}), and the lifetime band. */
    public enum Style {
        /**
         * Gravity is positive for the falling FROST and EMBER clouds, negative only for the rising
         * POISON cloud, and near zero for the hovering DARK cloud. A lower friction makes the
         * drift die out sooner.
         */
        FROST(0.32f, 0.94f, 0.55f, 0.30f, 20, 12),
        POISON(-0.10f, 0.90f, 0.26f, 0.16f, 24, 14),
        DARK(0.02f, 0.87f, 0.28f, 0.16f, 26, 16),
        EMBER(0.26f, 0.92f, 0.45f, 0.30f, 16, 12);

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

    private SpriteSet animated;

    void animate(SpriteSet set) {
        this.animated = set;
        // Sets the sprite at once, so the particle has one before its first tick.
        this.m_108339_(set);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The sprite set is only assigned through animate, so a particle built without a Provider
        // keeps its current sprite.
        if (animated != null) this.m_108339_(animated); // advance the sprite frame with the particle's age
    }

    protected StatusParticle(ClientLevel level, double x, double y, double z,
                             double vx, double vy, double vz, Style s) {
        super(level, x, y, z, vx, vy, vz);
        this.f_107226_ = s.gravity;                       // negative gravity => the cloud rises
        this.f_172258_ = s.friction;                      // per-style drift decay
        this.f_107219_ = true;                            // collide with blocks
        // The spawn velocity is stored exactly as passed, replacing whatever the superclass
        // constructor set.
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        // This scales the inherited size rather than replacing it. FROST, for example, ends up
        // between 0.55 and 0.85 times the base size.
        this.f_107663_ *= s.sizeMin + f_107223_.m_188501_() * s.sizeVar;
        this.f_107225_ = s.lifeMin + f_107223_.m_188503_(s.lifeVar);
        this.f_107227_ = 1f;                              // untinted: colour comes from the sprite
        this.f_107228_ = 1f;
        this.f_107229_ = 1f;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_; // translucent particle sheet
    }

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
            // Each provider is bound to one Style, so each status type needs its own provider.
            StatusParticle p = new StatusParticle(level, x, y, z, vx, vy, vz, style);
            p.animate(sprites);
            return p;
        }
    }
}
