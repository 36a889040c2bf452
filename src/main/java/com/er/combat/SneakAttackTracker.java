package com.er.combat;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.DodgeAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** Server-side memory of when each player's dodge roll ended, for the post-dodge sneak attack. */
public final class SneakAttackTracker {

    /** How long after a dodge ends the next attack opens with the sneak attack. */
    static final long WINDOW_TICKS = 10L;

    /**
     * Players seen dodging on an earlier tick. This lets the end be detected as a transition.
     */
    private static final Set<UUID> DODGING = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, Long> DODGE_ENDED_AT = new ConcurrentHashMap<>();

    private SneakAttackTracker() {}

    /** Watches each server player's dodge: the tick it stops playing is recorded as its end. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        AnimationPlayer playing = patch == null ? null : patch.getAnimator().getPlayerFor(null);
        // An animation that is still held but has ended counts as not dodging, so the end is
        // stamped on the tick isEnd turns true.
        boolean dodging = playing != null && !playing.isEnd() && playing.getAnimation() != null
                && playing.getAnimation().get() instanceof DodgeAnimation;
        UUID id = player.m_20148_();
        if (dodging) {
            DODGING.add(id);
        } else if (DODGING.remove(id)) {
            DODGE_ENDED_AT.put(id, player.m_9236_().m_46467_());
        }
    }

    /** True within {@link #WINDOW_TICKS} after the player's last dodge ended. */
    public static boolean inPostDodgeWindow(UUID player, long gameTime) {
        Long ended = DODGE_ENDED_AT.get(player);
        // The window is inclusive: a dodge that ended at tick 200 keeps it open through tick 210.
        // Only the latest dodge is kept.
        return ended != null && gameTime - ended <= WINDOW_TICKS;
    }
}
