package com.er.combat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server-side memory of when each player's combo chain window opened, so a window left open too
 * long can expire.
 */
public final class ComboEntryTracker {

    /** player UUID → gameTime the chain window opened. */
    private static final Map<UUID, Long> CHAIN_OPENED_AT = new ConcurrentHashMap<>();

    private ComboEntryTracker() {
    }

    /**
     * Drops any open-marker, so the age clock restarts on the next tick the window is seen open.
     */
    public static void arm(UUID player, long gameTime) {
        CHAIN_OPENED_AT.remove(player);
    }

    /** Forgets the player's open-marker. */
    public static void clear(UUID player) {
        CHAIN_OPENED_AT.remove(player);
    }

    /**
     * Should the player's chain window expire? Always while guarding; otherwise once the window
     * (able to basic-attack and not in an inaction state) has stayed open longer than
     * {@code graceTicks}. Leaving that state clears the marker without expiring.
     */
    public static boolean shouldExpire(UUID player, long gameTime,
                                       boolean canBasicAttack, boolean inaction,
                                       boolean guarding, int graceTicks) {
        // Guarding always expires the window and forgets the marker.
        if (guarding) {
            CHAIN_OPENED_AT.remove(player);
            return true;
        }
        if (canBasicAttack && !inaction) {
            // putIfAbsent keeps the first tick the window was seen open. If it opened at 100 with
            // graceTicks 10, tick 110 does not expire and tick 111 does.
            Long opened = CHAIN_OPENED_AT.putIfAbsent(player, gameTime);
            long start = (opened == null) ? gameTime : opened;
            // A clock that went backwards restarts the window from now.
            if (gameTime - start < 0) {
                CHAIN_OPENED_AT.put(player, gameTime);
                return false;
            }
            if (gameTime - start > graceTicks) {
                CHAIN_OPENED_AT.remove(player);
                return true;
            }
            return false;
        }
        // Window not open: nothing to expire.
        CHAIN_OPENED_AT.remove(player);
        return false;
    }

}
