package com.er.mixin;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Attack animations registered under the {@code er_animations} or
 * {@code bks_spellcraft} namespaces always play at speed 1; every other
 * attack animation keeps epicfight's computed play speed.
 */
@Mixin(AttackAnimation.class)
public abstract class NaturalSpeedMixin {
    @Inject(method = "getPlaySpeed", at = @At("HEAD"), cancellable = true, remap = false)
    private void er$naturalSpeed(LivingEntityPatch<?> entitypatch,
            DynamicAnimation animation,
            CallbackInfoReturnable<Float> cir) {
        // only these namespaces; other mods' animations keep their own speed
        ResourceLocation id =
                ((StaticAnimation)(Object) this).getRegistryName();
        // The match is by namespace only, and a null registry name keeps the computed speed.
        // Setting the value at HEAD cancels the original, so its speed scaling never reaches these
        // animations.
        if (id != null && ("er_animations".equals(id.m_135827_())
                || "bks_spellcraft".equals(id.m_135827_()))) {
            cir.setReturnValue(1.0F);
        }
    }
}
