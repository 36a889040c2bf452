// Stand-in for net.minecraft.client.particle.SingleQuadParticle (Minecraft 1.20.1): one camera-facing quad.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }
    public float m_5902_(float partial) { return f_107663_; }
    @Override public Particle m_6569_(float scale) { f_107663_ *= scale; return super.m_6569_(scale); }
    /** A camera-relative quad facing the camera's yaw. */
    @Override public void m_5744_(VertexConsumer vc, Camera camera, float partial) {
        Vec3 c = camera.m_90583_();
        double x = f_107209_ + (f_107212_ - f_107209_) * partial - c.f_82479_, y = f_107210_ + (f_107213_ - f_107210_) * partial - c.f_82480_,
                z = f_107211_ + (f_107214_ - f_107211_) * partial - c.f_82481_, yaw = Math.toRadians(camera.m_90590_());
        float s = m_5902_(partial);
        for (int i = 0; i < 4; i++) {
            int u = i < 2 ? -1 : 1, v = i == 0 || i == 3 ? -1 : 1;
            vc.m_5483_(x + u * s * Math.cos(yaw), y + v * s, z + u * s * Math.sin(yaw)).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_5752_();
        }
    }
    protected abstract float m_5970_();
    protected abstract float m_5952_();
}
