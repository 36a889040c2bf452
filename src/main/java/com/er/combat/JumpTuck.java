package com.er.combat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player jump lift, kept in separate maps for the client and the server side.
 *
 * <p>Stored values are quantised to {@link #QUANTUM} and capped at {@link #MAX_LIFT}.
 */
public final class JumpTuck {

    /** The step lift values are rounded to: 1/64 of a block. */
    public static final float QUANTUM = 1.0F / 64.0F;
    /** The largest lift that is ever stored. */
    public static final float MAX_LIFT = 0.60F;

    private JumpTuck() {
    }

    /**
     * Separate maps keep a client and a server running in one process from overwriting each
     * other's entry for the same UUID.
     */
    private static final Map<UUID, Float> CLIENT = new ConcurrentHashMap<>();
    private static final Map<UUID, Float> SERVER = new ConcurrentHashMap<>();

    private static Map<UUID, Float> side(Entity entity) {
        return entity.m_9236_().m_5776_() ? CLIENT : SERVER;
    }

    /** Rounds to the nearest {@link #QUANTUM} and caps at {@link #MAX_LIFT}; non-positive or NaN gives 0. */
    public static float quantise(float lift) {
        // Written as !(lift > 0) so that NaN, which fails every comparison, also yields 0.
        if (!(lift > 0.0F)) {
            return 0.0F;
        }
        // For example, 0.3 / (1/64) = 19.2, which rounds to 19 and gives 19/64 ≈ 0.297. A value of
        // 0.7 rounds to 45/64 ≈ 0.703 and is then capped to 0.6, which is not itself a multiple of
        // QUANTUM.
        float q = Math.round(lift / QUANTUM) * QUANTUM;
        return Math.min(q, MAX_LIFT);
    }

    /** The stored lift for a player, or 0 when there is none or the player can't use it right now. */
    public static float lift(Entity entity) {
        if (entity instanceof Player p) {
            Float stored = side(p).get(p.m_20148_());
            if (stored == null) {
                return 0.0F;
            }
            // No lift while riding, in water or lava, climbing, gliding, flying or spectating.
            if (p.m_20159_() || p.m_20069_() || p.m_20077_()
                    || p.m_6147_() || p.m_21255_() || p.m_150110_().f_35935_
                    || p.m_5833_()) {
                return 0.0F;
            }
            return stored;
        }
        return 0.0F;
    }

    /** Stores the quantised lift; a non-positive result removes the entry. */
    public static void set(Entity entity, float lift) {
        float q = quantise(lift);
        // A lift below half a quantum (1/128) rounds to 0, so it removes the entry rather than
        // storing zero.
        if (q <= 0.0F) {
            side(entity).remove(entity.m_20148_());
        } else {
            side(entity).put(entity.m_20148_(), q);
        }
    }

    /** Removes any stored lift for this entity. */
    public static void clear(Entity entity) {
        side(entity).remove(entity.m_20148_());
    }
}
