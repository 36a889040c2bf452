// Stand-in for Epic Fight's MultiOBBCollider: a blade box along the joint's -Z, placed ahead of its owner.
package yesman.epicfight.api.collider;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class MultiOBBCollider extends Collider {
    protected final double vertexX, vertexY, vertexZ, centerZ;
    private Vec3 origin = Vec3.f_82478_, forward = new Vec3(0.0, 0.0, 1.0);

    /**
     * Only vertexX, vertexY, vertexZ and centerZ are kept in this stub, which tests one box set
     * ahead of the owner's facing, unlike Epic Fight, which places its boxes at the joint's
     * animated pose.
     */
    public MultiOBBCollider(int arrayLength, double vertexX, double vertexY, double vertexZ, double centerX, double centerY, double centerZ) {
        super(null, null);
        this.vertexX = vertexX; this.vertexY = vertexY; this.vertexZ = vertexZ; this.centerZ = centerZ;
    }

    @Override
    protected void transform(LivingEntity owner) {
        origin = owner.m_20182_().m_82520_(0.0, 1.0, 0.0);
        double yaw = Math.toRadians(owner.m_146908_());
        forward = new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
    }

    @Override
    public boolean isCollide(Entity e) {
        Vec3 d = e.m_20182_().m_82520_(0.0, e.m_20206_() / 2.0, 0.0).m_82546_(origin);
        double f = d.f_82479_ * forward.f_82479_ + d.f_82481_ * forward.f_82481_;
        double side = d.f_82479_ * forward.f_82481_ - d.f_82481_ * forward.f_82479_;
        double r = e.m_20205_() / 2.0, near = -(centerZ + vertexZ), far = -(centerZ - vertexZ);
        return f >= near - r && f <= far + r && Math.abs(side) <= Math.max(Math.abs(vertexX), 0.5 * far) + r && Math.abs(d.f_82480_) <= Math.abs(vertexY) + e.m_20206_() / 2.0 + 1.0;
    }
}
