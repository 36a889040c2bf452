package com.er.client.wake;

import com.er.particle.BladeWakeOptions;
import com.er.wake.WakeSpec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

/**
 * One wake particle shed from a blade. It waits out its start delay unseen, then drifts by its
 * options' drift and gravity, steps through its family's frames, shrinks, and fades from the
 * family's fade frame on.
 */
public class BladeWakeParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final WakeSpec.Family family;
    private final BladeWakeOptions options;
    private final float baseSize, baseAlpha, sway;
    private int delay;

    protected BladeWakeParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
                                BladeWakeOptions options, WakeSpec.Family family, SpriteSet sprites) {
        // Zero velocity goes to the superclass; the exact velocity is set just after.
        super(level, x, y, z, 0, 0, 0);
        this.sprites = sprites;
        this.family = family;
        this.options = options;
        WakeSpec.Part part = options.part(); // null when the options came over the network or a command
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.f_107226_ = options.gravity();
        // Drag maps to per-tick friction: drag 0.08 keeps 92%, the default when there is no part.
        this.f_172258_ = part == null ? 0.92F : (float) (1.0D - part.drag());
        this.f_107219_ = false;
        // Size is held at 0.01 or more. Life is at least 1, so the age/lifetime divisions below
        // never divide by zero.
        this.f_107663_ = Math.max(0.01F, options.size());
        this.baseSize = this.f_107663_;
        this.f_107225_ = Math.max(1, options.life());
        this.baseAlpha = part == null ? 1F : part.alpha();
        this.sway = part == null ? 0F : (float) part.sway();
        this.delay = Math.max(0, options.delay());
        // A delayed particle starts invisible.
        this.f_107230_ = this.delay > 0 ? 0F : this.baseAlpha;
        pickFrame();
    }

    @Override
    public void m_5989_() {
        // Returning before the superclass tick keeps age at zero and the particle still, so the
        // delay does not use up its lifetime.
        if (this.delay > 0) {
            // still waiting to appear: hold in place, unseen
            if (--this.delay == 0) this.f_107230_ = this.baseAlpha;
            return;
        }
        // steer towards the drift velocity, sway sideways
        this.f_107215_ += (this.options.driftX() - this.f_107215_) * 0.1D + this.sway * 0.01D * Math.sin(this.f_107224_ * 0.7D);
        this.f_107216_ += (this.options.driftY() - this.f_107216_) * 0.1D;
        this.f_107217_ += (this.options.driftZ() - this.f_107217_) * 0.1D;
        super.m_5989_();
        float t = (float) this.f_107224_ / this.f_107225_;
        this.f_107663_ = this.baseSize * (1F - 0.7F * t);
        int frame = pickFrame();
        // Example: use 8 and fadeFrom 5 give a span of 3; frames 5, 6 and 7 show 2/3, 1/3 and 0 of
        // base alpha.
        int fadeSpan = Math.max(1, this.family.use() - this.family.fadeFrom());
        this.f_107230_ = frame < this.family.fadeFrom() ? this.baseAlpha
                : this.baseAlpha * Math.max(0F, 1F - (frame - this.family.fadeFrom() + 1) / (float) fadeSpan);
    }

    /** Shows the frame for the particle's age among the family's used frames; returns its index. */
    private int pickFrame() {
        int use = Math.max(1, this.family.use());
        // Example: life 20, use 4, age 10 gives frame 2. The cap keeps the last tick on frame use
        // − 1.
        int frame = Math.min(use - 1, this.f_107224_ * use / this.f_107225_);
        // With frames − 1 as the maximum, frame k picks sprite k of a set holding frames sprites.
        this.m_108337_(this.sprites.m_5819_(frame, Math.max(1, this.family.frames() - 1)));
        return frame;
    }

    @Override
    public int m_6355_(float partialTick) {
        // 0xF000F0 is full block and sky light, so a fullbright family ignores world lighting.
        return this.family.fullbright() ? 0xF000F0 : super.m_6355_(partialTick);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /** Makes the wake particles of one family. */
    public static class Provider implements ParticleProvider<BladeWakeOptions> {
        private final SpriteSet sprites;
        private final String familyId;

        public Provider(SpriteSet sprites, String familyId) {
            this.sprites = sprites;
            this.familyId = familyId;
        }

        @Override
        public Particle m_6966_(BladeWakeOptions options, ClientLevel level, double x, double y, double z,
                                double vx, double vy, double vz) {
            // The family is looked up anew for every particle made.
            return new BladeWakeParticle(level, x, y, z, vx, vy, vz, options, WakeConfig.family(this.familyId), this.sprites);
        }
    }
}
