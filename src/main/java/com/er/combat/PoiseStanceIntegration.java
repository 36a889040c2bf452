package com.er.combat;

import net.minecraft.world.entity.LivingEntity;

/**
 * Hands our extra hits (reach strikes, slash projectiles) to a poise/stance mod.
 */
public final class PoiseStanceIntegration {

    /**
     * Static only. SlashProjectile calls externalHit only after its hurt call has returned true.
     */
    private PoiseStanceIntegration() {
    }

    /** Reports a hit that did not come from an Epic Fight attack, scaled by the given multipliers. */
    public static void externalHit(LivingEntity target, LivingEntity attacker, float poiseMul, float stanceMul) {
        // no poise/stance mod is installed here, so there is nothing to report the hit to
    }
}
