package com.er.vfx.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * "Bead" particles. Each style has its own size + lifetime range: {@code ARC} for larger,
 * short-lived droplets and {@code SPARK} for smaller, longer-lived sparks. No gravity and
 * no drag; the sprite is picked from the particle's age and the particle shrinks over its
 * life. Camera-facing billboard.
 */
public class BeadParticle extends TextureSheetParticle {

    /** Sprite source, set in the provider. Driven explicitly each tick — see below. */
    private SpriteSet animated;

    /** Apply the provider's {@link SpriteSet} after construction (in Provider#m_6966_). */
    void animate(SpriteSet sprites) {
        // This runs after the constructor, so a particle built outside the provider has no sprite
        // source. The null check in m_5989_ covers that case.
        this.animated = sprites;
        // Show a frame right away.
        this.m_108339_(sprites);
    }

    /** Size + life ranges for the two styles. Both are randomised in the ctor. */
    public enum Style {
        /** Larger droplets with a short life. */
        ARC(1.10F, 0.45F, 2, 2),
        /** Smaller sparks with a longer life. */
        SPARK(0.65F, 0.55F, 6, 6);

        final float sizeMin, sizeVar;
        final int lifeMin, lifeVar;
        Style(float sizeMin, float sizeVar, int lifeMin, int lifeVar) {
            this.sizeMin = sizeMin; this.sizeVar = sizeVar; this.lifeMin = lifeMin; this.lifeVar = lifeVar;
        }
    }

    private final float baseSize;

    protected BeadParticle(ClientLevel level, double x, double y, double z,
                           double vx, double vy, double vz, Style style) {
        super(level, x, y, z, 0, 0, 0); // start at rest; the launch velocity is applied below
        this.f_107226_ = 0.0F;
        this.f_172258_ = 1.0F;
        this.f_107219_ = false; // no collision
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        // If the random value is in 0..1, ARC scales the inherited size by 1.10 up to 1.55, and
        // SPARK by 0.65 up to 1.20.
        this.f_107663_ *= style.sizeMin + this.f_107223_.m_188501_() * style.sizeVar; // per-particle size variance
        this.baseSize = this.f_107663_;                                                // base size for the shrink
        // ARC lives 2 to 3 ticks and SPARK 6 to 11. The max keeps the random bound positive if a
        // style is given lifeVar 0.
        this.f_107225_ = style.lifeMin + this.f_107223_.m_188503_(Math.max(1, style.lifeVar));
        // White tint; light is forced to full bright in m_6355_.
        this.f_107227_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 1.0F;
    }

    @Override
    public void m_5989_() {
        // The frame and size are updated after the inherited tick, so they use this tick's age.
        super.m_5989_();
        if (this.animated != null) {
            // Pick the frame from age each tick.
            this.m_108339_(this.animated);
        }
        // Quadratic shrink to 35% of the base size by end of life.
        float t = (float) this.f_107224_ / this.f_107225_;
        this.f_107663_ = this.baseSize * (1F - 0.65F * t * t);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * The registered style applies only to particles spawned at rest.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Style style;
        public Provider(SpriteSet sprites, Style style) {
            this.sprites = sprites;
            this.style = style;
        }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                double x, double y, double z, double vx, double vy, double vz) {
            // Any non-zero launch velocity uses SPARK regardless of the style this
            // provider was registered with.
            Style actual = (vx * vx + vy * vy + vz * vz) > 1.0E-6 ? Style.SPARK : style;
            BeadParticle p = new BeadParticle(level, x, y, z, vx, vy, vz, actual);
            p.animate(sprites);
            return p;
        }
    }
}
