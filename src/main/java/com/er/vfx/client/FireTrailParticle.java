package com.er.vfx.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Fire trail particle: cycling flame sprite, slow rise with a small random
 * horizontal drift, a fade-out over the last ticks of its life and a lower
 * alpha close to the camera.
 */
public class FireTrailParticle extends TextureSheetParticle {
    /** Lifetime is MIN_LIFE plus a random 0..LIFE_SPREAD-1 ticks. */
    private static final int MIN_LIFE = 5;
    private static final int LIFE_SPREAD = 7;
    /** Fade-out window near end of life. */
    private static final float FADE_TICKS = 4.0F;

    private final SpriteSet sprites;
    /** Chosen at random; flips the sprite horizontally by swapping its U coordinates. */
    private final boolean mirrored;

    protected FireTrailParticle(ClientLevel level, double x, double y, double z,
                                double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);
        // Keep the given velocity exactly.
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.sprites = sprites;
        // Random scale between 1.5 and 4.
        this.m_6569_(this.f_107223_.m_188501_() * 2.5F + 1.5F);
        // Lifetime is 5 to 11 ticks.
        this.f_107225_ = MIN_LIFE + this.f_107223_.m_188503_(LIFE_SPREAD);
        this.f_107226_ = -0.0025F;
        this.mirrored = this.f_107223_.m_188499_();
        // Show a frame from spawn.
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        // This tick does not call the inherited one. Storing the previous position, aging and
        // removal all happen here, in this order.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Alpha fades 1 → 0 over the last FADE_TICKS ticks, scaled by the camera factor.
        this.f_107230_ = Mth.m_144920_(1.0F, 0.0F, ((float) this.f_107224_ - this.f_107225_ + FADE_TICKS) / FADE_TICKS) * cameraAlphaFactor();
        // The post-increment removes the particle on the tick its age reaches the lifetime,
        // without moving it.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        // Horizontal drift is up to ±0.002 per tick on each axis, and vertical lift is up to 0.01
        // plus 0.0025.
        this.f_107215_ += this.f_107223_.m_188501_() / 500.0F * (this.f_107223_.m_188499_() ? 1 : -1);
        this.f_107216_ += this.f_107223_.m_188501_() / 100.0F - this.f_107226_;
        this.f_107217_ += this.f_107223_.m_188501_() / 500.0F * (this.f_107223_.m_188499_() ? 1 : -1);
        // Update the sprite from age, then grow slightly.
        this.m_108339_(this.sprites);
        // Applied every tick, so the growth compounds to about 1.28x over an 11-tick life.
        this.m_6569_(1.023F);
    }

    /** Alpha factor from the particle's squared distance to the camera, clamped to
     * 0.5..1; 1 when there is no local player. */
    private float cameraAlphaFactor() {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        if (player == null) return 1.0F;
        double distanceSq = minecraft.m_91290_().f_114358_.m_90583_().m_82531_(this.f_107212_, this.f_107213_, this.f_107214_);
        // The factor is 0.5 up to a squared distance of 3.5 (about 1.87 blocks) and 1 from 6
        // (about 2.45 blocks) outward.
        return Mth.m_14036_((float) ((distanceSq - 1.0D) / 5.0D), 0.5F, 1.0F);
    }

    @Override
    protected float m_5970_() {
        // The super calls are needed, because calling the overridden pair would recurse when
        // mirrored.
        return this.mirrored ? super.m_5952_() : super.m_5970_();
    }

    @Override
    protected float m_5952_() {
        return this.mirrored ? super.m_5970_() : super.m_5952_();
    }

    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                double x, double y, double z,
                                double vx, double vy, double vz) {
            return new FireTrailParticle(level, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
