// Stand-in for Epic Fight's Collider: a hit volume placed at its owner that selects the entities inside (never drawn here).
package yesman.epicfight.api.collider;

import java.util.*;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.model.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public abstract class Collider {
    public Collider(Vec3 modelCenter, AABB outerAABB) {}

    /** Host: places the volume at the entity (its facing, chest height) before isCollide checks. */
    protected void transform(LivingEntity owner) {}

    public List<Entity> updateAndSelectCollideEntity(LivingEntityPatch<?> entitypatch, AttackAnimation attackAnimation,
                                                     float prevElapsedTime, float elapsedTime, Joint joint, float attackSpeed) {
        LivingEntity owner = entitypatch.getOriginal();
        transform(owner);
        return owner.m_9236_().m_6443_(Entity.class, owner.m_20191_().m_82400_(8.0), e -> e != owner && e instanceof LivingEntity && isCollide(e));
    }

    public abstract boolean isCollide(Entity opponent);

    /**
     * Returns the same instance in this stub, unlike Epic Fight, which builds a new collider;
     * holders share transform state.
     */
    public Collider deepCopy() { return this; }

    public void draw(PoseStack poseStack, MultiBufferSource buffer, LivingEntityPatch<?> entitypatch, AttackAnimation attackAnimation,
                     Joint joint, float prevElapsedTime, float elapsedTime, float partialTicks, float attackSpeed) {}

    public void drawInternal(PoseStack poseStack, VertexConsumer vertexConsumer, Armature armature, Joint joint,
                             Pose prevPose, Pose currentPose, float partialTicks, int color) {}

    public RenderType getRenderType() { return null; }
}
