package com.er.combat;

import com.er.gameasset.LeftHandAnimations;
import com.er.mixin.BasicAttackAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/**
 * The off-hand attack chain for players in a mixed stance. The chain is tracked here per player
 * and each swing is played with {@link ServerPlayerPatch#playAnimationSynchronized}.
 */
public final class LeftHandCombat {

    /** How long the chain stays open after a swing. */
    private static final int COMBO_WINDOW_TICKS = 60;

    private record Chain(int nextIndex, long expiresAt) {
    }

    /**
     * Keyed by player UUID and replaced on every swing; this class never removes entries. A stale
     * chain is ignored by comparing its expiry with the current game time.
     */
    private static final Map<UUID, Chain> CHAINS = new HashMap<>();

    /** Buffered off-hand presses, keyed to the game time they expire at. */
    static final Map<UUID, Long> PENDING = new HashMap<>();
    /** How long a buffered press stays valid. */
    private static final int BUFFER_TICKS = 14;

    private LeftHandCombat() {
    }

    public static void attack(ServerPlayer player) {
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch == null || patch.getPlayerMode() != PlayerPatch.PlayerMode.EPICFIGHT) {
            return;
        }
        if (player.m_5833_() || !MixedStance.isActive(patch)) {
            return;
        }

        long now = player.m_284548_().m_46467_();
        // Can't attack yet: buffer the press for a short while.
        if (!patch.getEntityState().canBasicAttack()) {
            // A press at game time 1000 stays buffered until 1014. A repeat press overwrites the
            // entry and pushes the expiry later.
            PENDING.put(player.m_20148_(), now + BUFFER_TICKS);
            return;
        }
        // Able to attack: any buffered press is answered by this one.
        PENDING.remove(player.m_20148_());

        AnimationManager.AnimationAccessor<BasicAttackAnimation>[] autos = autosFor(patch);
        if (autos == null || autos.length == 0) {
            return;
        }

        // Jump, sneak and dash swings take the place of the next chain swing.
        AnimationManager.AnimationAccessor<BasicAttackAnimation> clip = situational(patch, player);
        // Cost is paid before the chain is touched. A failed payment plays nothing and leaves the
        // chain as it was.
        if (!payStamina(patch, player, clip)) {
            return;
        }
        if (clip != null) {
            // A situational swing counts as the opener; the next ground swing is the second one.
            CHAINS.put(player.m_20148_(), new Chain(1, now + COMBO_WINDOW_TICKS));
        } else {
            Chain chain = CHAINS.get(player.m_20148_());
            // The test is strict, so a press exactly at expiresAt still continues the chain.
            int index = (chain == null || now > chain.expiresAt()) ? 0 : chain.nextIndex();
            // Wraps an index saved under another weapon's longer chain. For example, a tachi's
            // next index 4 becomes 1 for a three-swing sword.
            index %= autos.length;
            clip = autos[index];
            // Sword chains loop back to the second swing instead of the opener.
            boolean pointLoop = offCategory(patch) == CapabilityItem.WeaponCategories.SWORD;
            // A sword runs 0, 1, 2, 1, 2 and so on. The greatsword and tachi wrap to 0 after their
            // last swing.
            int next = pointLoop && index == autos.length - 1 ? 1 : (index + 1) % autos.length;
            CHAINS.put(player.m_20148_(), new Chain(next, now + COMBO_WINDOW_TICKS));
        }
        patch.playAnimationSynchronized(clip, 0.0F);
    }

    /**
     * Charges the basic attack skill's resource for a swing. Free in creative or without a basic
     * attack skill.
     */
    private static boolean payStamina(ServerPlayerPatch patch, ServerPlayer player,
            AnimationManager.AnimationAccessor<BasicAttackAnimation> situational) {
        if (player.m_7500_()) {
            return true;
        }

        SkillContainer container = patch.getSkill(SkillSlots.BASIC_ATTACK);
        Skill skill = container == null ? null : container.getSkill();
        if (skill == null) {
            return true;
        }

        boolean air = isJump(situational);
        boolean dash = isDash(situational);
        if (!air && !dash) {
            // Other swings pay the skill's normal cost.
            return patch.consumeForSkill(skill, skill.getResourceType());
        }

        // Jump and dash swings pay the air or dash attack cost, adjusted for stamina modifiers.
        float amount = 0.0F;
        // If the skill does not implement the accessor, the jump or dash swing is charged an
        // amount of 0.
        if (skill instanceof BasicAttackAccessor costs) {
            amount = air ? costs.er$airAttackConsumption() : costs.er$dashAttackConsumption();
        }
        // Only stamina costs pass through the stamina modifier; other resource types pay the raw
        // amount.
        if (skill.getResourceType() == Skill.Resource.STAMINA) {
            amount = patch.getModifiedStaminaConsume(amount);
        }
        return patch.consumeForSkill(skill, skill.getResourceType(), amount);
    }

    /** Whether the clip is one of the off-hand jump swings. */
    private static boolean isJump(AnimationManager.AnimationAccessor<BasicAttackAnimation> clip) {
        return clip != null && (clip.equals(LeftHandAnimations.GS_JUMP)
                || clip.equals(LeftHandAnimations.KA_JUMP)
                || clip.equals(LeftHandAnimations.SW_JUMP));
    }

    /** Whether the clip is one of the off-hand dash swings. */
    private static boolean isDash(AnimationManager.AnimationAccessor<BasicAttackAnimation> clip) {
        return clip != null && (clip.equals(LeftHandAnimations.GS_DASH)
                || clip.equals(LeftHandAnimations.KA_DASH)
                || clip.equals(LeftHandAnimations.SW_DASH));
    }

    /**
     * The jump, sneak or dash swing for the player's current movement and off-hand weapon, or
     * null when a plain chain swing applies.
     */
    private static AnimationManager.AnimationAccessor<BasicAttackAnimation> situational(
            ServerPlayerPatch patch, ServerPlayer player) {
        WeaponCategory category = offCategory(patch);
        // Jump swings are checked before sneak and sneak before dash, so the first match wins. Any
        // category other than greatsword or tachi falls back to the sword variant.
        boolean airborne = !player.m_20096_() && !player.m_20069_() && player.m_20184_().m_7098_() > -0.05;
        if (airborne) {
            if (category == CapabilityItem.WeaponCategories.GREATSWORD) {
                return LeftHandAnimations.GS_JUMP;
            }
            if (category == CapabilityItem.WeaponCategories.TACHI) {
                return LeftHandAnimations.KA_JUMP;
            }
            return LeftHandAnimations.SW_JUMP;
        }
        if (player.m_6144_()) {
            if (category == CapabilityItem.WeaponCategories.GREATSWORD) {
                return LeftHandAnimations.GS_SNEAK;
            }
            if (category == CapabilityItem.WeaponCategories.TACHI) {
                return LeftHandAnimations.KA_SNEAK;
            }
            return LeftHandAnimations.SW_SNEAK;
        }
        if (player.m_20142_()) {
            if (category == CapabilityItem.WeaponCategories.GREATSWORD) {
                return LeftHandAnimations.GS_DASH;
            }
            if (category == CapabilityItem.WeaponCategories.TACHI) {
                return LeftHandAnimations.KA_DASH;
            }
            return LeftHandAnimations.SW_DASH;
        }
        return null;
    }

    /**
     * Builds a new array on every call. Null for any other off-hand category, which makes attack()
     * do nothing.
     */
    private static AnimationManager.AnimationAccessor<BasicAttackAnimation>[] autosFor(ServerPlayerPatch patch) {
        WeaponCategory category = offCategory(patch);
        if (category == CapabilityItem.WeaponCategories.GREATSWORD) {
            return new AnimationManager.AnimationAccessor[] {
                    LeftHandAnimations.GS_AUTO1, LeftHandAnimations.GS_AUTO2,
                    LeftHandAnimations.GS_AUTO3, LeftHandAnimations.GS_AUTO4 };
        }
        if (category == CapabilityItem.WeaponCategories.TACHI) {
            return new AnimationManager.AnimationAccessor[] {
                    LeftHandAnimations.KA_AUTO1, LeftHandAnimations.KA_AUTO2, LeftHandAnimations.KA_AUTO3,
                    LeftHandAnimations.KA_AUTO4, LeftHandAnimations.KA_AUTO5 };
        }
        if (category == CapabilityItem.WeaponCategories.SWORD) {
            return new AnimationManager.AnimationAccessor[] {
                    LeftHandAnimations.SW_AUTO1, LeftHandAnimations.SW_AUTO2, LeftHandAnimations.SW_AUTO3 };
        }
        return null;
    }

    private static WeaponCategory offCategory(ServerPlayerPatch patch) {
        CapabilityItem cap = patch.getHoldingItemCapability(InteractionHand.OFF_HAND);
        return cap == null ? null : cap.getWeaponCategory();
    }

    /**
     * Whether an animation is one of our off-hand swings, judged by a "/lefthand/" segment in its
     * registry path.
     */
    public static boolean isLeftClip(AnimationManager.AnimationAccessor<?> animation) {
        if (animation == null) {
            return false;
        }
        ResourceLocation name = animation.registryName();
        // Matching by path substring means any animation registered under a "/lefthand/" path
        // counts, including ones not listed in LeftHandAnimations.
        return name != null && name.m_135815_().contains("/lefthand/");
    }
}
