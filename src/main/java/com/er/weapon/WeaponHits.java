package com.er.weapon;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Hit-time checks on the attacker. */
public final class WeaponHits {
    private WeaponHits() {}

    /** True if the attacker is currently playing a heavy attack animation. */
    public static boolean isHeavyAttack(LivingEntity attacker)
    {
        var patch = EpicFightCapabilities.getEntityPatch(attacker, LivingEntityPatch.class);
        // Attackers without a LivingEntityPatch never count as heavy.
        return patch != null && HeavyAttacks.playing(patch.getAnimator()) != null;
    }
}
