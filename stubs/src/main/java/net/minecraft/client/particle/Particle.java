// Stand-in for net.minecraft.client.particle.Particle (Minecraft 1.20.1): position, motion, life, colour, vanilla tick.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Particle {
    protected double f_107209_, f_107210_, f_107211_, f_107212_, f_107213_, f_107214_, f_107215_, f_107216_, f_107217_;
    protected boolean f_107218_, f_107219_ = true, f_107220_;
    protected float f_107221_ = 0.2F;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_, f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    protected float f_107226_, f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1, f_172258_ = 0.98F;

    // the velocity as given (vanilla adds a spread the mod's particles overwrite)
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        f_107209_ = f_107212_ = x; f_107210_ = f_107213_ = y; f_107211_ = f_107214_ = z;
        f_107215_ = xd; f_107216_ = yd; f_107217_ = zd;
    }
    public void m_107253_(float r, float g, float b) { f_107227_ = r; f_107228_ = g; f_107229_ = b; }
    public void m_107264_(double x, double y, double z) { f_107212_ = x; f_107213_ = y; f_107214_ = z; }
    public Particle m_6569_(float scale) { f_107221_ = 0.2F * scale; return this; }
    /** Host: for tests. */
    public float alpha() { return f_107230_; }
    public double[] pos() { return new double[]{f_107212_, f_107213_, f_107214_}; }

    public void m_5989_() {
        f_107209_ = f_107212_; f_107210_ = f_107213_; f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) { m_107274_(); return; }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_; f_107216_ *= f_172258_; f_107217_ *= f_172258_;
        if (f_107218_) { f_107215_ *= 0.7; f_107217_ *= 0.7; }
    }
    /** move: with physics it stops on the ground. */
    public void m_6257_(double dx, double dy, double dz) {
        double oy = dy;
        // Only a fall through height 0 over ground is clipped here. Minecraft collides the
        // particle's box with the surrounding blocks, sideways too.
        if (f_107219_ && dy < 0 && f_107213_ >= 0 && f_107213_ + dy < 0 && Level.overGround(f_107212_ + dx, f_107214_ + dz, f_107221_ / 2))
            dy = -f_107213_;
        f_107212_ += dx; f_107213_ += dy; f_107214_ += dz;
        f_107218_ = oy != dy;
    }
    public void m_107274_() { f_107220_ = true; }
    public boolean m_107276_() { return !f_107220_; }
    /**
     * Always 0 here; Minecraft reads the light at the particle's position.
     */
    protected int m_6355_(float partial) { return 0; }
    public abstract ParticleRenderType m_7556_();
    public abstract void m_5744_(VertexConsumer consumer, Camera camera, float partial);
}
