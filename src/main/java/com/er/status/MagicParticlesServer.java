package com.er.status;

import java.util.Collections;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side magic-particle density: the server emits particles, so the scale
 * is applied by culling. Tracks which players have halved density ticked on and
 * thins out particle sends for them.
 */
public final class MagicParticlesServer {
    private MagicParticlesServer() {}

    /**
     * Keyed by UUID. A player is in the set only while halved density is on, and absence means
     * full density.
     */
    private static final Set<UUID> HALVED = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Random RND = new Random();

    public static void set(ServerPlayer player, boolean halvedFlag) {
        if (halvedFlag) HALVED.add(player.m_20148_());
        else HALVED.remove(player.m_20148_());
    }

    public static boolean halved(ServerPlayer player) {
        return HALVED.contains(player.m_20148_());
    }

    public static boolean halved(UUID id) {
        return HALVED.contains(id);
    }

    /**
     * Sends the particles to every player within 32 blocks. For players with halved
     * density, bursts (count > 0) are sent at half count (at least 1) and single
     * particles (count == 0) are kept only ~50% of the time.
     */
    public static <T extends ParticleOptions> void send(ServerLevel level, T particle,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Sends go out per player so each viewer can get a different density.
        for (ServerPlayer player : level.m_6907_()) {
            // ~32-block radius
            if (player.m_20275_(x, y, z) > 1024.0) continue;
            boolean halved = halved(player);
            if (count == 0) {
                // A single particle is dropped half the time for halved viewers and always kept
                // for others.
                if (halved && RND.nextBoolean()) continue;
                level.m_8624_(player, particle, false, x, y, z, 0, dx, dy, dz, speed);
            } else {
                // The minimum of 1 keeps halved bursts from vanishing. For example, count 5
                // becomes 2 and count 1 stays 1, not 0.
                int actual = halved ? Math.max(1, count / 2) : count;
                level.m_8624_(player, particle, false, x, y, z, actual, dx, dy, dz, speed);
            }
        }
    }
}
