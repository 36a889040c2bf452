/*
 * Builds each heavy-skill weapon's held charge clips and its charged thrust clips into public
 * accessors when build is called. Charge clips go through chargeLoop and carry no timings of their
 * own. Thrusts go through thrust, which wraps GreatswordAnimations.heavyAttack in dashTurn, and
 * then through trailSooner with the shared LEAD. Every weapon has a first and a second stage, and
 * the katana has both two-handed and one-handed pairs.
 */
package com.er.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.model.armature.HumanoidArmature;

/** Held charge loops and the charged thrusts of the claymore and katana heavy skills. */
public final class ThrustAnimations {

    public static AnimationManager.AnimationAccessor<StaticAnimation> CLAYMORE_CHARGE, CLAYMORE_SECOND_CHARGE,
            KATANA_CHARGE, KATANA_SECOND_CHARGE, KATANA_OH_CHARGE, KATANA_OH_SECOND_CHARGE;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> CLAYMORE, CLAYMORE_SECOND,
            KATANA, KATANA_SECOND, KATANA_OH, KATANA_OH_SECOND;

    private static final String CL = "biped/greatsword/biped_claymore_skill_thrust_";
    private static final String KA = "biped/katana/biped_katana_skill_thrust_";
    /**
     * Shared by all six thrusts as the fourth trailSooner argument, so changing it shifts every
     * thrust trail alike.
     */
    private static final float LEAD = 0.05F;

    private ThrustAnimations() {}

    static void build(AnimationManager.AnimationBuilder b, HumanoidArmature arm) {
        // The first and second charge clips of each weapon use identical chargeLoop settings; only
        // the path differs.
        CLAYMORE_CHARGE = b.nextAccessor(CL + "charge", ThrustAnimations::chargeLoop);
        CLAYMORE_SECOND_CHARGE = b.nextAccessor(CL + "charge_second", ThrustAnimations::chargeLoop);
        // The trail window, 0.15F to 0.35F, repeats the thrust's preDelay and contact values, so
        // keep those pairs in step.
        CLAYMORE = b.nextAccessor(CL + "attack", a -> GreatswordAnimations.trailSooner(thrust(a, arm, 0.15F, 0.35F, 0.95F, 1.20F, 0.85F, 1.05F), 0.15F, 0.35F, LEAD, false));
        // The second stage keeps the first stage's preDelay and contact, but recovery, end, chain
        // and aimLock each come 0.05F later.
        CLAYMORE_SECOND = b.nextAccessor(CL + "attack_second", a -> GreatswordAnimations.trailSooner(thrust(a, arm, 0.15F, 0.35F, 1.00F, 1.25F, 0.90F, 1.10F), 0.15F, 0.35F, LEAD, false));
        KATANA_CHARGE = b.nextAccessor(KA + "charge", ThrustAnimations::chargeLoop);
        KATANA_SECOND_CHARGE = b.nextAccessor(KA + "charge_second", ThrustAnimations::chargeLoop);
        KATANA_OH_CHARGE = b.nextAccessor(KA + "onehanded_charge", ThrustAnimations::chargeLoop);
        KATANA_OH_SECOND_CHARGE = b.nextAccessor(KA + "onehanded_charge_second", ThrustAnimations::chargeLoop);
        KATANA = b.nextAccessor(KA + "attack", a -> GreatswordAnimations.trailSooner(thrust(a, arm, 0.10F, 0.25F, 0.75F, 0.95F, 0.65F, 0.85F), 0.10F, 0.25F, LEAD, false));
        KATANA_SECOND = b.nextAccessor(KA + "attack_second", a -> GreatswordAnimations.trailSooner(thrust(a, arm, 0.10F, 0.25F, 0.80F, 1.00F, 0.70F, 0.90F), 0.10F, 0.25F, LEAD, false));
        // The one-handed katana thrusts reuse the two-handed timings value for value; only the
        // clip path changes.
        KATANA_OH = b.nextAccessor(KA + "onehanded_attack", a -> GreatswordAnimations.trailSooner(thrust(a, arm, 0.10F, 0.25F, 0.75F, 0.95F, 0.65F, 0.85F), 0.10F, 0.25F, LEAD, false));
        KATANA_OH_SECOND = b.nextAccessor(KA + "onehanded_attack_second", a -> GreatswordAnimations.trailSooner(thrust(a, arm, 0.10F, 0.25F, 0.80F, 1.00F, 0.70F, 0.90F), 0.10F, 0.25F, LEAD, false));
    }

    /** A looping charge pose, held for as long as the skill key is. */
    static StaticAnimation chargeLoop(AnimationManager.AnimationAccessor<StaticAnimation> self) {
        // Every charge clip shares these three values, so changing them here alters all six charge
        // loops.
        return GreatswordAnimations.timed(self, 0.10F, true, 1.0F);
    }

    /** A charged thrust: (preDelay, contact, recovery, end, chain, turning locked until). */
    static ChargedHeavyAttackAnimation thrust(AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> a, HumanoidArmature arm,
            float preDelay, float contact, float recovery, float end, float chain, float aimLock) {
        // The 0.05F ahead of preDelay is fixed for all thrusts, and aimLock goes to dashTurn. For
        // the first claymore thrust that lock lasts to 1.05F, after chain at 0.85F and before end
        // at 1.20F.
        return GreatswordAnimations.dashTurn(GreatswordAnimations.heavyAttack(a, arm, 0.05F, preDelay, contact, recovery, end, chain), aimLock);
    }
}
