package com.er.client;

import com.er.gameasset.WeaponArtAnimations;
import com.er.weapon.HeavyAttacks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * The kind of a playing attack animation: a plain attack, a heavy attack or a skill.
 */
public enum MoveClass {
    /**
     * of() never returns SLASH.
     */
    ATTACK, HEAVY, SKILL, SLASH;

    /** Animation namespaces whose animations count as skills. */
    private static final Set<String> SKILL_NAMESPACES =
            Set.of("bks_weapon_arts", "efn");
    private static Set<Object> arts;

    /** Classifies an animation; with no animation, falls back to whether a heavy attack is playing. */
    public static MoveClass of(LivingEntityPatch<?> owner, AssetAccessor<? extends StaticAnimation> animation) {
        // With no animation and a null owner, the result is ATTACK.
        if (animation == null) {
            return owner != null && HeavyAttacks.playing(owner.getAnimator()) != null ? HEAVY : ATTACK;
        }
        // Checked first, so an animation that is both a heavy attack and a weapon art counts as
        // HEAVY.
        if (HeavyAttacks.is(animation)) {
            return HEAVY;
        }
        if (arts().contains(animation)) {
            return SKILL;
        }
        ResourceLocation name = animation.registryName();
        // Catches skill animations from these namespaces that are not fields of
        // WeaponArtAnimations.
        if (name != null && SKILL_NAMESPACES.contains(name.m_135827_())) {
            return SKILL;
        }
        return ATTACK;
    }

    /** The static AssetAccessor fields of WeaponArtAnimations, gathered once by reflection. */
    private static Set<Object> arts() {
        if (arts == null) {
            // Identity set: only the very accessor objects held in the fields match, not equal
            // ones.
            Set<Object> found = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Field f : WeaponArtAnimations.class.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && AssetAccessor.class.isAssignableFrom(f.getType())) {
                    try {
                        Object v = f.get(null);
                        if (v != null) {
                            found.add(v);
                        }
                    } catch (IllegalAccessException e) {
                        // public fields only
                    }
                }
            }
            // Cached after the first call; a field still null at that point is never added later.
            arts = found;
        }
        return arts;
    }
}
