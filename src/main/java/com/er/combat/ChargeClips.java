/*
 * Answers whether an entity patch is playing any charge animation from a fixed list. The accessor
 * array is built on demand and cached in a static field, but only once two of the listed accessors
 * are non-null. isCharging asks the patch's animator for a player per clip and returns true at the
 * first player that has not ended.
 */
package com.er.combat;

import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.TachiAnimations;
import com.er.gameasset.ThrustAnimations;

import java.util.Optional;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Checks whether one of the charge animations is playing. */
public final class ChargeClips {

    private ChargeClips() {}

    /**
     * Null until clips() has built the array; after that it is reused by every call.
     */
    private static AnimationManager.AnimationAccessor<StaticAnimation>[] clips;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static AnimationManager.AnimationAccessor<StaticAnimation>[] clips() {
        // The field is read once into a local so the check and the return use the same reference.
        AnimationManager.AnimationAccessor<StaticAnimation>[] c = clips;
        if (c != null) return c;
        // Nothing is cached until the accessors are registered, so a later call tries again.
        if (GreatswordAnimations.HEAVY_CHARGE == null || ThrustAnimations.KATANA_OH_SECOND_CHARGE == null) {
            return null;
        }
        // Built as a raw array because Java cannot create a generic array directly; that is why
        // the method suppresses unchecked and rawtypes warnings.
        c = new AnimationManager.AnimationAccessor[] {
                GreatswordAnimations.HEAVY_CHARGE, GreatswordAnimations.SECOND_CHARGE,
                GreatswordAnimations.OH_HEAVY_CHARGE, GreatswordAnimations.OH_SECOND_CHARGE,
                ThrustAnimations.CLAYMORE_CHARGE, ThrustAnimations.CLAYMORE_SECOND_CHARGE,
                ThrustAnimations.KATANA_CHARGE, ThrustAnimations.KATANA_SECOND_CHARGE,
                ThrustAnimations.KATANA_OH_CHARGE, ThrustAnimations.KATANA_OH_SECOND_CHARGE,
                ColossalGreatswordAnimations.CHARGE, ColossalGreatswordAnimations.SECOND_CHARGE,
                ColossalGreatswordAnimations.OH_CHARGE, ColossalGreatswordAnimations.OH_SECOND_CHARGE,
                ColossalGreatswordAnimations.CARIAN_PIERCER_CHARGE,
                ColossalGreatswordAnimations.CARIAN_PIERCER_SECOND_CHARGE,
                TachiAnimations.HEAVY_CHARGE, TachiAnimations.SECOND_CHARGE,
                TachiAnimations.OH_HEAVY_CHARGE, TachiAnimations.OH_SECOND_CHARGE,
        };
        clips = c;
        return c;
    }

    /**
     * True while any charge clip is playing, not yet ended, on the patch's animator.
     */
    public static boolean isCharging(LivingEntityPatch<?> patch) {
        if (patch == null) return false;
        var clips = clips();
        if (clips == null) return false;
        Animator animator = patch.getAnimator();
        if (animator == null) return false;
        for (var hold : clips) {
            if (hold == null) continue;
            Optional<AnimationPlayer> held = animator.getPlayer(hold);
            // Guards against a null Optional as well as an empty one.
            AnimationPlayer p = held == null ? null : held.orElse(null);
            // A player that has reached its end no longer counts as charging.
            if (p != null && !p.isEnd()) return true;
        }
        return false;
    }
}
