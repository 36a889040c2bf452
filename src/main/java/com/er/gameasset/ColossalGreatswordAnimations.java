/*
 * Creates the colossal greatsword's animation accessors. build fills the public static fields by
 * pairing an asset path, made from one of three prefixes, with a factory lambda for each
 * animation. Each lambda nests GreatswordAnimations and ThrustAnimations helpers around a base
 * attack: the innermost call takes the raw timing values, and each outer wrapper adds a further
 * behaviour at a given time. The ground-crack events are made once, as static constants when the
 * class initialises, and are shared by the two-handed, one-handed and Power Stance sets. The
 * fields stay null until build has run.
 */
package com.er.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.model.armature.HumanoidArmature;

/**
 * Colossal greatsword animations for the two-handed, one-handed, Carian Piercer and Power Stance sets.
 * <p>
 * Most swings shatter the ground at their hit beat, either at an offset from the wielder
 * (see {@link GreatswordAnimations#shatterFromWielder}) or centred on them.
 */
public final class ColossalGreatswordAnimations {

    /**
     * Like every accessor field here, this is public and mutable, and is assigned only inside
     * build; reading it before build runs yields null.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> DASH;              // enters the combo at Auto2.
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> JUMP;              // enters the combo at Auto2.
    public static AnimationManager.AnimationAccessor<AttackAnimation> SNEAK_ATTACK;
    /**
     * ChargedHeavyAttackAnimation is not imported, so it resolves to a type in this same package.
     */
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> RUN_HEAVY;
    public static AnimationManager.AnimationAccessor<AttackAnimation> AIR_HEAVY;
    /**
     * The two charge accessors are typed as plain StaticAnimation because their factory,
     * ThrustAnimations.chargeLoop, is passed the accessor alone and builds no attack timing.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> CHARGE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SECOND_CHARGE;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> THRUST;

    // --- One-Handed ---
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OH_AUTO1;
    /**
     * The one-handed fields mirror the two-handed set name for name, so code choosing between the
     * two sets can swap the OH_ prefix one for one.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OH_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OH_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OH_DASH;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OH_JUMP;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OH_SNEAK_ATTACK;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> OH_RUN_HEAVY;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OH_AIR_HEAVY;
    public static AnimationManager.AnimationAccessor<StaticAnimation> OH_CHARGE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> OH_SECOND_CHARGE;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> OH_THRUST;

    // --- Carian Piercer (one-handed charged thrust) ---
    public static AnimationManager.AnimationAccessor<StaticAnimation> CARIAN_PIERCER_CHARGE;
    /**
     * The Carian Piercer has no combo or air variants, only a charge, a second charge and the
     * thrust itself.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> CARIAN_PIERCER_SECOND_CHARGE;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> CARIAN_PIERCER;

    // --- Power Stance ---
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> PS_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> PS_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> PS_AUTO3;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> PS_RUN_HEAVY;
    public static AnimationManager.AnimationAccessor<AttackAnimation> PS_AIR_HEAVY;

    /**
     * The class holds only static state and is never instantiated.
     */
    private ColossalGreatswordAnimations() {}

    /**
     * Each prefix ends in an underscore so a suffix can be appended directly; for example, DIR +
     * "auto1" gives "biped/greatsword/colossal/biped_colossal_greatsword_twohanded_auto1".
     */
    private static final String DIR = "biped/greatsword/colossal/biped_colossal_greatsword_twohanded_";
    private static final String OH_DIR = "biped/greatsword/colossal/biped_colossal_greatsword_onehanded_";
    private static final String PS_DIR = "biped/greatsword/colossal/biped_colossal_greatsword_powerstance_";

    // Ground cracks offset from the wielder for each combo swing.
    private static final AnimationEvent.E0 CRACK_AUTO1 = GreatswordAnimations.shatterFromWielder(-2.5, -1.0);
    /**
     * Each combo crack is shared between the two-handed and one-handed swings of the same name, so
     * changing an offset here moves both.
     */
    private static final AnimationEvent.E0 CRACK_AUTO2 = GreatswordAnimations.shatterFromWielder(0.5, -2.0);
    private static final AnimationEvent.E0 CRACK_AUTO3 = GreatswordAnimations.shatterFromWielder(2.0, -1.0);
    private static final AnimationEvent.E0 CRACK_DASH = GreatswordAnimations.shatterFromWielder(-2.0, -1.0);
    // Crack centred on the wielder.
    private static final AnimationEvent.E0 CRACK_CENTRED = GreatswordAnimations.GROUND_SHATTER_2X2;
    // The Power Stance's big fixed strikes shatter similarly.
    private static final AnimationEvent.E0 CRACK_PS_AUTO2 = GreatswordAnimations.shatterFromWielder(-1.5, 0.5);
    /**
     * Used only by PS_RUN_HEAVY.
     */
    private static final AnimationEvent.E0 CRACK_PS_DASH_HEAVY = GreatswordAnimations.shatterFromWielder(2.5, 0.0);
    /**
     * Passed as the third argument to every trailSooner call in build, so this one value retimes
     * the trails of all the heavy and thrust attacks at once.
     */
    private static final float TRAIL_SOONER = 0.05F;
    /**
     * Passed as the first timing to turnFrom for each of the three jump heavies.
     */
    private static final float TURN_ANTIC = 0.25F;
    // The Power Stance jump heavy opens a 3x3 crack.
    private static final AnimationEvent.E0 CRACK_PS_JUMP_HEAVY_3X3 = GreatswordAnimations.shatter3x3At(0.00, 0.00);

    /**
     * Builds every colossal greatsword animation: the two-handed, one-handed, Carian Piercer and
     * power-stance variants, each composed from {@link GreatswordAnimations} and {@link ThrustAnimations} helpers.
     *
     * @param builder The animation builder.
     * @param arm The {@link HumanoidArmature} the animations are built for.
     */
    static void build(AnimationManager.AnimationBuilder builder, HumanoidArmature arm) {
        // --- Two-handed ---
        AUTO1 = builder.nextAccessor(DIR + "auto1", a -> GreatswordAnimations.shatter(
                GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.40f, 0.60f, 1.10f, 1.35f, 0.95f, false), 0.60f, CRACK_AUTO1));

        // In all three combo swings the shatter time repeats the fourth timing value given to
        // attack (0.60, 0.60, 0.65), so retiming a swing means updating both numbers.
        AUTO2 = builder.nextAccessor(DIR + "auto2", a -> GreatswordAnimations.shatter(
                GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.40f, 0.60f, 1.10f, 1.50f, 0.95f, false), 0.60f, CRACK_AUTO2));

        // Auto3 runs later than Auto1 and Auto2: its timings are shifted by 0.05 and its crack
        // fires at 0.65 rather than 0.60.
        AUTO3 = builder.nextAccessor(DIR + "auto3", a -> GreatswordAnimations.shatter(
                GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.45f, 0.65f, 1.20f, 1.55f, 1.05f, false), 0.65f, CRACK_AUTO3));

        // Dash and jump attacks enter the combo at Auto2.
        DASH = builder.nextAccessor(DIR + "dash_auto", a -> GreatswordAnimations.dashTurn(
                GreatswordAnimations.enterAtAuto2(
                        GreatswordAnimations.shatter(
                                GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.40f, 0.60f, 1.15f, 1.45f, 1.00f, false),
                                0.60f, CRACK_DASH),
                        0.60f),
                1.45f));
        // Unlike the dash, the jump entry has no shatter wrapper, so it cracks no ground; its
        // enterAtAuto2 time, 0.55, again repeats attack's fourth timing value.
        JUMP = builder.nextAccessor(DIR + "jump_auto",
                a -> GreatswordAnimations.airborne(
                        GreatswordAnimations.enterAtAuto2(
                                GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.35f, 0.55f, 1.20f, 1.45f, 1.05f, false),
                                0.55f)));

        // The sneak attack goes straight to its own helper without a shatter wrapper and takes no
        // boolean flag.
        SNEAK_ATTACK = builder.nextAccessor(DIR + "sneak_attack", a -> GreatswordAnimations.sneakAttack(a, arm, 0.15f, 0.25f, 0.25f, 0.45f, 1.10f, 1.40f, 0.95f));
        // Wrappers apply from the inside out: the heavy attack is built, the centred crack is
        // added at 0.60, then dashTurn, then trailSooner, whose 0.35 and 0.60 repeat heavyAttack's
        // second and third timing values.
        RUN_HEAVY = builder.nextAccessor(DIR + "dash_heavy", a -> GreatswordAnimations.trailSooner(
                        GreatswordAnimations.dashTurn(
                                GreatswordAnimations.shatter(
                                        GreatswordAnimations.heavyAttack(a, arm, 0.01f, 0.35f, 0.60f, 1.20f, 1.45f, 1.05f,
                                                GreatswordAnimations.ENTER_COMBO_BY_STANCE, 1.20f),
                                        0.60f, CRACK_CENTRED),
                                1.45f),
                        0.35f, 0.60f, TRAIL_SOONER, false));
        // turnFrom's end time of 1.45 repeats jumpHeavy's fourth value, and trailSooner's 0.35 and
        // 0.60 repeat its first two.
        AIR_HEAVY = builder.nextAccessor(DIR + "jump_heavy", a -> GreatswordAnimations.airborne(
                GreatswordAnimations.trailSooner(
                        GreatswordAnimations.turnFrom(
                                GreatswordAnimations.jumpHeavy(a, arm, 0.35f, 0.60f, 1.20f, 1.45f, 1.05f),
                                TURN_ANTIC, 1.45f),
                        0.35f, 0.60f, TRAIL_SOONER, false)));
        // Both charge loops share one factory and differ only by asset path.
        CHARGE = builder.nextAccessor(DIR + "skill_thrust_charge", ThrustAnimations::chargeLoop);
        SECOND_CHARGE = builder.nextAccessor(DIR + "skill_thrust_charge_second", ThrustAnimations::chargeLoop);
        // trailSooner's 0.10 and 0.30 repeat the first two timing values of thrust.
        THRUST = builder.nextAccessor(DIR + "skill_heavy_thrust_attack", a -> GreatswordAnimations.trailSooner(ThrustAnimations.thrust(a, arm, 0.10f, 0.30f, 0.95f, 1.15f, 0.80f, 1.00f), 0.10f, 0.30f, TRAIL_SOONER, false));

        // --- One-handed ---
        OH_AUTO1 = builder.nextAccessor(OH_DIR + "auto1", a -> GreatswordAnimations.oneHand(GreatswordAnimations.shatter(GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.40f, 0.60f, 1.05f, 1.35f, 0.90f, false), 0.60f, CRACK_AUTO1)));
        // Each one-handed swing uses the two-handed wrappers and crack constant plus an outer
        // oneHand, with slightly shorter timings; for Auto2, for example, the fifth and seventh
        // values drop from 1.10 and 0.95 to 1.05 and 0.90.
        OH_AUTO2 = builder.nextAccessor(OH_DIR + "auto2", a -> GreatswordAnimations.oneHand(GreatswordAnimations.shatter(GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.40f, 0.60f, 1.05f, 1.50f, 0.90f, false), 0.60f, CRACK_AUTO2)));
        OH_AUTO3 = builder.nextAccessor(OH_DIR + "auto3", a -> GreatswordAnimations.oneHand(GreatswordAnimations.shatter(GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.45f, 0.65f, 1.20f, 1.55f, 1.05f, false), 0.65f, CRACK_AUTO3)));
        // Here oneHand sits inside dashTurn, whereas in the plain autos it is the outermost
        // wrapper.
        OH_DASH = builder.nextAccessor(OH_DIR + "dash_auto",
                a -> GreatswordAnimations.dashTurn(
                        GreatswordAnimations.oneHand(GreatswordAnimations.enterAtAuto2(GreatswordAnimations.shatter(GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.40f, 0.60f, 1.10f, 1.45f, 0.95f, false), 0.60f, CRACK_DASH), 0.60f)),
                        1.45f));
        // The one-handed jump also skips the shatter wrapper, like its two-handed counterpart.
        OH_JUMP = builder.nextAccessor(OH_DIR + "jump_auto", a -> GreatswordAnimations.airborne(
                GreatswordAnimations.oneHand(GreatswordAnimations.enterAtAuto2(GreatswordAnimations.attack(a, arm, 0.15f, 0.25f, 0.35f, 0.55f, 1.15f, 1.45f, 1.00f, false), 0.55f))));
        // This differs from the two-handed sneak attack only in the fifth and seventh timing
        // values.
        OH_SNEAK_ATTACK = builder.nextAccessor(OH_DIR + "sneak_attack", a -> GreatswordAnimations.sneakAttack(a, arm, 0.15f, 0.25f, 0.25f, 0.45f, 1.05f, 1.40f, 0.90f));
        // The structure matches RUN_HEAVY but has no oneHand wrapper; only the fourth and sixth
        // heavyAttack values change, from 1.20 and 1.05 to 1.15 and 1.00.
        OH_RUN_HEAVY = builder.nextAccessor(OH_DIR + "dash_heavy", a -> GreatswordAnimations.trailSooner(
                GreatswordAnimations.dashTurn(
                        GreatswordAnimations.shatter(
                                GreatswordAnimations.heavyAttack(a, arm, 0.01f, 0.35f, 0.60f, 1.15f, 1.45f, 1.00f,
                                        GreatswordAnimations.ENTER_COMBO_BY_STANCE, 1.20f),
                                0.60f, CRACK_CENTRED),
                        1.45f),
                0.35f, 0.60f, TRAIL_SOONER, false));
        // As with OH_RUN_HEAVY, no oneHand wrapper is applied; only the timings differ from
        // AIR_HEAVY.
        OH_AIR_HEAVY = builder.nextAccessor(OH_DIR + "jump_heavy", a -> GreatswordAnimations.airborne(
                GreatswordAnimations.trailSooner(
                        GreatswordAnimations.turnFrom(
                                GreatswordAnimations.jumpHeavy(a, arm, 0.35f, 0.60f, 1.15f, 1.45f, 1.00f),
                                TURN_ANTIC, 1.45f),
                        0.35f, 0.60f, TRAIL_SOONER, false)));
        // These use the same chargeLoop factory as the two-handed charges but the one-handed asset
        // prefix.
        OH_CHARGE = builder.nextAccessor(OH_DIR + "skill_thrust_charge", ThrustAnimations::chargeLoop);
        OH_SECOND_CHARGE = builder.nextAccessor(OH_DIR + "skill_thrust_charge_second", ThrustAnimations::chargeLoop);
        // The one-handed thrust differs from the two-handed one in the third and fifth timing
        // values.
        OH_THRUST = builder.nextAccessor(OH_DIR + "skill_heavy_thrust_attack", a -> GreatswordAnimations.trailSooner(ThrustAnimations.thrust(a, arm, 0.10f, 0.30f, 0.90f, 1.15f, 0.75f, 1.00f), 0.10f, 0.30f, TRAIL_SOONER, false));

        // --- Carian Piercer ---
        CARIAN_PIERCER_CHARGE = builder.nextAccessor(OH_DIR + "carian_piercer_charge", ThrustAnimations::chargeLoop);
        // The Carian Piercer assets use the one-handed prefix, so their paths sit beside the OH_
        // files.
        CARIAN_PIERCER_SECOND_CHARGE = builder.nextAccessor(OH_DIR + "carian_piercer_charge_second", ThrustAnimations::chargeLoop);
        // This thrust passes 1.00 as both its third and fourth timing values, and its trail window
        // of 0.15 to 0.30 repeats its first two.
        CARIAN_PIERCER = builder.nextAccessor(OH_DIR + "carian_piercer_attack", a -> GreatswordAnimations.trailSooner(ThrustAnimations.thrust(a, arm, 0.15f, 0.30f, 1.00f, 1.00f, 0.85f, 0.90f), 0.15f, 0.30f, TRAIL_SOONER, false));

        // --- Power Stance ---
        PS_AUTO1 = builder.nextAccessor(PS_DIR + "auto1", a -> GreatswordAnimations.oneHand(GreatswordAnimations.shatter(GreatswordAnimations.psAttack(a, arm, 0.15f, 0.25f, 0.50f, 0.70f, 1.20f, 1.50f, 1.05f), 0.70f, CRACK_CENTRED)));
        // Power Stance swings are built with psAttack, which takes seven timings and no boolean;
        // each is wrapped in oneHand, and the shatter time repeats the fourth timing (0.70, 0.80,
        // 0.95).
        PS_AUTO2 = builder.nextAccessor(PS_DIR + "auto2", a -> GreatswordAnimations.oneHand(GreatswordAnimations.shatter(GreatswordAnimations.psAttack(a, arm, 0.15f, 0.25f, 0.60f, 0.80f, 1.25f, 1.60f, 1.10f), 0.80f, CRACK_PS_AUTO2)));
        // Auto1 and Auto3 crack centred on the wielder, while Auto2 uses its own offset crack.
        PS_AUTO3 = builder.nextAccessor(PS_DIR + "auto3", a -> GreatswordAnimations.oneHand(GreatswordAnimations.shatter(GreatswordAnimations.psAttack(a, arm, 0.15f, 0.25f, 0.75f, 0.95f, 1.40f, 1.60f, 1.25f), 0.95f, CRACK_CENTRED)));
        // The Power Stance calls are the only ones that pass true as trailSooner's last argument;
        // the crack offset here is specific to this dash heavy.
        PS_RUN_HEAVY = builder.nextAccessor(PS_DIR + "dash_heavy", a -> GreatswordAnimations.trailSooner(GreatswordAnimations.dashTurn(GreatswordAnimations.shatter(GreatswordAnimations.psHeavyAttack(a, arm, 0.01f, 0.45f, 0.70f, 1.25f, 1.45f, 1.10f), 0.70f, CRACK_PS_DASH_HEAVY), 1.45f), 0.45f, 0.70f, TRAIL_SOONER, true));
        // The 3x3 crack is handed to psJumpHeavy directly instead of through a shatter wrapper, so
        // its timing is chosen inside that helper.
        PS_AIR_HEAVY = builder.nextAccessor(PS_DIR + "jump_heavy", a -> GreatswordAnimations.airborne(GreatswordAnimations.trailSooner(GreatswordAnimations.turnFrom(GreatswordAnimations.psJumpHeavy(a, arm, 0.35f, 0.60f, 1.20f, 1.45f, 1.05f, CRACK_PS_JUMP_HEAVY_3X3), TURN_ANTIC, 1.45f), 0.35f, 0.60f, TRAIL_SOONER, true)));
    }
}
