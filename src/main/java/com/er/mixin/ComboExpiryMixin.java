/*
 * On the server, the head of updateContainer cancels BasicAttack's own update and reads the combo
 * counter. A counter of zero or less drops this player's tracker entry. Otherwise the tracker
 * decides expiry from world time, the two entity-state flags, whether a guard skill is held and
 * the configured grace ticks.
 */
package com.er.mixin;

import com.er.combat.ComboEntryTracker;
import com.er.config.ERConfig;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.skill.BasicAttack;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.guard.GuardSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.eventlistener.ComboCounterHandleEvent;

/**
 * Server-side combo clock: replaces {@code BasicAttack}'s own update and
 * resets the combo counter via {@code setComboCounterWithEvent} once
 * {@link ComboEntryTracker} reports that the grace window
 * ({@link ERConfig#comboGraceTicks()}) has run out. On the logical client the
 * original update runs unchanged.
 */
@Mixin(value = BasicAttack.class, remap = false)
public class ComboExpiryMixin {
    @Inject(method = "updateContainer", at = @At("HEAD"), cancellable = true, remap = false)
    private void er_animations$comboClock(SkillContainer container, CallbackInfo ci) {
        PlayerPatch<?> patch = container.getExecutor();
        // Client patches and a missing executor or player return before the cancel, so the
        // original update still runs for them.
        if (patch == null || patch.isLogicalClient() || patch.getOriginal() == null) {
            return;
        }
        // Once cancelled, the original counter update never runs on the server, so expiry depends
        // entirely on the steps below.
        ci.cancel();
        Player player = patch.getOriginal();
        int clicks = container.getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get());
        // No combo in progress, so any tracked state for this player is dropped.
        if (clicks <= 0) {
            ComboEntryTracker.clear(player.m_20148_());
            return;
        }
        boolean guard = patch.getHoldingSkill() instanceof GuardSkill;
        boolean expire = ComboEntryTracker.shouldExpire(player.m_20148_(),
                player.m_9236_().m_46467_(),
                patch.getEntityState().canBasicAttack(),
                patch.getEntityState().inaction(),
                guard,
                ERConfig.comboGraceTicks());
        if (expire) {
            // Resets the counter to 0 through the event-firing setter, with TIME_EXPIRED as the
            // cause and null as the fourth argument.
            BasicAttack.setComboCounterWithEvent(ComboCounterHandleEvent.Causal.TIME_EXPIRED,
                    container.getServerExecutor(), container, null, 0);
        }
    }
}
