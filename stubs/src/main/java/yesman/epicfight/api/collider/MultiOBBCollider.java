// Stand-in for Epic Fight's MultiOBBCollider: a blade box along the joint's -Z, placed ahead of its owner.
package yesman.epicfight.api.collider;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.model.Armature;

public class MultiOBBCollider extends Collider {
    protected final int arrayLength;
    protected final double vertexX, vertexY, vertexZ, centerX, centerY, centerZ;
    private Vec3 origin = Vec3.f_82478_, forward = new Vec3(0.0, 0.0, 1.0);

    public MultiOBBCollider(int arrayLength, double vertexX, double vertexY, double vertexZ, double centerX, double centerY, double centerZ) {
        super(new Vec3(centerX, centerY, centerZ), new AABB(-vertexX, -vertexY, -vertexZ, vertexX, vertexY, vertexZ).m_82386_(centerX, centerY, centerZ));
        this.arrayLength = arrayLength;
        this.vertexX = vertexX; this.vertexY = vertexY; this.vertexZ = vertexZ;
        this.centerX = centerX; this.centerY = centerY; this.centerZ = centerZ;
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
        double halfWidth = Math.max(Math.abs(vertexX), 0.5 * far);
        return f >= near - r && f <= far + r && Math.abs(side) <= halfWidth + r && Math.abs(d.f_82480_) <= Math.abs(vertexY) + e.m_20206_() / 2.0 + 1.0;
    }

    @Override
    public Collider deepCopy() {
        return new MultiOBBCollider(arrayLength, vertexX, vertexY, vertexZ, centerX, centerY, centerZ);
    }

    @Override
    public void drawInternal(PoseStack poseStack, VertexConsumer vertexConsumer, Armature armature, Joint joint, Pose prevPose, Pose currentPose, float partialTicks, int color) {}

    @Override
    public RenderType getRenderType() {
        return RenderType.m_110451_();
    }
}
