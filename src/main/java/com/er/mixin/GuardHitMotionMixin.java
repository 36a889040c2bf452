package com.er.mixin;

import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.KatanaAnimations;
import com.er.item.GreatswordItem;
import com.er.item.KatanaItem;

import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.guard.GuardSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * Incoming-hit block reaction for our blades: for the plain
 * {@code BlockType.GUARD} case, a held Great Sword or Katana returns its own
 * {@code GUARD_HIT} animation instead of epicfight's default. Every other
 * case falls through to the original method.
 */
@Mixin(value = GuardSkill.class, remap = false)
public class GuardHitMotionMixin {
    /**
     * With require = 1, mixin application fails if getGuardMotion is not found, instead of the
     * hook quietly doing nothing.
     */
    @Inject(method = "getGuardMotion", at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private void er$ownGuardHit(SkillContainer container, PlayerPatch<?> playerpatch,
            CapabilityItem itemCapability, GuardSkill.BlockType blockType,
            CallbackInfoReturnable<AnimationManager.AnimationAccessor<? extends StaticAnimation>> cir) {
        // Other block types, or a null patch, return without setting a value, so the original
        // method decides.
        if (blockType != GuardSkill.BlockType.GUARD || playerpatch == null) {
            return;
        }
        // The item is matched by main-hand class. The itemCapability argument is not consulted.
        Item held = playerpatch.getOriginal().m_21205_().m_41720_();
        AnimationManager.AnimationAccessor<? extends StaticAnimation> own = null;
        if (held instanceof GreatswordItem) {
            own = GreatswordAnimations.GUARD_HIT;
        } else if (held instanceof KatanaItem) {
            own = KatanaAnimations.GUARD_HIT;
        }
        // If no value is set, the original method runs for every other item.
        if (own != null) {
            cir.setReturnValue(own);
        }
    }
}
