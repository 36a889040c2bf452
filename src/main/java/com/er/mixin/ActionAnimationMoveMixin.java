package com.er.mixin;

import com.er.combat.GroundHold;
import com.er.gameasset.GreatswordAnimations;
import com.er.item.GreatswordItem;
import com.er.item.KatanaItem;
import com.er.util.ERMoveContext;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import yesman.epicfight.api.animation.types.ActionAnimation;

/**
 * Wraps the {@code LivingEntity.move} call inside {@code ActionAnimation.move}.
 *
 * <ol>
 *   <li><b>Sneak edge</b>: while a player holding our Great Sword or Katana
 *       is moved by an action animation,
 *       {@link ERMoveContext#BYPASS_SNEAK_EDGE} is set for the duration of
 *       that single move, so the sneak edge back-off can step aside.</li>
 *   <li><b>Air clips</b>: an air clip that plays while settled on the ground
 *       keeps only its vertical displacement.</li>
 * </ol>
 */
@Mixin(ActionAnimation.class)
public class ActionAnimationMoveMixin {

    @Redirect(method = "move",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/world/entity/LivingEntity;move(Lnet/minecraft/world/entity/MoverType;Lnet/minecraft/world/phys/Vec3;)V"))
    private void er_animations$displaceThroughSneakEdge(LivingEntity entity, MoverType moverType, Vec3 delta) {
        // grounded air clip -> drop the horizontal displacement, keep the vertical
        if (GreatswordAnimations.isAirClip(this)) {
            // When the level's m_5776_() is true, GroundHold.landed also counts as grounded,
            // alongside m_20096_().
            boolean grounded = entity.m_20096_()
                    || (entity.m_9236_().m_5776_() && GroundHold.landed);
            if (grounded) {
                // Only the y component survives; for example, a delta of (0.4, -0.08, 0.2) becomes
                // (0, -0.08, 0).
                delta = new Vec3(0.0, delta.f_82480_, 0.0);
            }
        }
        // The bypass applies only to players whose main-hand item is a GreatswordItem or
        // KatanaItem. The air-clip trim above applies to every entity.
        boolean relevant = entity instanceof Player p
                && (p.m_21205_().m_41720_() instanceof GreatswordItem
                    || p.m_21205_().m_41720_() instanceof KatanaItem);
        if (!relevant) {
            entity.m_6478_(moverType, delta);
            return;
        }
        // The flag covers this one move. The finally block sets it back to FALSE even if the move
        // throws, so it never stays on for later moves.
        ERMoveContext.BYPASS_SNEAK_EDGE.set(Boolean.TRUE);
        try {
            entity.m_6478_(moverType, delta);
        } finally {
            ERMoveContext.BYPASS_SNEAK_EDGE.set(Boolean.FALSE);
        }
    }
}
