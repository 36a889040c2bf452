/*
 * Registers the curved greatsword move set in two stances, a default one and a one-handed one, all
 * built from the same directory. build assigns each public accessor from a factory that calls
 * GreatswordAnimations helpers, or ThrustAnimations.chargeLoop for the charge loops. Helpers nest,
 * so an inner call builds the animation and each outer call takes and returns it. Both stances
 * largely reuse the same timing values.
 */
package com.er.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.model.armature.HumanoidArmature;

public final class TachiAnimations {

    /**
     * Every accessor is null until build runs. The OH_ fields below mirror these for the
     * one-handed clips.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> AUTO1, AUTO2, AUTO3, DASH, JUMP;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SNEAK_ATTACK;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HEAVY_CHARGE, SECOND_CHARGE;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> HEAVY_ATTACK, RUN_HEAVY;
    public static AnimationManager.AnimationAccessor<AttackAnimation> AIR_HEAVY;

    /* Same moves from the one-handed stance. */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OH_AUTO1, OH_AUTO2, OH_AUTO3, OH_DASH, OH_JUMP;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OH_SNEAK_ATTACK;
    public static AnimationManager.AnimationAccessor<StaticAnimation> OH_HEAVY_CHARGE, OH_SECOND_CHARGE;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> OH_HEAVY_ATTACK, OH_RUN_HEAVY;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OH_AIR_HEAVY;

    private TachiAnimations() {}

    /**
     * OH_DIR extends DIR with "onehanded_", so each one-handed clip name differs from its default
     * counterpart only by that infix.
     */
    private static final String DIR = "biped/greatsword/curved/biped_curved_greatsword_";
    private static final String OH_DIR = "biped/greatsword/curved/biped_curved_greatsword_onehanded_";

    /**
     * Both stances are registered in one pass, default clips first and then the OH_ clips, all
     * bound to the same armature.
     */
    static void build(AnimationManager.AnimationBuilder b, HumanoidArmature arm) {
        // AUTO1 and AUTO2 share identical timings. AUTO3 differs only by the enterAtAuto2 wrapper.
        AUTO1 = b.nextAccessor(DIR + "auto1", a -> GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 0.90F, 1.25F, 0.75F, false));
        AUTO2 = b.nextAccessor(DIR + "auto2", a -> GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 0.90F, 1.25F, 0.75F, false));
        // The 0.45 passed to enterAtAuto2 equals the fourth timing given to attack, and JUMP
        // likewise pairs 0.50 with 0.50.
        AUTO3 = b.nextAccessor(DIR + "auto3", a -> GreatswordAnimations.enterAtAuto2(
                GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 0.90F, 1.25F, 0.75F, false), 0.45F));
        // dashTurn's 1.35 matches the sixth timing passed to attack, and the dash uses longer
        // later timings (1.00, 1.35, 0.85) than the autos.
        DASH = b.nextAccessor(DIR + "dash_auto", a -> GreatswordAnimations.dashTurn(GreatswordAnimations.enterAtAuto2(
                GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 1.00F, 1.35F, 0.85F, false), 0.45F), 1.35F));
        JUMP = b.nextAccessor(DIR + "jump_auto", a -> GreatswordAnimations.airborne(GreatswordAnimations.enterAtAuto2(
                GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.50F, 1.00F, 1.30F, 0.85F, false), 0.50F)));
        SNEAK_ATTACK = b.nextAccessor(DIR + "sneak_attack", a -> GreatswordAnimations.sneakAttack(a, arm, 0.15F, 0.15F, 0.25F, 0.45F, 0.90F, 1.25F, 0.75F));

        // Both charge clips, in both stances, are built by ThrustAnimations.chargeLoop, passed
        // directly as the factory.
        HEAVY_CHARGE = b.nextAccessor(DIR + "skill_horizontal_charge", ThrustAnimations::chargeLoop);
        SECOND_CHARGE = b.nextAccessor(DIR + "skill_horizontal_charge_second", ThrustAnimations::chargeLoop);
        HEAVY_ATTACK = b.nextAccessor(DIR + "skill_heavy_horizontal_attack", a -> GreatswordAnimations.heavyAttack(a, arm, 0.00F, 0.15F, 0.30F, 0.90F, 1.05F, 0.65F));
        // This is the only default-stance heavyAttack call given ENTER_AT_AUTO1 and 1.20.
        // dashTurn's 1.45 equals the fifth timing value.
        RUN_HEAVY = b.nextAccessor(DIR + "dash_heavy_attack", a -> GreatswordAnimations.dashTurn(GreatswordAnimations.heavyAttack(a, arm, 0.01F, 0.35F, 0.55F, 1.20F, 1.45F, 1.05F, GreatswordAnimations.ENTER_AT_AUTO1, 1.20F), 1.45F));
        // AIR_HEAVY and OH_AIR_HEAVY use identical jumpHeavy timings, and both are wrapped by
        // airborne.
        AIR_HEAVY = b.nextAccessor(DIR + "jump_heavy", a -> GreatswordAnimations.airborne(GreatswordAnimations.jumpHeavy(a, arm, 0.30F, 0.50F, 1.20F, 1.30F, 1.05F)));

        // The one-handed autos reuse the default timings but wrap the result in oneHand before any
        // other wrapper is applied.
        OH_AUTO1 = b.nextAccessor(OH_DIR + "auto1", a -> GreatswordAnimations.oneHand(GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 0.90F, 1.25F, 0.75F, false)));
        OH_AUTO2 = b.nextAccessor(OH_DIR + "auto2", a -> GreatswordAnimations.oneHand(GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 0.90F, 1.25F, 0.75F, false)));
        OH_AUTO3 = b.nextAccessor(OH_DIR + "auto3", a -> GreatswordAnimations.oneHand(GreatswordAnimations.enterAtAuto2(
                GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 0.90F, 1.25F, 0.75F, false), 0.45F)));
        OH_DASH = b.nextAccessor(OH_DIR + "dash_auto", a -> GreatswordAnimations.dashTurn(GreatswordAnimations.oneHand(GreatswordAnimations.enterAtAuto2(
                GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 1.00F, 1.35F, 0.85F, false), 0.45F)), 1.35F));
        OH_JUMP = b.nextAccessor(OH_DIR + "jump_auto", a -> GreatswordAnimations.airborne(GreatswordAnimations.oneHand(GreatswordAnimations.enterAtAuto2(
                GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.50F, 1.00F, 1.30F, 0.85F, false), 0.50F))));
        OH_SNEAK_ATTACK = b.nextAccessor(OH_DIR + "sneak_attack", a -> GreatswordAnimations.sneakAttack(a, arm, 0.15F, 0.15F, 0.25F, 0.45F, 0.90F, 1.25F, 0.75F));
        OH_HEAVY_CHARGE = b.nextAccessor(OH_DIR + "skill_horizontal_charge", ThrustAnimations::chargeLoop);
        OH_SECOND_CHARGE = b.nextAccessor(OH_DIR + "skill_horizontal_charge_second", ThrustAnimations::chargeLoop);
        OH_HEAVY_ATTACK = b.nextAccessor(OH_DIR + "skill_heavy_horizontal_attack", a -> GreatswordAnimations.heavyAttack(a, arm, 0.00F, 0.15F, 0.30F, 0.90F, 1.05F, 0.65F));
        // The one-handed run heavy uses later early timings (0.40, 0.60) and ends at 1.25.
        // dashTurn receives that same 1.25.
        OH_RUN_HEAVY = b.nextAccessor(OH_DIR + "dash_heavy", a -> GreatswordAnimations.dashTurn(GreatswordAnimations.heavyAttack(a, arm, 0.01F, 0.40F, 0.60F, 1.15F, 1.25F, 1.00F, GreatswordAnimations.ENTER_AT_AUTO1, 1.20F), 1.25F));
        OH_AIR_HEAVY = b.nextAccessor(OH_DIR + "jump_heavy", a -> GreatswordAnimations.airborne(GreatswordAnimations.jumpHeavy(a, arm, 0.30F, 0.50F, 1.20F, 1.30F, 1.05F)));
    }
}
