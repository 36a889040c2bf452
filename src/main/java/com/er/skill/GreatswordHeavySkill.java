package com.er.skill;

import com.er.combat.ChargeClips;
import com.er.combat.HeavyChainTracker;
import com.er.gameasset.ChargedHeavyAttackAnimation;
import com.er.gameasset.GreatswordAnimations;
import com.er.weapon.ColossusStage;
import com.er.weapon.HeavyAttacks;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.client.input.EpicFightKeyMappings;
import yesman.epicfight.network.server.SPSkillExecutionFeedback;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.modules.HoldableSkill;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * The held heavy attack of our blades. Holding plays the charge clip (or, sprinting / airborne, the
 * instant run / air heavy); releasing plays the heavy with the ticks charged. A heavy chained right after
 * another plays the second charge and attack. Clips are chosen by what the off hand holds.
 */
public class GreatswordHeavySkill extends WeaponInnateSkill implements HoldableSkill {

    /** One stance's clips: charge, attack, second charge, second attack, run heavy, air heavy. */
    public record HeavyClips(AnimationManager.AnimationAccessor<? extends StaticAnimation> charge,
                             AnimationManager.AnimationAccessor<? extends StaticAnimation> attack,
                             AnimationManager.AnimationAccessor<? extends StaticAnimation> secondCharge,
                             AnimationManager.AnimationAccessor<? extends StaticAnimation> secondAttack,
                             AnimationManager.AnimationAccessor<? extends StaticAnimation> runHeavy,
                             AnimationManager.AnimationAccessor<? extends StaticAnimation> airHeavy) {}

    /** Ticks held for a full charge. */
    static final int FULL_CHARGE_TICKS = 30;

    /** A charge in progress: its clip, the heavy it releases into, and when it began. */
    private record Charge(AnimationManager.AnimationAccessor<? extends StaticAnimation> clip,
                          AnimationManager.AnimationAccessor<? extends StaticAnimation> attack, long startedAt) {}

    /**
     * One skill instance serves every player, so each player's charge in progress lives here,
     * keyed by UUID. It is removed on release, and instant heavies never enter it.
     */
    private final Map<UUID, Charge> charging = new ConcurrentHashMap<>();
    private final HeavyClips twoHand, oneHand, powerstance;
    /** Growth stages a full charge reaches (colossus blades); 0 = none. */
    private final int stages;

    /**
     * Greatsword clips for all three stances, with stages 0 so a full charge never grows the
     * blade.
     */
    public GreatswordHeavySkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        this(builder, new HeavyClips(GreatswordAnimations.HEAVY_CHARGE, GreatswordAnimations.HEAVY_ATTACK,
                GreatswordAnimations.SECOND_CHARGE, GreatswordAnimations.SECOND_HEAVY_ATTACK,
                GreatswordAnimations.RUN_HEAVY, GreatswordAnimations.AIR_HEAVY), greatswordOneHand(), greatswordPowerstance());
    }

    /**
     * Stages 0: ColossusStage is never written by this skill.
     */
    public GreatswordHeavySkill(SkillBuilder<? extends WeaponInnateSkill> builder, HeavyClips twoHand, HeavyClips oneHand, HeavyClips powerstance) {
        this(builder, twoHand, oneHand, powerstance, 0);
    }

    public GreatswordHeavySkill(SkillBuilder<? extends WeaponInnateSkill> builder, HeavyClips twoHand, HeavyClips oneHand,
                                HeavyClips powerstance, int stages) {
        super(builder);
        this.twoHand = twoHand;
        this.oneHand = oneHand;
        this.powerstance = powerstance;
        this.stages = stages;
    }

    public static HeavyClips greatswordOneHand() {
        return new HeavyClips(GreatswordAnimations.OH_HEAVY_CHARGE, GreatswordAnimations.OH_HEAVY_ATTACK,
                GreatswordAnimations.OH_SECOND_CHARGE, GreatswordAnimations.OH_SECOND_HEAVY_ATTACK,
                GreatswordAnimations.OH_RUN_HEAVY, GreatswordAnimations.OH_AIR_HEAVY);
    }

    public static HeavyClips greatswordPowerstance() {
        return new HeavyClips(GreatswordAnimations.OH_HEAVY_CHARGE, GreatswordAnimations.OH_HEAVY_ATTACK,
                GreatswordAnimations.OH_SECOND_CHARGE, GreatswordAnimations.OH_SECOND_HEAVY_ATTACK,
                GreatswordAnimations.PS_RUN_HEAVY, GreatswordAnimations.PS_AIR_HEAVY);
    }

    /** Empty off hand: two-handed; same category in the off hand: power stance; anything else: one-handed. */
    private HeavyClips clipsFor(ServerPlayerPatch patch) {
        ServerPlayer player = patch.getOriginal();
        if (player.m_21206_().m_41619_()) return twoHand;
        CapabilityItem main = patch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        CapabilityItem off = patch.getHoldingItemCapability(InteractionHand.OFF_HAND);
        // Power stance needs exactly the main hand's category. Any other off-hand item, weapon or
        // not, gets the one-handed clips.
        return off.getWeaponCategory() == main.getWeaponCategory() ? powerstance : oneHand;
    }

    @Override
    public void startHolding(SkillContainer container) {
        ServerPlayerPatch patch = container.getServerExecutor();
        if (patch == null) return;
        ServerPlayer player = patch.getOriginal();
        long now = player.m_9236_().m_46467_();
        HeavyClips clips = clipsFor(patch);
        // Decided once at press time, with the same tick the charge records as its start.
        boolean second = HeavyChainTracker.isSecond(player.m_20148_(), now);
        Charge charge = new Charge(second ? clips.secondCharge() : clips.charge(), second ? clips.secondAttack() : clips.attack(), now);
        // sprinting or airborne: the instant heavies, no charge
        AnimationManager.AnimationAccessor<? extends StaticAnimation> instant =
                player.m_20142_() ? clips.runHeavy() : !player.m_20096_() ? clips.airHeavy() : null;
        // Instant heavies play at once with 0 ticks charged (now - now). They still carry the
        // stance's charge clip for ColossusStage, and they skip the map, so holdTick and
        // onStopHolding do nothing for them.
        if (HeavyAttacks.isInstant(instant)) {
            play(patch, new Charge(charge.clip(), instant, now), now);
            return;
        }
        // Stored before the clip plays so the next holdTick finds it. A press while an entry
        // exists replaces it.
        charging.put(player.m_20148_(), charge);
        // Stage 0 at the press, so the charge clip starts ungrown instead of at the last heavy's
        // stage.
        if (stages > 0) ColossusStage.set(player, charge.clip(), charge.attack(), 0);
        patch.playAnimationSynchronized(charge.clip(), 0.0F);
    }

    @Override
    public void holdTick(SkillContainer container) {
        ServerPlayerPatch patch = container.getServerExecutor();
        Charge charge = patch == null ? null : charging.get(patch.getOriginal().m_20148_());
        if (charge == null || stages <= 0) return;
        // Ticks since the press; the stage rises with them up to the full charge.
        long ticks = patch.getOriginal().m_9236_().m_46467_() - charge.startedAt();
        ColossusStage.set(patch.getOriginal(), charge.clip(), charge.attack(), stageFor((int) ticks));
    }

    @Override
    public void onStopHolding(SkillContainer container, SPSkillExecutionFeedback feedback) {
        ServerPlayerPatch patch = container.getServerExecutor();
        if (patch == null) return;
        // Removed before playing, so a second stop finds nothing and cannot release the heavy
        // twice.
        Charge charge = charging.remove(patch.getOriginal().m_20148_());
        // a charge cut short (hit, swapped) releases into nothing
        if (charge != null && ChargeClips.isCharging(patch)) play(patch, charge, patch.getOriginal().m_9236_().m_46467_());
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public KeyMapping getKeyMapping() {
        return EpicFightKeyMappings.WEAPON_INNATE_SKILL;
    }

    /** Plays the heavy with the ticks charged since {@code charge} began, counting it in the chain. */
    private void play(ServerPlayerPatch patch, Charge charge, long now) {
        ServerPlayer player = patch.getOriginal();
        int ticks = (int) (now - charge.startedAt());
        // The charged ticks are handed over before the attack starts playing.
        ChargedHeavyAttackAnimation.hold(patch, ticks);
        if (stages > 0) ColossusStage.set(player, charge.clip(), charge.attack(), stageFor(ticks));
        // Counted in the chain after the heavy is chosen, so the next press within the tracker's
        // window gets the second clips.
        HeavyChainTracker.advance(player.m_20148_(), now);
        patch.playAnimationSynchronized(charge.attack(), 0.0F);
    }

    /** The growth stage a charge of {@code ticks} has reached. */
    private int stageFor(int ticks) {
        // Integer division floors. With 6 stages: 10 ticks gives 60/30 = 2, 30 ticks gives 6, and
        // 45 ticks gives 9, capped to 6.
        return Math.min(stages, ticks * stages / FULL_CHARGE_TICKS);
    }
}
