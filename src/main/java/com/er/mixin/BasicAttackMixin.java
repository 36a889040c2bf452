package com.er.mixin;

import com.er.combat.HeavyChainTracker;
import com.er.combat.SneakAttackTracker;
import com.er.compat.ConjuredBlades;
import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.ERWeapons;
import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.KatanaAnimations;
import com.er.gameasset.SwordAnimations;
import com.er.gameasset.TachiAnimations;
import com.er.item.KatanaItem;
import com.er.weapon.ColossalGreatsword;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.skill.BasicAttack;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;

/**
 * Hooks into {@code BasicAttack.executeOnServer}:
 *
 * <ol>
 *   <li>resets the heavy-chain counter when one of our blades swings;</li>
 *   <li>reports a vertical speed of zero for Great Sword / Katana / conjured
 *       host swings;</li>
 *   <li>swaps the sneak-attack motion into the combo while sneaking (every
 *       entry) or right after a dodge roll (entry 0 only).</li>
 * </ol>
 *
 * A weapon-art stance from bks_weapon_arts is left untouched by the last two.
 */
@Mixin(BasicAttack.class)
public class BasicAttackMixin {
    /**
     * Great sword and sword go by capability category, so any weapon in that category counts. A
     * null capability means no.
     */
    private static boolean er_animations$isGreatsword(CapabilityItem cap) {
        return cap != null && cap.getWeaponCategory() == CapabilityItem.WeaponCategories.GREATSWORD;
    }

    private static boolean er_animations$isSword(CapabilityItem cap) {
        return cap != null && cap.getWeaponCategory() == CapabilityItem.WeaponCategories.SWORD;
    }

    /** main hand holds our katana. */
    private static boolean er_animations$isOurKatana(PlayerPatch<?> patch) {
        // The katana check goes by item class, so only KatanaItem counts, not every weapon of a
        // katana category.
        return patch != null && (patch.getOriginal().m_21205_().m_41720_() instanceof KatanaItem);
    }

    /** main hand holds a conjured host blade ({@link ConjuredBlades#isHost}). */
    private static boolean er_animations$isHost(PlayerPatch<?> patch) {
        return patch != null && ConjuredBlades.isHost(patch.getOriginal().m_21205_());
    }

    /** Whether the active {@code Style} is the bks_weapon_arts stance,
     *  compared by its string form so the stance classes never need to be
     *  present. */
    private static boolean er_animations$inForeignStance(CapabilityItem cap, PlayerPatch<?> patch) {
        // Any RuntimeException from getStyle reads as "not in the stance", so the hooks fall back
        // to their normal path.
        if (cap == null || patch == null) return false;
        try {
            Style st = cap.getStyle(patch);
            return st != null && "bks_weapon_arts:stance".equals(st.toString());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean er_animations$isTachi(CapabilityItem cap) {
        return cap != null && cap.getWeaponCategory() == CapabilityItem.WeaponCategories.TACHI;
    }

    // ── HEAD inject: reset the heavy-chain counter on every basic attack ──────

    @Inject(method = "executeOnServer", at = @At("HEAD"), remap = false)
    private void er_animations$resetHeavyChainOnAttack(SkillContainer container, FriendlyByteBuf buf, CallbackInfo ci) {
        ServerPlayerPatch patch = container.getServerExecutor();
        if (patch == null) return;
        CapabilityItem cap = patch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        // Plain swords reset the chain here too, although the vertical-speed redirect below leaves
        // them alone.
        if (er_animations$isGreatsword(cap) || er_animations$isSword(cap)
                || er_animations$isOurKatana(patch) || er_animations$isHost(patch)) {
            HeavyChainTracker.reset(patch.getOriginal().m_20148_());
        }
    }

    // ── Redirect: vertical speed read during the attack ───────────────────────

    @Redirect(
            method = "executeOnServer",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/phys/Vec3;y()D")
    )
    private double er_animations$airAttackWhileAirborne(Vec3 deltaMovement, SkillContainer container, FriendlyByteBuf buf) {
        // Every Vec3.y() call inside executeOnServer is redirected here, not just one of them.
        ServerPlayerPatch patch = container.getServerExecutor();
        if (patch != null && er_animations$inForeignStance(patch.getHoldingItemCapability(InteractionHand.MAIN_HAND), patch)) {
            return deltaMovement.m_7098_();
        }
        // Great Sword, our Katana and conjured host blades see no vertical speed here.
        if (patch != null && (er_animations$isGreatsword(patch.getHoldingItemCapability(InteractionHand.MAIN_HAND))
                || er_animations$isOurKatana(patch) || er_animations$isHost(patch))) {
            // Zero is returned whatever the real speed, so executeOnServer treats these weapons as
            // having no vertical speed.
            return 0.0;
        }
        return deltaMovement.m_7098_();
    }

    // ── Redirect: swap the sneak-attack motion into the combo ─────────────────

    @Redirect(
            method = "executeOnServer",
            at = @At(value = "INVOKE", target = "Lyesman/epicfight/world/capabilities/item/CapabilityItem;getAutoAttackMotion(Lyesman/epicfight/world/capabilities/entitypatch/player/PlayerPatch;)Ljava/util/List;"),
            remap = false
    )
    private List er_animations$swapInSneakAttack(CapabilityItem cap, PlayerPatch<?> patch, SkillContainer container, FriendlyByteBuf buf) {
        // The original list is never modified. Every swap below works on a copy.
        List combo = cap.getAutoAttackMotion(patch);
        Player javaPlayer = patch.getOriginal();
        // a weapon-art stance keeps its own combo
        if (er_animations$inForeignStance(cap, patch)) {
            return combo;
        }
        // conjured host blade: its own lunge fills every entry while sneaking
        // (when the host allows it), or entry 0 just out of a dodge roll.
        ConjuredBlades.Host host = ConjuredBlades.hostOf(javaPlayer.m_21205_());
        // A host with a non-empty combo always returns from this block. With an empty or null
        // combo it falls through to the checks below.
        if (host != null && combo != null && !combo.isEmpty()) {
            Object lunge = host.sneakAttack(javaPlayer, javaPlayer.m_21205_());
            // If the host gives no lunge, the combo stays unchanged.
            if (lunge == null) return combo;
            // The sneak swap needs host.sneakSwaps(). The dodge swap does not.
            boolean hSneak = host.sneakSwaps() && javaPlayer.m_6047_();
            boolean hDodge = SneakAttackTracker.inPostDodgeWindow(
                    javaPlayer.m_20148_(), javaPlayer.m_9236_().m_46467_());
            // When both sneaking and the dodge window hold, sneaking wins and fills every entry.
            if (hSneak) {
                List s = new ArrayList<>(combo);
                for (int i = 0; i < s.size(); i++) {
                    s.set(i, lunge);
                }
                return s;
            }
            if (hDodge) {
                List s = new ArrayList<>(combo);
                s.set(0, lunge);
                return s;
            }
            return combo;
        }
        // A tachi or colossal great sword reaches its branch below only if it also passes this
        // check.
        if (!er_animations$isGreatsword(cap) && !er_animations$isOurKatana(patch) && !er_animations$isSword(cap)) {
            return combo;
        }
        // A null or empty combo has nothing to swap, and set(0) below would throw on an empty
        // list.
        if (combo == null || combo.isEmpty()) {
            return combo;
        }

        boolean isSneaking = javaPlayer.m_6047_();
        // The dodge window is judged against m_46467_() of the player's level.
        boolean isPostDodge = SneakAttackTracker.inPostDodgeWindow(
                javaPlayer.m_20148_(),
                javaPlayer.m_9236_().m_46467_()
        );
        if (!isSneaking && !isPostDodge) {
            return combo;
        }

        // Pick the sneak attack by weapon family and by what the off hand holds.
        Object sneakAttack;
        // Branch order matters: sword, then our katana, then tachi, then colossal; the final arms
        // cover the remaining great swords. Each family picks by off hand: empty, a paired weapon,
        // or anything else.
        if (er_animations$isSword(cap)) {
            if (javaPlayer.m_21206_().m_41619_()) {
                sneakAttack = SwordAnimations.SNEAK_ATTACK;  // empty off hand
            } else if (er_animations$isSword(patch.getHoldingItemCapability(InteractionHand.OFF_HAND))) {
                sneakAttack = SwordAnimations.PS_SNEAK_ATTACK; // paired swords
            } else {
                sneakAttack = SwordAnimations.OH_SNEAK_ATTACK; // anything else in the off hand
            }
        } else if (er_animations$isOurKatana(patch)) {
            if (javaPlayer.m_21206_().m_41619_()) {
                sneakAttack = KatanaAnimations.SNEAK_ATTACK;
            } else if (er_animations$isTachi(patch.getHoldingItemCapability(InteractionHand.OFF_HAND))) {
                sneakAttack = KatanaAnimations.PS_SNEAK_ATTACK;
            } else {
                sneakAttack = KatanaAnimations.OH_SNEAK_ATTACK;
            }
        } else if (ERWeapons.isTachi(javaPlayer.m_21205_().m_41720_())) {
            if (javaPlayer.m_21206_().m_41619_()) {
                sneakAttack = TachiAnimations.SNEAK_ATTACK;
            } else if (er_animations$isGreatsword(patch.getHoldingItemCapability(InteractionHand.OFF_HAND))) {
                // A great sword in the off hand takes the great sword's paired sneak, not a tachi
                // one.
                sneakAttack = GreatswordAnimations.PS_SNEAK_ATTACK; // paired great sword: the great sword owns it
            } else {
                sneakAttack = TachiAnimations.OH_SNEAK_ATTACK;
            }
        } else if (ColossalGreatsword.is(javaPlayer.m_21205_())) {
            if (javaPlayer.m_21206_().m_41619_()) {
                sneakAttack = ColossalGreatswordAnimations.SNEAK_ATTACK;
            } else if (er_animations$isGreatsword(patch.getHoldingItemCapability(InteractionHand.OFF_HAND))) {
                sneakAttack = GreatswordAnimations.PS_SNEAK_ATTACK;        // paired: the family sneak owns it
            } else {
                sneakAttack = ColossalGreatswordAnimations.OH_SNEAK_ATTACK;
            }
        } else if (javaPlayer.m_21206_().m_41619_()) {
            sneakAttack = GreatswordAnimations.SNEAK_ATTACK;         // bare great sword
        } else if (er_animations$isGreatsword(patch.getHoldingItemCapability(InteractionHand.OFF_HAND))) {
            sneakAttack = GreatswordAnimations.PS_SNEAK_ATTACK;      // paired great swords
        } else {
            sneakAttack = GreatswordAnimations.OH_SNEAK_ATTACK;      // anything else in the off hand
        }

        if (isSneaking) {
            // Sneaking: force the sneak-attack into EVERY combo entry so any
            // click picks it.
            List swapped = new ArrayList(combo);
            for (int i = 0; i < swapped.size(); ++i) {
                swapped.set(i, sneakAttack);
            }
            return swapped;
        }
        // Post-dodge, not sneaking: entry 0 only.
        List swapped = new ArrayList(combo);
        // The later entries keep their own motions; for example, a 3-hit combo becomes [sneak,
        // hit2, hit3].
        swapped.set(0, sneakAttack);
        return swapped;
    }
}
