/*
 * Promotes Epic Fight short stuns to long ones from a hurt event handler, choosing by which attack
 * animation dealt the damage. onLivingHurt unwraps the damage source to its animation instance and
 * checks it against two identity sets. The first set always promotes. The second promotes only
 * when the attacker's main-hand item has the Graceful trait. Each set is built by resolve on its
 * first lookup and then kept in its own static field for the life of the class.
 */
package com.er.combat;

import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.TachiAnimations;
import com.er.gameasset.ThrustAnimations;
import com.er.weapon.WeaponTrait;
import com.er.weapon.WeaponTraits;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Promotes short staggers to long ones based on the attacking animation rather than the weapon.
 *
 * <p>The animation sets are matched by identity and resolved once, on first use.
 */
public final class LongStaggers {

    private LongStaggers() {
    }

    /**
     * Filled by always() on the first short-stun hit that reaches the membership check; null until
     * then, and read only inside the synchronized getter.
     */
    private static Set<StaticAnimation> always;
    /**
     * Filled the same way by gracefulJumps(), but only once some animation misses the always set,
     * since the else-if and the && short-circuit skip it otherwise.
     */
    private static Set<StaticAnimation> gracefulJumps;

    /**
     * Turns a short stun into a long one when the attacking animation is in {@link #always}, or in
     * {@link #gracefulJumps} with a Graceful main-hand weapon. Server side only.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource src = event.getSource();
        // Only Epic Fight sources already carrying a SHORT stun are considered, so hits with no
        // stun or a LONG one pass untouched. HIGHEST priority lets the change land before
        // lower-priority listeners read the stun type.
        if (!(src instanceof EpicFightDamageSource ef) || ef.getStunType() != StunType.SHORT) {
            return;
        }
        // Skips hits whose source entity is not living, and hits seen on the client level, so the
        // sets are resolved and the stun changed only on the server.
        if (!(src.m_7639_() instanceof LivingEntity attacker) || attacker.m_9236_().f_46443_) {
            return;
        }
        // Either the accessor or the animation it yields can be null; both end the handler with
        // the stun left SHORT.
        AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor = ef.getAnimation();
        if (accessor == null) {
            return;
        }
        StaticAnimation anim = accessor.get();
        if (anim == null) {
            return;
        }
        // Matching is by object identity, so only the exact instance the accessor returned when
        // the set was built counts. A hit here wins without ever checking the weapon trait.
        if (always().contains(anim)) {
            ef.setStunType(StunType.LONG);
        } else if (gracefulJumps().contains(anim)
                && WeaponTraits.get(attacker.m_21205_()) == WeaponTrait.GRACEFUL) {
            // These jumps only stagger long when the weapon is Graceful.
            ef.setStunType(StunType.LONG);
        }
    }

    /** Every pose that promotes to a long stagger on its own. */
    private static synchronized Set<StaticAnimation> always() {
        // The null check sits inside the synchronized method, so two threads cannot each build and
        // publish a set.
        if (always == null) {
            always = resolve(List.of(
                    GreatswordAnimations.SECOND_HEAVY_ATTACK,
                    GreatswordAnimations.OH_SECOND_HEAVY_ATTACK,
                    ThrustAnimations.CLAYMORE_SECOND,
                    ThrustAnimations.KATANA_SECOND,
                    ThrustAnimations.KATANA_OH_SECOND,
                    GreatswordAnimations.PS_AUTO1,
                    GreatswordAnimations.PS_AUTO2,
                    GreatswordAnimations.PS_AUTO3,
                    GreatswordAnimations.PS_AIR_HEAVY,
                    GreatswordAnimations.PS_RUN_HEAVY,
                    GreatswordAnimations.PS_SNEAK_ATTACK,
                    // Colossal great sword animations.
                    ColossalGreatswordAnimations.AUTO1,
                    ColossalGreatswordAnimations.AUTO2,
                    ColossalGreatswordAnimations.AUTO3,
                    ColossalGreatswordAnimations.DASH,
                    ColossalGreatswordAnimations.JUMP,
                    ColossalGreatswordAnimations.SNEAK_ATTACK,
                    ColossalGreatswordAnimations.RUN_HEAVY,
                    ColossalGreatswordAnimations.AIR_HEAVY,
                    ColossalGreatswordAnimations.THRUST,
                    ColossalGreatswordAnimations.OH_AUTO1,
                    ColossalGreatswordAnimations.OH_AUTO2,
                    ColossalGreatswordAnimations.OH_AUTO3,
                    ColossalGreatswordAnimations.OH_DASH,
                    ColossalGreatswordAnimations.OH_JUMP,
                    ColossalGreatswordAnimations.OH_SNEAK_ATTACK,
                    ColossalGreatswordAnimations.OH_RUN_HEAVY,
                    ColossalGreatswordAnimations.OH_AIR_HEAVY,
                    ColossalGreatswordAnimations.OH_THRUST,
                    ColossalGreatswordAnimations.PS_AUTO1,
                    ColossalGreatswordAnimations.PS_AUTO2,
                    ColossalGreatswordAnimations.PS_AUTO3,
                    ColossalGreatswordAnimations.PS_RUN_HEAVY,
                    ColossalGreatswordAnimations.PS_AIR_HEAVY,
                    ColossalGreatswordAnimations.CARIAN_PIERCER));
        }
        return always;
    }

    /** The jump and air-heavy poses that promote to a long stagger only for Graceful weapons. */
    private static synchronized Set<StaticAnimation> gracefulJumps() {
        // Built only on demand, so a fight using only always-listed animations never resolves
        // these accessors.
        if (gracefulJumps == null) {
            gracefulJumps = resolve(Arrays.asList(
                    GreatswordAnimations.JUMP,
                    GreatswordAnimations.OH_JUMP,
                    GreatswordAnimations.AIR_HEAVY,
                    GreatswordAnimations.OH_AIR_HEAVY,
                    TachiAnimations.JUMP,
                    TachiAnimations.OH_JUMP,
                    TachiAnimations.AIR_HEAVY,
                    TachiAnimations.OH_AIR_HEAVY));
        }
        return gracefulJumps;
    }

    /**
     * Turns accessors into the animation instances they point at right now. Null accessors and
     * null results are skipped instead of failing. Because callers cache the result, anything
     * unresolved at that first call stays out for good: if TachiAnimations.JUMP yielded null then,
     * Graceful tachi jumps would never promote later.
     */
    private static Set<StaticAnimation> resolve(List<AnimationManager.AnimationAccessor<? extends StaticAnimation>> accessors) {
        // An identity-backed set, so membership ignores any equals override StaticAnimation may
        // have, matching the lookup in onLivingHurt.
        Set<StaticAnimation> set = Collections.newSetFromMap(new IdentityHashMap<>());
        for (AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor : accessors) {
            if (accessor == null) {
                continue;
            }
            StaticAnimation anim = accessor.get();
            if (anim != null) {
                set.add(anim);
            }
        }
        return set;
    }
}
