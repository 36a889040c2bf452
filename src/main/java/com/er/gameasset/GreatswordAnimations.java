/*
 * Registers the greatsword movesets with Epic Fight's animation registry and holds the
 * construction helpers that the package's movesets are assembled from. registerAnimations opens
 * one builder and runs this class's build before the other classes' builds. Each build assigns a
 * public static accessor field per clip, so those fields are null until the registry event has
 * run. A clip is made by a base builder that creates the Epic Fight animation with one main-hand
 * phase and then applies trail and locks. Decorators then add damage modifiers, turn locks, combo
 * re-entry and crack events, or membership in the AIR set that isAirClip reads later.
 */
package com.er.gameasset;

import com.er.client.GreatswordTrails;
import com.er.vfx.VfxDensity;
import com.er.weapon.ColossusCollider;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.skill.BasicAttack;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.ComboCounterHandleEvent;

/**
 * Great sword animations (two-handed, one-handed, Power Stance, living motions) and the builder
 * helpers every moveset of this package is composed from.
 */
public final class GreatswordAnimations {

    /**
     * Listed in the order ERWeapons passes them to a combo: three autos, then the dash, then the
     * jump.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> AUTO1, AUTO2, AUTO3, DASH, JUMP;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SNEAK_ATTACK, AIR_HEAVY;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HEAVY_CHARGE, SECOND_CHARGE;
    /**
     * The heavies are ChargedHeavyAttackAnimation, so each one copies the charge ticks held for
     * its entity into CHARGING_TICKS as it begins.
     */
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> HEAVY_ATTACK, SECOND_HEAVY_ATTACK, RUN_HEAVY;

    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> OH_AUTO1, OH_AUTO2, OH_AUTO3, OH_DASH, OH_JUMP;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OH_SNEAK_ATTACK, OH_AIR_HEAVY;
    public static AnimationManager.AnimationAccessor<StaticAnimation> OH_HEAVY_CHARGE, OH_SECOND_CHARGE;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> OH_HEAVY_ATTACK, OH_SECOND_HEAVY_ATTACK, OH_RUN_HEAVY;

    /**
     * Power stance has no jump auto or charge loops of its own; ERWeapons fills its jump slot with
     * a two-hand or one-hand jump.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> PS_AUTO1, PS_AUTO2, PS_AUTO3, PS_DASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> PS_SNEAK_ATTACK, PS_AIR_HEAVY;
    public static AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> PS_RUN_HEAVY;

    public static AnimationManager.AnimationAccessor<ActionAnimation> GUARD_HIT;
    public static AnimationManager.AnimationAccessor<StaticAnimation> JUMP_LIVING, SNEAK_WALK, SNEAK_IDLE;

    /** Greatsword blade volume; grows for colossus blades, off hand at stage 0. */
    public static final Collider COLLIDER = new ColossusCollider(0.4, 0.4, 1.1, 0.0, 0.0, -1.2);

    /** Combo index a heavy hands back to once it is done: Auto1, or the stance combo's second swing. */
    public static final int ENTER_AT_AUTO1 = 0;
    /**
     * Equals the index that enterAtAuto2 passes to enter.
     */
    public static final int ENTER_COMBO_BY_STANCE = 1;

    /** A 2x2 crack centred on the wielder. */
    public static final AnimationEvent.E0 GROUND_SHATTER_2X2 = shatterFromWielder(0.0, 0.0);

    /**
     * Joined with a suffix to form each accessor's path, e.g. DIR + "auto1" gives
     * biped/greatsword/biped_greatsword_twohanded_auto1.
     */
    private static final String DIR = "biped/greatsword/biped_greatsword_twohanded_";
    private static final String OH_DIR = "biped/greatsword/biped_greatsword_onehanded_";
    private static final String PS_DIR = "biped/greatsword/biped_greatsword_powerstance_";
    private static final String LIVING = "biped/living/biped_greatsword_";
    /**
     * Default anticipation time: jumpHeavy always uses it, and heavyAttack uses it as the upper
     * limit for its antic.
     */
    private static final float ANTIC = 0.15F;
    /**
     * How far trailSooner moves a trail start forward; PS_RUN_HEAVY's start of 0.45 becomes 0.40.
     */
    private static final float LEAD = 0.05F;

    /** Clips marked as air clips by {@link #airborne}. */
    private static final Set<Object> AIR = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private GreatswordAnimations() {}

    /** Epic Fight's animation registry: builds every moveset of the mod. */
    public static void registerAnimations(AnimationManager.AnimationRegistryEvent event) {
        // Every clip registers through this one builder under the er_animations namespace; this
        // class's build runs first and the others follow in the order listed.
        event.newBuilder("er_animations", b -> {
            // Fetched once and passed to every build; this file's phase reads its toolR joint.
            HumanoidArmature arm = Armatures.BIPED.get();
            build(b, arm);
            TachiAnimations.build(b, arm);
            ColossalGreatswordAnimations.build(b, arm);
            LeftHandAnimations.build(b, arm);
            KatanaAnimations.build(b, arm);
            SwordAnimations.build(b, arm);
            ThrustAnimations.build(b, arm);
            WeaponArtAnimations.build(b, arm);
        });
    }

    /**
     * Each nextAccessor pairs a path with a factory that receives the accessor and returns the
     * animation. The float lists run transition, antic, preDelay, contact, recovery, end, chain.
     */
    static void build(AnimationManager.AnimationBuilder b, HumanoidArmature arm) {
        // Trace for AUTO1: turning is locked from 0.20 to 1.30, the trail spans 0.35 to 0.55, and
        // basic attacks and skills stay blocked until 0.85, when the next swing can be taken.
        AUTO1 = b.nextAccessor(DIR + "auto1", a -> attack(a, arm, 0.15F, 0.20F, 0.35F, 0.55F, 1.00F, 1.30F, 0.85F, false));
        AUTO2 = b.nextAccessor(DIR + "auto2", a -> attack(a, arm, 0.15F, 0.20F, 0.35F, 0.55F, 1.00F, 1.30F, 0.85F, false));
        AUTO3 = b.nextAccessor(DIR + "auto3", a -> attack(a, arm, 0.15F, 0.20F, 0.40F, 0.60F, 1.10F, 1.45F, 0.95F, false));
        // The decorators wrap inside out: attack builds the swing, enterAtAuto2 sets the combo to
        // index 1 at its contact of 0.55, and dashTurn locks turning from 0 to the end at 1.35.
        DASH = b.nextAccessor(DIR + "dash_auto", a -> dashTurn(enterAtAuto2(attack(a, arm, 0.15F, 0.20F, 0.35F, 0.55F, 1.05F, 1.35F, 0.90F, false), 0.55F), 1.35F));
        // airborne adds the built jump swing to AIR, so isAirClip is true for it.
        JUMP = b.nextAccessor(DIR + "jump_auto", a -> airborne(enterAtAuto2(attack(a, arm, 0.15F, 0.20F, 0.30F, 0.50F, 1.05F, 1.30F, 0.90F, false), 0.50F)));
        SNEAK_ATTACK = b.nextAccessor(DIR + "sneak_attack", a -> sneakAttack(a, arm, 0.15F, 0.20F, 0.25F, 0.45F, 1.00F, 1.30F, 0.85F));
        // Both charge loops come from ThrustAnimations.chargeLoop, which takes the accessor
        // directly.
        HEAVY_CHARGE = b.nextAccessor(DIR + "skill_heavy_charge", ThrustAnimations::chargeLoop);
        SECOND_CHARGE = b.nextAccessor(DIR + "skill_heavy_charge_second", ThrustAnimations::chargeLoop);
        // heavyAttack derives antic = min(0.15, 0.20) = 0.15; a transition of 0 starts the heavy
        // with no blend time.
        HEAVY_ATTACK = b.nextAccessor(DIR + "skill_heavy_attack", a -> heavyAttack(a, arm, 0.00F, 0.20F, 0.40F, 1.00F, 1.20F, 0.80F));
        SECOND_HEAVY_ATTACK = b.nextAccessor(DIR + "skill_heavy_attack_second", a -> heavyAttack(a, arm, 0.00F, 0.25F, 0.45F, 1.05F, 1.25F, 0.85F));
        // RUN_HEAVY: a preDelay of 0.35 gives an antic of 0.15, ENTER_AT_AUTO1 sets the combo
        // counter to 0 at 1.20 (its recovery time), and dashTurn locks turning from 0 to 1.45.
        RUN_HEAVY = b.nextAccessor(DIR + "dash_heavy", a -> dashTurn(heavyAttack(a, arm, 0.01F, 0.35F, 0.55F, 1.20F, 1.45F, 1.05F, ENTER_AT_AUTO1, 1.20F), 1.45F));
        // jumpHeavy fixes a transition of 0.10 and an antic of ANTIC (0.15), so only five times
        // are passed here.
        AIR_HEAVY = b.nextAccessor(DIR + "jump_heavy", a -> airborne(jumpHeavy(a, arm, 0.30F, 0.50F, 1.20F, 1.30F, 1.05F)));

        // The one-hand clips take oneHand's 0.9 damage multiplier, so a hit worth 10 deals 9.
        OH_AUTO1 = b.nextAccessor(OH_DIR + "auto1", a -> oneHand(attack(a, arm, 0.15F, 0.15F, 0.30F, 0.50F, 0.95F, 1.25F, 0.80F, false)));
        OH_AUTO2 = b.nextAccessor(OH_DIR + "auto2", a -> oneHand(attack(a, arm, 0.15F, 0.15F, 0.30F, 0.50F, 0.95F, 1.25F, 0.80F, false)));
        OH_AUTO3 = b.nextAccessor(OH_DIR + "auto3", a -> oneHand(attack(a, arm, 0.15F, 0.15F, 0.35F, 0.55F, 1.05F, 1.40F, 0.90F, false)));
        OH_DASH = b.nextAccessor(OH_DIR + "dash_auto", a -> dashTurn(oneHand(enterAtAuto2(attack(a, arm, 0.15F, 0.15F, 0.30F, 0.50F, 1.00F, 1.30F, 0.85F, false), 0.50F)), 1.30F));
        OH_JUMP = b.nextAccessor(OH_DIR + "jump_auto", a -> airborne(oneHand(enterAtAuto2(attack(a, arm, 0.15F, 0.15F, 0.30F, 0.50F, 1.00F, 1.30F, 0.85F, false), 0.50F))));
        OH_SNEAK_ATTACK = b.nextAccessor(OH_DIR + "sneak_attack", a -> sneakAttack(a, arm, 0.15F, 0.15F, 0.25F, 0.45F, 0.95F, 1.25F, 0.80F));
        OH_HEAVY_CHARGE = b.nextAccessor(OH_DIR + "skill_heavy_charge", ThrustAnimations::chargeLoop);
        OH_SECOND_CHARGE = b.nextAccessor(OH_DIR + "skill_heavy_charge_second", ThrustAnimations::chargeLoop);
        OH_HEAVY_ATTACK = b.nextAccessor(OH_DIR + "skill_heavy_attack", a -> heavyAttack(a, arm, 0.00F, 0.20F, 0.40F, 0.95F, 1.15F, 0.75F));
        OH_SECOND_HEAVY_ATTACK = b.nextAccessor(OH_DIR + "skill_heavy_attack_second", a -> heavyAttack(a, arm, 0.00F, 0.25F, 0.45F, 1.00F, 1.20F, 0.80F));
        // This one sets the combo counter to 0 at 1.20, which is after its recovery of 1.15 and
        // before its end of 1.25.
        OH_RUN_HEAVY = b.nextAccessor(OH_DIR + "dash_heavy", a -> dashTurn(heavyAttack(a, arm, 0.01F, 0.40F, 0.60F, 1.15F, 1.25F, 1.00F, ENTER_AT_AUTO1, 1.20F), 1.25F));
        OH_AIR_HEAVY = b.nextAccessor(OH_DIR + "jump_heavy", a -> airborne(jumpHeavy(a, arm, 0.30F, 0.50F, 1.15F, 1.30F, 1.00F)));

        // The power-stance autos go through psAttack for a trail on both hands and are also
        // wrapped in oneHand, so they take the 0.9 multiplier too.
        PS_AUTO1 = b.nextAccessor(PS_DIR + "auto1", a -> oneHand(psAttack(a, arm, 0.15F, 0.25F, 0.40F, 0.60F, 1.10F, 1.40F, 0.95F)));
        PS_AUTO2 = b.nextAccessor(PS_DIR + "auto2", a -> oneHand(psAttack(a, arm, 0.15F, 0.25F, 0.45F, 0.65F, 1.15F, 1.45F, 1.00F)));
        PS_AUTO3 = b.nextAccessor(PS_DIR + "auto3", a -> oneHand(psAttack(a, arm, 0.15F, 0.25F, 0.55F, 0.75F, 1.25F, 1.55F, 1.10F)));
        PS_DASH = b.nextAccessor(PS_DIR + "dash_auto", a -> dashTurn(oneHand(enterAtAuto2(psAttack(a, arm, 0.15F, 0.25F, 0.40F, 0.60F, 1.10F, 1.40F, 0.95F), 0.60F)), 1.40F));
        PS_SNEAK_ATTACK = b.nextAccessor(PS_DIR + "sneak_attack", a -> sneakAttack(a, arm, 0.15F, 0.20F, 0.30F, 0.50F, 1.05F, 1.35F, 0.90F));
        // Three trail calls stack here: heavyAttack adds a main-hand trail over 0.45 to 0.70,
        // psHeavyAttack adds a dual one over the same window, and trailSooner adds another dual
        // one from 0.40 to 0.70.
        PS_RUN_HEAVY = b.nextAccessor(PS_DIR + "dash_heavy", a -> trailSooner(dashTurn(psHeavyAttack(a, arm, 0.01F, 0.45F, 0.70F, 1.25F, 1.45F, 1.10F), 1.45F), 0.45F, 0.70F, LEAD, true));
        // psJumpHeavy gets null, so no crack event is added; turnFrom sets a turn lock from 0.25
        // to 1.45, and airborne marks the clip.
        PS_AIR_HEAVY = b.nextAccessor(PS_DIR + "jump_heavy", a -> airborne(turnFrom(psJumpHeavy(a, arm, 0.35F, 0.60F, 1.20F, 1.45F, 1.05F, null), 0.25F, 1.45F)));

        // guardHit gives a locking clip with a 0.05 transition and a total time of 0.4.
        GUARD_HIT = b.nextAccessor("biped/skill/biped_greatsword_guard_hit", GreatswordAnimations::guardHit);
        // The living-motion clips get explicit lengths: the jump plays once over 0.5, while sneak
        // walk and sneak idle repeat every 1.0.
        JUMP_LIVING = b.nextAccessor(LIVING + "jump", a -> timed(a, 0.08F, false, 0.5F));
        SNEAK_WALK = b.nextAccessor(LIVING + "sneak_walk", a -> timed(a, 0.15F, true, 1.0F));
        SNEAK_IDLE = b.nextAccessor(LIVING + "sneak_idle", a -> timed(a, 0.15F, true, 1.0F));
    }

    /** A plain clip of the given length (Epic Fight reads the length from keyframes, which the clips here lack). */
    static StaticAnimation timed(AnimationManager.AnimationAccessor<StaticAnimation> a, float transition, boolean repeat, float length) {
        StaticAnimation anim = new StaticAnimation(transition, repeat, a, Armatures.BIPED);
        anim.setTotalTime(length);
        return anim;
    }

    /** The block reaction: a short locking clip. */
    static ActionAnimation guardHit(AnimationManager.AnimationAccessor<ActionAnimation> a) {
        ActionAnimation anim = new ActionAnimation(0.05F, a, Armatures.BIPED);
        anim.setTotalTime(0.4F);
        return anim;
    }

    /** Whether a clip was marked by {@link #airborne}; the caller passes the animation itself. */
    public static boolean isAirClip(Object anim) {
        // AIR compares by identity, so the animation instance made at build time must be passed,
        // not its accessor.
        return AIR.contains(anim);
    }

    // ---- builders -------------------------------------------------------------------------

    /** A combo swing: main-hand phase, locks until {@code chain}, trail over the hit window. */
    static BasicAttackAnimation attack(AnimationManager.AnimationAccessor<BasicAttackAnimation> a, HumanoidArmature arm,
            float transition, float antic, float preDelay, float contact, float recovery, float end, float chain, boolean dual) {
        // trail and locks both return the animation they receive, so this chain yields the
        // instance created here. Its single phase starts at 0 and ends at end.
        BasicAttackAnimation anim = new BasicAttackAnimation(transition, a, Armatures.BIPED, phase(arm, antic, preDelay, contact, recovery, end));
        return locks(trail(anim, preDelay, contact, dual), antic, end, chain);
    }

    /** The sneak lunge swapped into the combo while sneaking or after a dodge. */
    static AttackAnimation sneakAttack(AnimationManager.AnimationAccessor<AttackAnimation> a, HumanoidArmature arm,
            float transition, float antic, float preDelay, float contact, float recovery, float end, float chain) {
        AttackAnimation anim = new AttackAnimation(transition, a, Armatures.BIPED, phase(arm, antic, preDelay, contact, recovery, end));
        // With RESET_PLAYER_COMBO_COUNTER false, the lunge leaves the player's combo counter as it
        // was instead of resetting it.
        anim.addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false);
        return locks(trail(anim, preDelay, contact, false), antic, end, chain);
    }

    /** A charged heavy; the charge held before it reaches CHARGING_TICKS as it begins. */
    static ChargedHeavyAttackAnimation heavyAttack(AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> a, HumanoidArmature arm,
            float transition, float preDelay, float contact, float recovery, float end, float chain) {
        // Limits the antic to ANTIC but never past preDelay, so antic <= preDelay holds in the
        // phase: a preDelay of 0.20 gives 0.15, and a preDelay of 0.10 would give 0.10.
        float antic = Math.min(ANTIC, preDelay);
        ChargedHeavyAttackAnimation anim = new ChargedHeavyAttackAnimation(transition, a, Armatures.BIPED, phase(arm, antic, preDelay, contact, recovery, end));
        return locks(trail(anim, preDelay, contact, false), antic, end, chain);
    }

    /** A heavy that hands the combo back at index {@code enterMode} at time {@code t}. */
    static ChargedHeavyAttackAnimation heavyAttack(AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> a, HumanoidArmature arm,
            float transition, float preDelay, float contact, float recovery, float end, float chain, int enterMode, float t) {
        // The re-entry event is added after the whole heavy is built and fires at t, whatever the
        // heavy's contact time is.
        return enter(heavyAttack(a, arm, transition, preDelay, contact, recovery, end, chain), enterMode, t);
    }

    /** The air heavy: a plain attack from a jump. */
    static AttackAnimation jumpHeavy(AnimationManager.AnimationAccessor<AttackAnimation> a, HumanoidArmature arm,
            float preDelay, float contact, float recovery, float end, float chain) {
        // Only a main-hand trail is added here; psJumpHeavy adds the dual one on top.
        AttackAnimation anim = new AttackAnimation(0.10F, a, Armatures.BIPED, phase(arm, ANTIC, preDelay, contact, recovery, end));
        return locks(trail(anim, preDelay, contact, false), ANTIC, end, chain);
    }

    /** A Power Stance swing: both blades, both trails. */
    static BasicAttackAnimation psAttack(AnimationManager.AnimationAccessor<BasicAttackAnimation> a, HumanoidArmature arm,
            float transition, float antic, float preDelay, float contact, float recovery, float end, float chain) {
        // The same as attack with dual set to true: the trail covers both hands, but the hit phase
        // from phase stays on the main hand only.
        return attack(a, arm, transition, antic, preDelay, contact, recovery, end, chain, true);
    }

    static ChargedHeavyAttackAnimation psHeavyAttack(AnimationManager.AnimationAccessor<ChargedHeavyAttackAnimation> a, HumanoidArmature arm,
            float transition, float preDelay, float contact, float recovery, float end, float chain) {
        // The inner heavyAttack already adds a main-hand trail; this call adds a dual trail over
        // the same preDelay to contact window.
        return trail(heavyAttack(a, arm, transition, preDelay, contact, recovery, end, chain), preDelay, contact, true);
    }

    /** Power Stance air heavy; {@code crack} (may be null) fires at contact. */
    static AttackAnimation psJumpHeavy(AnimationManager.AnimationAccessor<AttackAnimation> a, HumanoidArmature arm,
            float preDelay, float contact, float recovery, float end, float chain, AnimationEvent.E0 crack) {
        AttackAnimation anim = trail(jumpHeavy(a, arm, preDelay, contact, recovery, end, chain), preDelay, contact, true);
        // When crack is null, the animation is returned without any ground event.
        return crack == null ? anim : shatter(anim, contact, crack);
    }

    // ---- decorators -----------------------------------------------------------------------

    /** Fires the ground crack at the hit beat (server side). */
    static <T extends AttackAnimation> T shatter(T anim, float contactTime, AnimationEvent.E0 event) {
        // The crack runs as a server-side in-time event at contactTime; the crack lambda also
        // returns early whenever its level is not a ServerLevel.
        return serverEvent(anim, contactTime, event);
    }

    /** One-handed: no two-hand strength bonus. */
    static <T extends AttackAnimation> T oneHand(T anim) {
        anim.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.9F));
        return anim;
    }

    /** Dash and jump swings continue the combo at Auto2 once they hit. */
    static <T extends AttackAnimation> T enterAtAuto2(T anim, float contactTime) {
        // Index 1 is the second combo entry. The event fires at contactTime, so a swing that ends
        // before that time leaves the counter untouched.
        return enter(anim, 1, contactTime);
    }

    /** Dash swings keep their heading for the whole clip. */
    static <T extends StaticAnimation> T dashTurn(T anim, float endTime) {
        // locks starts the turn lock at the antic; this pair starts it at 0, so the heading is
        // fixed from the first frame to endTime.
        anim.newTimePair(0.0F, endTime).addStateRemoveOld(EntityState.TURNING_LOCKED, true);
        return anim;
    }

    /** Marks an air clip (see {@link #isAirClip}). */
    static <T extends StaticAnimation> T airborne(T anim) {
        // Registers the animation object itself; nothing ever removes entries, so the set only
        // grows.
        AIR.add(anim);
        return anim;
    }

    /** Restarts the trail {@code lead} earlier; {@code dual} trails both hands. */
    static <T extends StaticAnimation> T trailSooner(T anim, float start, float end, float lead, boolean dual) {
        // The start is clamped at 0, so a lead larger than start cannot give a negative time: a
        // start of 0.03 with a lead of 0.05 gives 0.
        return trail(anim, Math.max(0.0F, start - lead), end, dual);
    }

    /** The wielder can aim until {@code from}; turning stays locked from then until {@code to}. */
    static <T extends StaticAnimation> T turnFrom(T anim, float from, float to) {
        // PS_AIR_HEAVY calls this with 0.25 and 1.45.
        anim.newTimePair(from, to).addStateRemoveOld(EntityState.TURNING_LOCKED, true);
        return anim;
    }

    // ---- ground shatter ------------------------------------------------------------------

    /** A 2x2 crack at (x to the side, z along the blade: negative is ahead) from the wielder. */
    public static AnimationEvent.E0 shatterFromWielder(double x, double z) {
        // The offsets are in blocks relative to the wielder's facing; (0, 0) centres the crack on
        // the wielder, which is how GROUND_SHATTER_2X2 uses it.
        return crack(x, z, 2);
    }

    /** A 3x3 crack at that offset. */
    public static AnimationEvent.E0 shatter3x3At(double x, double z) {
        return crack(x, z, 3);
    }

    private static AnimationEvent.E0 crack(double x, double z, int size) {
        // The event captures only x, z and size, so one instance can serve any clip and any
        // wielder.
        return (entitypatch, animation, params) -> {
            LivingEntity wielder = entitypatch.getOriginal();
            // Returns when the level is not a ServerLevel, so particles are sent only from the
            // server.
            if (!(wielder.m_9236_() instanceof ServerLevel level)) return;
            // The yaw value is converted to radians before its sine and cosine are taken.
            float yaw = (float) Math.toRadians(wielder.m_146908_());
            double sin = Mth.m_14031_(yaw), cos = Mth.m_14089_(yaw);
            // local (side, ahead) to world; Minecraft faces (-sin, cos)
            double cx = wielder.m_20185_() + x * cos + z * sin;
            // At yaw 0, sin is 0 and cos is 1, so cx shifts by x and cz by -z; z = -1 moves the
            // centre one block along the facing (0, 1). At yaw 90, sin is 1 and cos is 0, so cx
            // shifts by z (z = -1 moves it one block along the facing (-1, 0)) and cz shifts by x.
            double cz = wielder.m_20189_() + x * sin - z * cos;
            // Subtracting 0.01 before flooring means a value of exactly 64.0 gives 63, not 64.
            int below = Mth.m_14107_(wielder.m_20186_() - 0.01);
            // half centres the grid. For size 2 it is 0.5, so with cx = 10.3 the columns are
            // floor(9.8) = 9 and floor(10.8) = 10; for size 3 it is 1, so the columns sit at cx -
            // 1, cx and cx + 1.
            double half = (size - 1) * 0.5;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    int bx = Mth.m_14107_(cx - half + i), bz = Mth.m_14107_(cz - half + j);
                    // the ground block of the cell, up to 4 blocks under the wielder (an air swing lands soon)
                    for (int y = below; y > below - 4; y--) {
                        // The loop scans below through below - 3; a block for which m_60795_ holds
                        // is skipped and the next lower one is tried.
                        BlockState ground = level.m_8055_(new BlockPos(bx, y, bz));
                        if (ground.m_60795_()) continue;
                        // The burst is placed at the centre of the found block's top face, y +
                        // 1.0, with a count of 12.
                        VfxDensity.send(level, new BlockParticleOption(ParticleTypes.f_123794_, ground),
                                bx + 0.5, y + 1.0, bz + 0.5, 12, 0.3, 0.05, 0.3, 0.15);
                        // Stops at the first block that is not skipped, so each cell sends at most
                        // one burst, and a column of four skipped blocks sends none.
                        break;
                    }
                }
            }
        };
    }

    // ---- shared parts ---------------------------------------------------------------------

    private static AttackAnimation.Phase phase(HumanoidArmature arm, float antic, float preDelay, float contact, float recovery, float end) {
        // Every phase starts at 0 and strikes from the main hand's toolR joint with COLLIDER;
        // power-stance clips are no exception.
        return new AttackAnimation.Phase(0.0F, antic, preDelay, contact, recovery, end, InteractionHand.MAIN_HAND, arm.toolR, COLLIDER);
    }

    /** Combo and skill input locked until {@code chain}, turning locked from the antic to the end. */
    private static <T extends StaticAnimation> T locks(T anim, float antic, float end, float chain) {
        // CAN_BASIC_ATTACK and CAN_SKILL_EXECUTION each get their own pair over 0 to chain. The
        // turn lock from antic to end is set again by dashTurn or turnFrom when those run on the
        // same animation.
        anim.newTimePair(0.0F, chain).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
        anim.newTimePair(0.0F, chain).addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false);
        anim.newTimePair(antic, end).addStateRemoveOld(EntityState.TURNING_LOCKED, true);
        return anim;
    }

    /** Main-hand (or both-hand) trail, client only. */
    private static <T extends StaticAnimation> T trail(T anim, float start, float end, boolean dual) {
        // Checked while building, so on a dedicated server GreatswordTrails is never called and no
        // trail is attached.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            if (dual) GreatswordTrails.addDual(anim, start, end);
            else GreatswordTrails.add(anim, start, end);
        }
        return anim;
    }

    /** Sets the player's combo counter to {@code index} at {@code time}. */
    private static <T extends StaticAnimation> T enter(T anim, int index, float time) {
        return serverEvent(anim, time, (entitypatch, animation, params) -> {
            // Only server player patches get their combo counter set: mobs running the clip skip
            // it, and so does a player with no basic-attack container.
            if (!(entitypatch instanceof ServerPlayerPatch player)) return;
            SkillContainer basic = player.getSkill(SkillSlots.BASIC_ATTACK);
            if (basic != null) {
                // The counter is set through BasicAttack with the cause ANOTHER_ACTION_ANIMATION,
                // so the change goes out as a combo-counter event instead of a bare write.
                BasicAttack.setComboCounterWithEvent(ComboCounterHandleEvent.Causal.ANOTHER_ACTION_ANIMATION, player, basic, null, index);
            }
        });
    }

    private static <T extends StaticAnimation> T serverEvent(T anim, float time, AnimationEvent.E0 event) {
        // Side.SERVER means the event runs only on the server, once playback reaches time.
        anim.addEvents(AnimationEvent.InTimeEvent.create(time, event, AnimationEvent.Side.SERVER));
        return anim;
    }
}
