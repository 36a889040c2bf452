/*
 * Recognises heavy attacks by reference identity against a fixed table of animation accessors
 * drawn from the greatsword, colossal greatsword, tachi, katana and sword animation holders, plus
 * the claymore and katana thrusts. The table is built on first use after the animation holders are
 * populated, then cached in a static field that both the membership test and the playing-animation
 * query read. Before that point both queries answer negatively. A separate hard-coded identity
 * check picks out the run and air variants without consulting the table.
 */
package com.er.weapon;

import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.KatanaAnimations;
import com.er.gameasset.SwordAnimations;
import com.er.gameasset.TachiAnimations;
import com.er.gameasset.ThrustAnimations;

import java.util.Optional;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/**
 * Lookup of the heavy attack animations across the weapon movesets.
 */
public final class HeavyAttacks {

    private HeavyAttacks() {
    }

    /**
     * Built lazily; stays null while the animation fields are not yet populated.
     */
    private static AssetAccessor<? extends AttackAnimation>[] all;

    /**
     * The raw array is needed because Java cannot create a generic array, hence the unchecked
     * suppression. Until both tested fields are set, this returns null and caches nothing, so each
     * early call retries. Once the table is built, every call returns the same array, and its
     * references stay as they were at build time.
     */
    @SuppressWarnings("unchecked")
    private static AssetAccessor<? extends AttackAnimation>[] all() {
        AssetAccessor<? extends AttackAnimation>[] list = all;
        if (list != null) {
            return list;
        }
        // Only these two fields are tested as a readiness signal; fields of the other holders are
        // not checked here.
        if (SwordAnimations.PS_AIR_HEAVY == null || ColossalGreatswordAnimations.PS_AIR_HEAVY == null) {
            return null;
        }
        // Assigns and returns in one expression. List order matters to playing, which returns the
        // first live match: if a greatsword heavy and a sword heavy were both running, the
        // greatsword one is reported.
        return all = new AssetAccessor[]{
                // Greatsword
                GreatswordAnimations.HEAVY_ATTACK, GreatswordAnimations.SECOND_HEAVY_ATTACK,
                GreatswordAnimations.OH_HEAVY_ATTACK, GreatswordAnimations.OH_SECOND_HEAVY_ATTACK,
                GreatswordAnimations.RUN_HEAVY, GreatswordAnimations.AIR_HEAVY,
                GreatswordAnimations.OH_RUN_HEAVY, GreatswordAnimations.OH_AIR_HEAVY,
                GreatswordAnimations.PS_RUN_HEAVY, GreatswordAnimations.PS_AIR_HEAVY,
                // Claymore thrusts
                ThrustAnimations.CLAYMORE, ThrustAnimations.CLAYMORE_SECOND,
                // Colossal Greatsword
                ColossalGreatswordAnimations.THRUST, ColossalGreatswordAnimations.OH_THRUST,
                ColossalGreatswordAnimations.CARIAN_PIERCER,
                ColossalGreatswordAnimations.RUN_HEAVY, ColossalGreatswordAnimations.AIR_HEAVY,
                ColossalGreatswordAnimations.OH_RUN_HEAVY, ColossalGreatswordAnimations.OH_AIR_HEAVY,
                ColossalGreatswordAnimations.PS_RUN_HEAVY, ColossalGreatswordAnimations.PS_AIR_HEAVY,
                // Tachi
                TachiAnimations.HEAVY_ATTACK, TachiAnimations.OH_HEAVY_ATTACK,
                TachiAnimations.RUN_HEAVY, TachiAnimations.OH_RUN_HEAVY,
                TachiAnimations.AIR_HEAVY, TachiAnimations.OH_AIR_HEAVY,
                // Katana
                ThrustAnimations.KATANA, ThrustAnimations.KATANA_SECOND,
                ThrustAnimations.KATANA_OH, ThrustAnimations.KATANA_OH_SECOND,
                KatanaAnimations.RUN_HEAVY, KatanaAnimations.AIR_HEAVY,
                KatanaAnimations.OH_RUN_HEAVY, KatanaAnimations.OH_AIR_HEAVY,
                KatanaAnimations.PS_RUN_HEAVY, KatanaAnimations.PS_AIR_HEAVY,
                // Sword
                SwordAnimations.RUN_HEAVY, SwordAnimations.AIR_HEAVY,
                SwordAnimations.OH_RUN_HEAVY, SwordAnimations.OH_AIR_HEAVY,
                SwordAnimations.PS_RUN_HEAVY, SwordAnimations.PS_AIR_HEAVY
        };
    }

    /**
     * The instant variants - the run and air heavies.
     */
    public static boolean isInstant(AssetAccessor<? extends StaticAnimation> animation) {
        // Uses identity comparisons only, and the null guard stops an unpopulated field from
        // matching a null argument. For example, GreatswordAnimations.HEAVY_ATTACK fails every
        // branch and yields false here, while is() accepts it.
        return animation != null &&
                (animation == GreatswordAnimations.RUN_HEAVY
                        || animation == GreatswordAnimations.AIR_HEAVY
                        || animation == GreatswordAnimations.OH_RUN_HEAVY
                        || animation == GreatswordAnimations.OH_AIR_HEAVY
                        || animation == GreatswordAnimations.PS_RUN_HEAVY
                        || animation == GreatswordAnimations.PS_AIR_HEAVY
                        || animation == ColossalGreatswordAnimations.RUN_HEAVY
                        || animation == ColossalGreatswordAnimations.AIR_HEAVY
                        || animation == ColossalGreatswordAnimations.OH_RUN_HEAVY
                        || animation == ColossalGreatswordAnimations.OH_AIR_HEAVY
                        || animation == ColossalGreatswordAnimations.PS_RUN_HEAVY
                        || animation == ColossalGreatswordAnimations.PS_AIR_HEAVY
                        // Tachi
                        || animation == TachiAnimations.RUN_HEAVY
                        || animation == TachiAnimations.OH_RUN_HEAVY
                        || animation == TachiAnimations.AIR_HEAVY
                        || animation == TachiAnimations.OH_AIR_HEAVY
                        // Katana
                        || animation == KatanaAnimations.RUN_HEAVY
                        || animation == KatanaAnimations.AIR_HEAVY
                        || animation == KatanaAnimations.OH_RUN_HEAVY
                        || animation == KatanaAnimations.OH_AIR_HEAVY
                        || animation == KatanaAnimations.PS_RUN_HEAVY
                        || animation == KatanaAnimations.PS_AIR_HEAVY
                        // Sword
                        || animation == SwordAnimations.RUN_HEAVY
                        || animation == SwordAnimations.AIR_HEAVY
                        || animation == SwordAnimations.OH_RUN_HEAVY
                        || animation == SwordAnimations.OH_AIR_HEAVY
                        || animation == SwordAnimations.PS_RUN_HEAVY
                        || animation == SwordAnimations.PS_AIR_HEAVY);
    }

    /**
     * Scans the table for the same reference: ThrustAnimations.CLAYMORE gives true, and any
     * animation outside the table gives false. Before the table can be built, this returns false
     * even for a heavy.
     */
    public static boolean is(AssetAccessor<? extends StaticAnimation> animation) {
        AssetAccessor<? extends AttackAnimation>[] list = all();
        if (animation == null || list == null) {
            return false;
        }
        for (AssetAccessor<? extends AttackAnimation> candidate : list) {
            if (candidate == animation) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the heavy attack animation currently playing on this animator, if any.
     */
    public static AssetAccessor<? extends AttackAnimation> playing(Animator animator) {
        // Asks the animator for a player per candidate. An empty Optional, or a present player
        // whose isEnd() is true, is not reported.
        AssetAccessor<? extends AttackAnimation>[] list = all();
        if (animator == null || list == null) {
            return null;
        }
        for (AssetAccessor<? extends AttackAnimation> candidate : list) {
            // Null entries are skipped, so getPlayer is never called with null.
            if (candidate != null) {
                Optional<AnimationPlayer> player = animator.getPlayer(candidate);
                if (player.isPresent() && !player.get().isEnd()) {
                    return candidate;
                }
            }
        }
        // Returns null both when no heavy is live and when the table is not ready.
        return null;
    }
}
