package com.er.gameasset;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.SynchedAnimationVariableKeys;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** A heavy attack that carries the charge held before it into Epic Fight's CHARGING_TICKS variable. */
public class ChargedHeavyAttackAnimation extends AttackAnimation {

    /** Charge ticks handed over by the heavy skill, read by each heavy that begins on that entity. */
    private static final Map<UUID, Integer> HELD = new ConcurrentHashMap<>();

    public ChargedHeavyAttackAnimation(float transitionTime, AnimationManager.AnimationAccessor<? extends ChargedHeavyAttackAnimation> accessor,
            AssetAccessor<? extends Armature> armature, Phase... phases) {
        super(transitionTime, accessor, armature, phases);
    }

    /** Records the ticks the entity charged before its heavy (0 for the instant heavies). */
    public static void hold(LivingEntityPatch<?> patch, int ticks) {
        // One value per entity: a later hold replaces the earlier one, and begin reads it without
        // removing it.
        HELD.put(patch.getOriginal().m_20148_(), ticks);
    }

    @Override
    public void begin(LivingEntityPatch<?> entitypatch) {
        // The base begin runs first, so the charge is written once the clip has started.
        super.begin(entitypatch);
        // An entity that was never held begins with 0 charge.
        int ticks = HELD.getOrDefault(entitypatch.getOriginal().m_20148_(), 0);
        // Keyed by this clip's accessor, so each heavy carries its own CHARGING_TICKS value.
        entitypatch.getAnimator().getVariables().put(
                SynchedAnimationVariableKeys.CHARGING_TICKS.get(), getAccessor(), ticks);
    }
}
