/*
 * Hooks the head of LivingEntity.travel so that, for a LocalPlayer identical to
 * Minecraft.m_91087_().f_91074_, ERClientEvents runs holdBeforeTravel and then tuckBeforeTravel
 * before the travel body runs; every other entity travels unchanged.
 */
package com.er.mixin;

import com.er.client.ERClientEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class GroundHoldTravelMixin {
    @Inject(method = "travel", at = @At("HEAD"))
    private void er$holdGroundBeforeTravel(Vec3 input, CallbackInfo ci) {
        if ((Object) this instanceof LocalPlayer player && player == Minecraft.m_91087_().f_91074_) {
            ERClientEvents.holdBeforeTravel(player);
            // Runs after holdBeforeTravel, so it sees whatever that call changed.
            ERClientEvents.tuckBeforeTravel(player);
        }
    }
}
