package com.er.client;

import com.er.entity.SlashProjectile;
import com.er.entity.SlashShape;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Draws an in-flight slash projectile in code: spear and beam shapes through
 * {@code ArcDraw.spear}, every other shape as an arc through {@code ArcDraw.render}.
 */
public class SlashProjectileRenderer extends EntityRenderer<SlashProjectile> {

    public SlashProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(SlashProjectile entity) {
        // not used for drawing, but a texture still has to be returned
        return new ResourceLocation("er_animations", "textures/particle/slash_magic_pixel.png");
    }

    @Override
    public void m_7392_(SlashProjectile entity, float yaw, float partialTick, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        Vec3 motion = entity.m_20184_();
        // Returning here also keeps the direction below from being taken of a zero vector.
        if (motion.m_82556_() < 1.0E-6) {
            return; // not moving - nothing to draw along
        }
        // sparks-only projectiles have no body to draw
        if (entity.m_20088_().m_135370_(SlashProjectile.SPARKS_ONLY_ACCESSOR) != 0) {
            return;
        }
        Vec3 dir = motion.m_82541_(); // direction of travel
        Vec3 lerped = entity.m_20318_(partialTick);

        // body length from the current radius
        float bodyL = entity.radiusAt(partialTick) * 2.0F * 32.0F / 28.0F;
        // position in the 8-tick breathing cycle
        float breath = (entity.age() + partialTick) % 8.0F;
        // one of 4 frames, advancing every 2 ticks
        int frame4 = (entity.age() / 2) % 4;

        // Spear and beam return here, so the arc path's frame, position and history are not used
        // for them.
        if (entity.shape() == SlashShape.SPEAR || entity.shape() == SlashShape.BEAM) {
            ArcDraw.spear(pose, buffers, ArcRamp.of(entity.palette()), bodyL, dir, entity.tilt(partialTick), breath);
            return;
        }
        // Big projectiles pass 0.7 instead of 1.0.
        ArcDraw.render(ArcRamp.of(entity.palette()), entity.isBig() ? 0.7F : 1.0F,
                entity.tilt(partialTick), lerped, dir, entity.hist(), motion.m_82553_(), bodyL, breath, frame4,
                pose, buffers);
    }
}
