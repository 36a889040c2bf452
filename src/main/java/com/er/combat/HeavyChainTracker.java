package com.er.combat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Server-side count of heavies chained since the player's last basic attack. */
public final class HeavyChainTracker {

    /** A heavy started this long after the previous one still continues the chain. */
    private static final long CHAIN_TICKS = 60L;

    private record Chain(int count, long lastAt) {}

    private static final Map<UUID, Chain> CHAINS = new ConcurrentHashMap<>();

    private HeavyChainTracker() {}

    /** Whether the next heavy is a chained (second) heavy: an odd count and the last one recent. */
    public static boolean isSecond(UUID player, long gameTime) {
        Chain c = CHAINS.get(player);
        // An odd count means the last heavy opened a pair. With count 1 at tick 100, a heavy at
        // 160 is second and one at 161 is not.
        return c != null && c.count() % 2 == 1 && gameTime - c.lastAt() <= CHAIN_TICKS;
    }

    /** Counts a heavy played now. */
    public static void advance(UUID player, long gameTime) {
        // Every later heavy increments the count and restamps the time, whatever the gap. Only
        // reset() removes the entry.
        CHAINS.merge(player, new Chain(1, gameTime), (old, n) -> new Chain(old.count() + 1, gameTime));
    }

    /** Forgets the chain (a basic attack breaks it). */
    public static void reset(UUID player) {
        CHAINS.remove(player);
    }
}
