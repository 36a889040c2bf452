/*
 * Fills the public static accessors with the straight-sword clips when build runs, in the same way
 * the katana set is built. Each builder lambda makes the clip through a GreatswordAnimations
 * helper and then passes it through wrappers that return the same clip. Every timing matches the
 * katana's entry for entry, but the light chain stops at AUTO3 and there is no guard-hit clip. The
 * fields remain null until build has been called. Trails come from the plain add and addDual calls
 * rather than the katana-specific ones.
 */
package com.er.gameasset;

import static com.er.gameasset.GreatswordAnimations.*;

import com.er.client.GreatswordTrails;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.model.armature.HumanoidArmature;

/** Straight sword animations: two-handed, one-handed and Power Stance sets. */
public final class SwordAnimations {

    /**
     * Two-handed set; the light chain has three hits, followed by the dash and jump variants.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> AUTO1, AUTO2, AUTO3, DASH, JUMP;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OH_AUTO1, OH_AUTO2, OH_AUTO3, OH_DASH, OH_JUMP;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> PS_AUTO1, PS_AUTO2, PS_AUTO3, PS_DASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SNEAK_ATTACK, OH_SNEAK_ATTACK, PS_SNEAK_ATTACK;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> RUN_HEAVY, OH_RUN_HEAVY, PS_RUN_HEAVY;
    public static AnimationManager.AnimationAccessor<AttackAnimation> AIR_HEAVY, OH_AIR_HEAVY, PS_AIR_HEAVY;

    /**
     * Each prefix plus a move suffix such as "dash_auto" gives the clip path passed to the
     * builder.
     */
    private static final String DIR = "biped/sword/biped_sword_twohanded_";
    private static final String OH_DIR = "biped/sword/biped_sword_onehanded_";
    private static final String PS_DIR = "biped/sword/biped_sword_powerstance_";

    private SwordAnimations() {}

    static void build(AnimationManager.AnimationBuilder b, HumanoidArmature arm) {
        // The slash window (0.20F to 0.35F) repeats the third and fourth attack timings, so
        // changing one pair without the other moves the trail off the cut.
        AUTO1 = b.nextAccessor(DIR + "auto1", a -> slash(attack(a, arm, 0.10F, 0.10F, 0.20F, 0.35F, 0.70F, 0.95F, 0.55F, false), 0.20F, 0.35F));
        AUTO2 = b.nextAccessor(DIR + "auto2", a -> slash(attack(a, arm, 0.10F, 0.10F, 0.20F, 0.35F, 0.70F, 0.95F, 0.55F, false), 0.20F, 0.35F));
        AUTO3 = b.nextAccessor(DIR + "auto3", a -> slash(attack(a, arm, 0.10F, 0.10F, 0.20F, 0.35F, 0.70F, 0.95F, 0.55F, false), 0.20F, 0.35F));
        // Built inside out: attack, slash, enterAtAuto2 with 0.40F (the trail end), then dashTurn
        // with 1.10F, equal to the sixth attack timing.
        DASH = b.nextAccessor(DIR + "dash_auto", a -> dashTurn(enterAtAuto2(slash(attack(a, arm, 0.10F, 0.10F, 0.25F, 0.40F, 0.80F, 1.10F, 0.65F, false), 0.25F, 0.40F), 0.40F), 1.10F));
        // airborne wraps the outside of the jump attack, and dashTurn is not used; the rest of the
        // timings match the dash pattern apart from the earlier 0.20F trail start.
        JUMP = b.nextAccessor(DIR + "jump_auto", a -> airborne(enterAtAuto2(slash(attack(a, arm, 0.10F, 0.10F, 0.20F, 0.40F, 0.80F, 1.05F, 0.65F, false), 0.20F, 0.40F), 0.40F)));
        SNEAK_ATTACK = b.nextAccessor(DIR + "sneak_attack", a -> slash(sneakAttack(a, arm, 0.10F, 0.10F, 0.15F, 0.35F, 0.75F, 1.05F, 0.60F), 0.15F, 0.35F));
        // The running heavy is never passed to slash, so it gets no trail from this class;
        // dashTurn takes its fifth timing, 1.15F.
        RUN_HEAVY = b.nextAccessor(DIR + "dash_heavy", a -> dashTurn(heavyAttack(a, arm, 0.01F, 0.25F, 0.45F, 0.95F, 1.15F, 0.85F, ENTER_AT_AUTO1, 1.00F), 1.15F));
        // jumpHeavy takes fewer timings than attack and likewise gets no slash trail.
        AIR_HEAVY = b.nextAccessor(DIR + "jump_heavy", a -> airborne(jumpHeavy(a, arm, 0.20F, 0.40F, 0.95F, 1.10F, 0.85F)));

        // The one-handed chain ends earlier than the two-handed one: 0.65F, 0.90F and 0.50F in
        // place of 0.70F, 0.95F and 0.55F.
        OH_AUTO1 = b.nextAccessor(OH_DIR + "auto1", a -> oneHand(slash(attack(a, arm, 0.10F, 0.10F, 0.20F, 0.35F, 0.65F, 0.90F, 0.50F, false), 0.20F, 0.35F)));
        OH_AUTO2 = b.nextAccessor(OH_DIR + "auto2", a -> oneHand(slash(attack(a, arm, 0.10F, 0.10F, 0.20F, 0.35F, 0.65F, 0.90F, 0.50F, false), 0.20F, 0.35F)));
        OH_AUTO3 = b.nextAccessor(OH_DIR + "auto3", a -> oneHand(slash(attack(a, arm, 0.10F, 0.15F, 0.25F, 0.45F, 0.80F, 1.10F, 0.65F, false), 0.25F, 0.45F)));
        OH_DASH = b.nextAccessor(OH_DIR + "dash_auto", a -> dashTurn(oneHand(enterAtAuto2(slash(attack(a, arm, 0.10F, 0.10F, 0.25F, 0.40F, 0.80F, 1.10F, 0.65F, false), 0.25F, 0.40F), 0.40F)), 1.10F));
        OH_JUMP = b.nextAccessor(OH_DIR + "jump_auto", a -> airborne(oneHand(enterAtAuto2(slash(attack(a, arm, 0.10F, 0.10F, 0.20F, 0.40F, 0.80F, 1.05F, 0.65F, false), 0.20F, 0.40F), 0.40F))));
        OH_SNEAK_ATTACK = b.nextAccessor(OH_DIR + "sneak_attack", a -> slash(sneakAttack(a, arm, 0.10F, 0.10F, 0.15F, 0.35F, 0.70F, 1.00F, 0.55F), 0.15F, 0.35F));
        OH_RUN_HEAVY = b.nextAccessor(OH_DIR + "dash_heavy", a -> dashTurn(heavyAttack(a, arm, 0.01F, 0.25F, 0.45F, 0.90F, 1.10F, 0.80F, ENTER_AT_AUTO1, 1.00F), 1.10F));
        // Only the light, dash and jump moves of this set go through oneHand; the sneak and both
        // heavies do not.
        OH_AIR_HEAVY = b.nextAccessor(OH_DIR + "jump_heavy", a -> airborne(jumpHeavy(a, arm, 0.20F, 0.40F, 0.90F, 1.05F, 0.80F)));

        // Power Stance clips use psAttack and the dual wrapper, so one window drives trails on
        // both blades.
        PS_AUTO1 = b.nextAccessor(PS_DIR + "auto1", a -> oneHand(dual(psAttack(a, arm, 0.10F, 0.10F, 0.20F, 0.40F, 0.75F, 1.00F, 0.60F), 0.20F, 0.40F)));
        PS_AUTO2 = b.nextAccessor(PS_DIR + "auto2", a -> oneHand(dual(psAttack(a, arm, 0.10F, 0.10F, 0.20F, 0.40F, 0.75F, 1.00F, 0.60F), 0.20F, 0.40F)));
        PS_AUTO3 = b.nextAccessor(PS_DIR + "auto3", a -> oneHand(dual(psAttack(a, arm, 0.10F, 0.15F, 0.25F, 0.50F, 0.90F, 1.20F, 0.75F), 0.25F, 0.50F)));
        PS_DASH = b.nextAccessor(PS_DIR + "dash_auto", a -> dashTurn(oneHand(enterAtAuto2(dual(psAttack(a, arm, 0.10F, 0.10F, 0.25F, 0.45F, 0.85F, 1.15F, 0.70F), 0.25F, 0.45F), 0.45F)), 1.15F));
        // The Power Stance sneak attack uses dual but, unlike PS_AUTO1 to PS_DASH, is not wrapped
        // by oneHand.
        PS_SNEAK_ATTACK = b.nextAccessor(PS_DIR + "sneak_attack", a -> dual(sneakAttack(a, arm, 0.10F, 0.10F, 0.15F, 0.40F, 0.80F, 1.10F, 0.65F), 0.15F, 0.40F));
        // The Power Stance heavy has its own helper, psHeavyAttack, taking six timings; dashTurn
        // again repeats the fifth, 1.20F.
        PS_RUN_HEAVY = b.nextAccessor(PS_DIR + "dash_heavy", a -> dashTurn(psHeavyAttack(a, arm, 0.01F, 0.30F, 0.50F, 1.00F, 1.20F, 0.90F), 1.20F));
        PS_AIR_HEAVY = b.nextAccessor(PS_DIR + "jump_heavy", a -> airborne(psJumpHeavy(a, arm, 0.20F, 0.45F, 1.00F, 1.15F, 0.85F, null)));
    }

    /** Skin trail over the cut (client only). */
    private static <T extends StaticAnimation> T slash(T anim, float start, float end) {
        // Trail registration runs only when the distribution is a client; elsewhere the clip is
        // returned unchanged.
        if (FMLEnvironment.dist == Dist.CLIENT) GreatswordTrails.add(anim, start, end);
        return anim;
    }

    /** Both blades' trails (client only). */
    private static <T extends StaticAnimation> T dual(T anim, float start, float end) {
        // Uses the same client gate as slash, but calls addDual so both blades carry the trail.
        if (FMLEnvironment.dist == Dist.CLIENT) GreatswordTrails.addDual(anim, start, end);
        return anim;
    }
}
