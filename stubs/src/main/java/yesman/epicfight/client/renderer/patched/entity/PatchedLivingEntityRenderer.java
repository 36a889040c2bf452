// Stand-in for Epic Fight's patched living entity renderer: runs the item-in-hand layer for the entity's patch.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import yesman.epicfight.client.renderer.patched.layer.*;
import yesman.epicfight.world.capabilities.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public class PatchedLivingEntityRenderer extends EntityRenderer<LivingEntity> {
    private final PatchedItemInHandLayer itemInHand = new PatchedItemInHandLayer();

    public PatchedLivingEntityRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override public ResourceLocation m_5478_(LivingEntity entity) { return null; }

    /**
     * Only the held items are drawn in this stub; Epic Fight's renderer also draws the posed
     * entity model and its other layers.
     */
    @Override
    public void m_7392_(LivingEntity entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        if (patch != null) itemInHand.renderLayer(patch, entity, buffers, light);
    }
}
