/*
 * Runs at the head of Player's maybeBackOffFromEdge and, while the bypass flag is set, returns the
 * incoming delta unchanged. Otherwise the original method runs as normal.
 */
package com.er.mixin;

import com.er.util.ERMoveContext;

import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The sneak-edge back-off lets a move pass untouched while {@link ERMoveContext#BYPASS_SNEAK_EDGE} is set. */
@Mixin(Player.class)
public abstract class SneakEdgeMixin {
    @Inject(method = "maybeBackOffFromEdge", at = @At("HEAD"), cancellable = true)
    private void er_animations$passSneakEdge(Vec3 delta, MoverType type, CallbackInfoReturnable<Vec3> cir) {
        // Boolean.TRUE.equals treats an unset or null flag the same as false.
        if (Boolean.TRUE.equals(ERMoveContext.BYPASS_SNEAK_EDGE.get())) {
            // Setting a return value cancels the rest of the method, which the cancellable flag
            // permits.
            cir.setReturnValue(delta);
        }
    }
}
