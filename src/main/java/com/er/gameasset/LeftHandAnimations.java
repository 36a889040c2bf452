/*
 * Registers left-hand attack animations for three weapon groups: greatsword, katana and sword,
 * each with an auto chain plus dash, jump and sneak attacks. build stores one accessor per clip in
 * the public static fields, and each accessor's factory calls left with that clip's timings. left
 * builds an off-hand BasicAttackAnimation and hooks offhandPlayback in as its play-speed modifier.
 * That method recomputes speed on each call from the modifiers listed on the entity's off-hand
 * stack.
 */
package com.er.gameasset;

import java.util.Collection;

import com.er.client.GreatswordTrails;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public final class LeftHandAnimations {

    /**
     * These stay null until build assigns them, so nothing may read them before build has run on
     * the builder.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GS_AUTO1, GS_AUTO2, GS_AUTO3, GS_AUTO4, GS_DASH, GS_JUMP, GS_SNEAK;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> KA_AUTO1, KA_AUTO2, KA_AUTO3, KA_AUTO4, KA_AUTO5, KA_DASH, KA_JUMP, KA_SNEAK;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SW_AUTO1, SW_AUTO2, SW_AUTO3, SW_DASH, SW_JUMP, SW_SNEAK;

    private LeftHandAnimations() {}

    /**
     * Each prefix is joined to a clip name to form the resource path passed to nextAccessor.
     */
    private static final String GS = "biped/greatsword/lefthand/";
    private static final String KA = "biped/katana/lefthand/";
    private static final String SW = "biped/sword/lefthand/";

    /**
     * Divisor in offhandPlayback: the computed weapon speed is split by this, so a lower basis
     * gives faster playback for the same weapon.
     */
    private static final float GS_BASIS = 1.0F;
    private static final float KA_BASIS = 1.6F;
    private static final float SW_BASIS = 1.6F;
    /**
     * ANTIC is both the phase's antic time and the start of the turning lock that left adds.
     */
    private static final float TRANSITION = 0.15F;
    private static final float ANTIC = 0.15F;

    /**
     * The jump accessors pass the finished animation from left through
     * GreatswordAnimations.airborne. The others use left's result as it is.
     */
    static void build(AnimationManager.AnimationBuilder b, HumanoidArmature arm) {
        GS_AUTO1 = b.nextAccessor(GS + "biped_greatsword_onehanded_auto1", a -> left(a, arm, GS_BASIS, 0.25F, 0.45F, 0.9F, 1.4F, 0.75F));
        GS_AUTO2 = b.nextAccessor(GS + "biped_greatsword_onehanded_auto2", a -> left(a, arm, GS_BASIS, 0.25F, 0.45F, 0.9F, 1.4F, 0.75F));
        GS_AUTO3 = b.nextAccessor(GS + "biped_greatsword_onehanded_auto3", a -> left(a, arm, GS_BASIS, 0.25F, 0.45F, 0.9F, 1.4F, 0.75F));
        GS_AUTO4 = b.nextAccessor(GS + "biped_greatsword_onehanded_auto4", a -> left(a, arm, GS_BASIS, 0.35F, 0.55F, 1.15F, 1.4F, 1.15F));
        GS_DASH = b.nextAccessor(GS + "biped_greatsword_onehanded_dash_attack", a -> left(a, arm, GS_BASIS, 0.4F, 0.6F, 1.1F, 1.45F, 0.85F));
        GS_JUMP = b.nextAccessor(GS + "greatsword_onehanded_jump_auto", a -> GreatswordAnimations.airborne(left(a, arm, GS_BASIS, 0.3F, 0.5F, 1.1F, 1.3F, 0.85F)));
        GS_SNEAK = b.nextAccessor(GS + "biped_greatsword_onehanded_sneak_attack", a -> left(a, arm, GS_BASIS, 0.15F, 0.35F, 1.1F, 1.3F, 0.75F));

        KA_AUTO1 = b.nextAccessor(KA + "biped_katana_onehanded_auto1", a -> left(a, arm, KA_BASIS, 0.2F, 0.45F, 0.65F, 1.05F, 0.5F));
        KA_AUTO2 = b.nextAccessor(KA + "biped_katana_onehanded_auto2", a -> left(a, arm, KA_BASIS, 0.2F, 0.45F, 0.65F, 1.05F, 0.5F));
        KA_AUTO3 = b.nextAccessor(KA + "biped_katana_onehanded_auto3", a -> left(a, arm, KA_BASIS, 0.2F, 0.45F, 0.65F, 1.05F, 0.5F));
        KA_AUTO4 = b.nextAccessor(KA + "biped_katana_onehanded_auto4", a -> left(a, arm, KA_BASIS, 0.25F, 0.5F, 0.8F, 1.25F, 0.65F));
        KA_AUTO5 = b.nextAccessor(KA + "biped_katana_onehanded_auto5", a -> left(a, arm, KA_BASIS, 0.25F, 0.5F, 0.95F, 1.25F, 0.95F));
        KA_DASH = b.nextAccessor(KA + "biped_katana_onehanded_dash_attack", a -> left(a, arm, KA_BASIS, 0.3F, 0.5F, 0.9F, 1.25F, 0.75F));
        KA_JUMP = b.nextAccessor(KA + "biped_katana_onehanded_jump_auto", a -> GreatswordAnimations.airborne(left(a, arm, KA_BASIS, 0.15F, 0.35F, 0.75F, 1.1F, 0.6F)));
        KA_SNEAK = b.nextAccessor(KA + "biped_katana_onehanded_sneak_attack", a -> left(a, arm, KA_BASIS, 0.1F, 0.3F, 0.7F, 1.2F, 0.55F));

        SW_AUTO1 = b.nextAccessor(SW + "biped_sword_onehanded_auto1", a -> left(a, arm, SW_BASIS, 0.25F, 0.45F, 0.6F, 1.05F, 0.5F));
        SW_AUTO2 = b.nextAccessor(SW + "biped_sword_onehanded_auto2", a -> left(a, arm, SW_BASIS, 0.15F, 0.35F, 0.6F, 1.05F, 0.45F));
        SW_AUTO3 = b.nextAccessor(SW + "biped_sword_onehanded_auto3", a -> left(a, arm, SW_BASIS, 0.2F, 0.4F, 0.6F, 1.05F, 0.45F));
        SW_DASH = b.nextAccessor(SW + "biped_sword_onehanded_dash_attack", a -> left(a, arm, SW_BASIS, 0.3F, 0.5F, 0.9F, 1.25F, 0.75F));
        SW_JUMP = b.nextAccessor(SW + "biped_sword_onehanded_jump_auto", a -> GreatswordAnimations.airborne(left(a, arm, SW_BASIS, 0.2F, 0.4F, 0.85F, 1.1F, 0.7F)));
        SW_SNEAK = b.nextAccessor(SW + "biped_sword_onehanded_sneak_attack", a -> left(a, arm, SW_BASIS, 0.1F, 0.3F, 0.65F, 1.2F, 0.5F));
    }

    /**
     * The five timings after basis go into the attack phase in order. chain ends the window in
     * which basic attacks and skills are blocked, and end also ends the turning lock. For example,
     * GS_AUTO1 blocks attacks from 0.0 to 0.75 and locks turning from 0.15 to 1.4.
     */
    private static BasicAttackAnimation left(AnimationManager.AnimationAccessor<BasicAttackAnimation> self,
                                             HumanoidArmature arm, float basis,
                                             float preDelay, float contact, float recovery, float end, float chain) {
        // The phase is bound to InteractionHand.OFF_HAND and the armature's toolL joint, and it
        // shares GreatswordAnimations.COLLIDER with the other attacks.
        BasicAttackAnimation anim = new BasicAttackAnimation(TRANSITION, self, Armatures.BIPED,
                new AttackAnimation.Phase(0.0F, ANTIC, preDelay, contact, recovery, end,
                        InteractionHand.OFF_HAND, arm.toolL, GreatswordAnimations.COLLIDER));
        // Both states are false from the start until chain, so a follow-up attack or skill can
        // only begin once chain has passed.
        anim.newTimePair(0.0F, chain).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false);
        anim.newTimePair(0.0F, chain).addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false);
        anim.newTimePair(ANTIC, end).addStateRemoveOld(EntityState.TURNING_LOCKED, true);
        // The combo counter is not reset, so these clips can sit inside a combo without restarting
        // it.
        anim.addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false);
        // The attack-speed factor is zeroed. Play speed instead comes from offhandPlayback through
        // PLAY_SPEED_MODIFIER below.
        anim.addProperty(AnimationProperty.AttackAnimationProperty.ATTACK_SPEED_FACTOR, 0.0F);
        anim.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.85F)); // 85% - off-hand
        // The lambda ignores the incoming speed values and returns offhandPlayback's result, which
        // replaces them.
        anim.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (a, patch, speed, prev, now) -> offhandPlayback(patch, basis));
        // Trails are only added on the client distribution. They start 0.1 before preDelay and
        // stop at contact, so GS_AUTO1 runs from 0.15 to 0.45.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            GreatswordTrails.addLeft(anim, preDelay - 0.1F, contact);
        }
        return anim;
    }

    /** Playback scaled by the off-hand weapon's speed, read from its attributes. */
    private static float offhandPlayback(LivingEntityPatch<?> patch, float basis) {
        // With no patch, or a basis that would make the division meaningless or negative, playback
        // stays at 1.0.
        if (patch == null || basis <= 0.0F) {
            return 1.0F;
        }
        LivingEntity entity = patch.getOriginal();
        // If off.m_41619_() is true, no modifiers are read and playback stays at 1.0.
        ItemStack off = entity.m_21206_();
        if (off.m_41619_()) {
            return 1.0F;
        }
        // Each accumulator starts at its identity value, so when no modifiers are present the
        // speed formula reduces to the 4.0 base.
        double addition = 0.0;
        double multiplyBase = 0.0;
        double multiplyTotal = 1.0;
        // Modifiers come from the list the stack gives for EquipmentSlot.MAINHAND, filtered to
        // Attributes.f_22283_.
        Collection<AttributeModifier> modifiers = off.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22283_);
        for (AttributeModifier modifier : modifiers) {
            switch (modifier.m_22217_()) {
                case ADDITION:
                    addition += modifier.m_22218_();
                    break;
                case MULTIPLY_BASE:
                    multiplyBase += modifier.m_22218_();
                    break;
                case MULTIPLY_TOTAL:
                    // MULTIPLY_TOTAL entries compound. Two of 0.1 give 1.1 × 1.1 = 1.21, whereas
                    // MULTIPLY_BASE entries simply add.
                    multiplyTotal *= 1.0 + modifier.m_22218_();
                    break;
                default:
                    break;
            }
        }
        // A single ADDITION of -2.4 gives (4.0 - 2.4) × 1 × 1 = 1.6.
        double speed = (4.0 + addition) * (1.0 + multiplyBase) * multiplyTotal;
        // The ratio is passed to Mth.m_14036_ with bounds 0.5 and 2.0. Speed 1.6 gives 1.6 / 1.6 =
        // 1.0 under KA_BASIS and 1.6 / 1.0 = 1.6 under GS_BASIS.
        return Mth.m_14036_((float) (speed / basis), 0.5F, 2.0F);
    }
}
