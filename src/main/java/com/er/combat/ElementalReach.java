package com.er.combat;

import com.er.client.MoveClass;
import com.er.config.ERConfig;
import com.er.item.LegendaryGreatswordItem;
import com.er.vfx.effect.Bursts;
import com.er.weapon.SizedBox;
import com.er.weapon.UniquePower;
import com.er.weapon.WeaponProperties;
import com.er.weapon.WeaponProperty;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.collider.MultiOBBCollider;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

/**
 * Extra reach for elemental (buildup) weapons: the blade's hit box is extended, and targets caught
 * only by the extension are struck for a configured share of the attack damage. Server side only.
 */
public final class ElementalReach {

    /** Reach bonus for light attacks. */
    public static double reachBlocks() {
        return ERConfig.reachBonus();
    }

    /** Reach bonus for the given move; anything but a light attack uses the heavy bonus. */
    public static double reachBlocks(MoveClass move) {
        // A null move counts as a light attack.
        return move == null || move == MoveClass.ATTACK ? reachBlocks() : ERConfig.reachBonusHeavy();
    }

    /** Damage share of the reach strike running on this thread; 1.0 outside one. */
    private static final ThreadLocal<Float> SHARE = ThreadLocal.withInitial(() -> 1.0f);

    /** Scales Epic Fight hits from a buildup weapon in the main hand by the configured blade share. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBladeHit(LivingHurtEvent event) {
        if (!(event.getSource() instanceof EpicFightDamageSource)
                || !(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }
        if (hasBuildup(attacker.m_21205_())) {
            // For example, 10 damage with a blade share of 0.8 becomes 8.
            event.setAmount(event.getAmount() * ERConfig.bladeShare());
        }
    }

    /** The share of the reach strike in progress, or 1.0. */
    public static float currentShare() {
        return SHARE.get();
    }

    /** The extra reach this stack gets for the move: only buildup weapons get any. */
    public static double bonusFor(ItemStack held, MoveClass move) {
        return held == null || held.m_41619_() || !hasBuildup(held) ? 0.0 : reachBlocks(move);
    }

    /** True when the stack's weapon property or legendary power carries a buildup type. */
    public static boolean hasBuildup(ItemStack held) {
        if (held == null || held.m_41619_()) {
            return false;
        }
        WeaponProperty p = WeaponProperties.get(held);
        if (p != null && p.buildupType() != null) {
            return true;
        }
        // Legendary blades carry their element on the unique power.
        if (held.m_41720_() instanceof LegendaryGreatswordItem legend) {
            UniquePower power = legend.power();
            return power != null && power.buildupType() != null;
        }
        return false;
    }

    /** Targets already struck by the reach in one animation phase. */
    private record Track(AttackAnimation animation, AttackAnimation.Phase phase, Set<Integer> struck) {}

    /** The current phase's track per attacker. */
    private static final Map<UUID, Track> TRACKS = new ConcurrentHashMap<>();

    /**
     * Extends the blade box by the reach bonus and strikes living targets in it that the blade itself
     * did not hit this frame, skipping the attacker, allies, shared vehicles and targets already struck
     * in this phase.
     */
    public static void sweep(LivingEntityPatch<?> patch, AttackAnimation animation,
                             float prevElapsedTime, float elapsedTime, Joint joint, float attackSpeed,
                             SizedBox box, List<Entity> inner) {
        if (patch == null || patch.getOriginal() == null || patch.isLogicalClient() || animation == null
                || box == null) {
            return;
        }
        LivingEntity attacker = patch.getOriginal();
        // An off-hand joint swings the off-hand item.
        boolean offHand = joint != null && "Tool_L".equals(joint.getName());
        ItemStack held = attacker.m_21120_(offHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        if (!hasBuildup(held)) {
            return;
        }
        double bonus = bonusFor(held,
            MoveClass.of(patch, animation.getAccessor()));
        if (bonus <= 0.0) {
            return;
        }
        AttackAnimation.Phase phase = animation.getPhaseByTime(elapsedTime);
        Track track = TRACKS.get(attacker.m_20148_());
        // The struck set is rebuilt on a different animation instance (compared by reference), a
        // different phase, or a previous time at or before the phase's preDelay, which means the
        // phase has started again.
        if (track == null || track.animation() != animation || track.phase() != phase
                || prevElapsedTime <= phase.preDelay) {
            track = new Track(animation, phase, new HashSet<>());
            TRACKS.put(attacker.m_20148_(), track);   // new animation, phase or play: fresh struck set
        }
        MultiOBBCollider outerBox = box.extended(bonus);
        List<Entity> outer = outerBox.updateAndSelectCollideEntity(patch, animation,
            prevElapsedTime, elapsedTime, joint, attackSpeed);
        if (outer == null || outer.isEmpty()) {
            return;
        }
        float share = ERConfig.reachShare();
        // Targets the blade hit this frame are skipped but not added to struck, so a later frame
        // in the same phase can still reach-strike them if only the extension catches them.
        Set<Integer> contested = new HashSet<>();
        if (inner != null) {
            for (Entity e : inner) {
                contested.add(e.m_19879_());
            }
        }
        for (Entity e : outer) {
            if (!(e instanceof LivingEntity victim) || victim == attacker || !victim.m_6084_()
                    || contested.contains(e.m_19879_())) {
                continue;   // the blade itself hit this one
            }
            // struck.add runs last, so a target is recorded only once every other filter has
            // passed; each target is struck at most once per track.
            if (attacker.m_20365_(victim) || attacker.m_7307_(victim)
                    || !track.struck().add(e.m_19879_())) {
                continue;
            }
            strike(attacker, victim, phase, share);
        }
    }

    /**
     * Hits the target for {@code share} of the attacker's attack damage, after the phase's damage
     * modifier, clearing its hurt cooldown before and after the hit.
     */
    private static void strike(LivingEntity attacker, LivingEntity target, AttackAnimation.Phase phase, float share) {
        if (share <= 0.0f) {
            return;
        }
        AttributeInstance attrs = attacker.m_21051_(Attributes.f_22281_);
        // A missing attack attribute gives 0 damage, and the check below then returns without a
        // hit.
        float full = attrs == null ? 0.0f : (float) attrs.m_22135_();
        Optional<ValueModifier> m = phase == null ? Optional.empty()
            : phase.getProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER);
        if (m.isPresent()) {
            // The phase modifier applies before the share. For example, 10 attack raised to 15 by
            // the modifier, with a share of 0.4, deals 6.
            full = ValueModifier.calculator().attach(m.get()).getResult(full);
        }
        float dmg = full * share;
        if (dmg <= 0.0f) {
            return;
        }
        DamageSource src = Bursts.damage(attacker);
        // Cleared before the hit so a cooldown left by the blade's own hit cannot absorb it, and
        // cleared again afterwards so later hits are not blocked by this one.
        target.f_19802_ = 0;
        SHARE.set(share);
        try {
            // The poise hit is applied only when the hurt call reports that damage landed.
            if (target.m_6469_(src, dmg)) {
                PoiseStanceIntegration.externalHit(target, attacker, share, share);
            }
        } finally {
            // The share is restored even if the hurt call throws, so later hits on this thread
            // read 1.0.
            SHARE.set(1.0f);
        }
        target.f_19802_ = 0;
    }

    private ElementalReach() {
    }
}
