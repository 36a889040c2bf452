package com.er.vfx;

import com.er.status.MagicParticlesServer;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;

/**
 * VFX particle-count scaling shared by all server-spawned (broadcast) effects.
 *
 * One knob. All broadcast counts are multiplied by 0.35 (-65%) and the current
 * effect factor, then rounded (at least 1). Single/tiny particles (count 0 or 1)
 * are left untouched so sparse trails don't vanish. The effect factor is a plain
 * static, so use it from the server thread only.
 */
public final class VfxDensity {
    public static final double DENSITY = 0.35;

    private VfxDensity() {}

    /** Current density multiplier (1 = normal), set temporarily by {@link #withFactor}. */
    private static double effectFactor = 1.0;

    /** Runs {@code action} with every broadcast's density multiplied by {@code factor},
     * restoring the previous factor afterwards. */
    public static void withFactor(double factor, Runnable action) {
        // Nested calls replace the factor rather than multiply it. The finally block restores the
        // outer value even if the action throws.
        double prev = effectFactor;
        effectFactor = factor;
        try {
            action.run();
        } finally {
            effectFactor = prev;
        }
    }

    /** Scaled particle count; {@code <= 1} passes through unchanged. Reflects the
     * current {@link #withFactor}. */
    public static int scale(ServerLevel level, int count) {
        // Counts 0 and 1, and negative counts, are returned unchanged.
        if (count <= 1) return count;
        // With factor 1, count 10 gives round(3.5) = 4 and count 2 gives round(0.7) = 1. With
        // factor 0.5, count 10 gives 2. Because of the max, a count above 1 never scales to 0,
        // even with factor 0.
        return Math.max(1, (int) Math.round(count * DENSITY * effectFactor));
    }

    /** Sends particles with a density-scaled count through {@link MagicParticlesServer}.
     * {@code count == 0} (single particle) is passed on unscaled. Skips sends whose
     * scaled count is not positive. */
    public static <T extends ParticleOptions> void send(ServerLevel level, T particle,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (level == null) return;
        // Count 0 skips density scaling. It still gets the per-player halving in
        // MagicParticlesServer.
        if (count == 0) {
            MagicParticlesServer.send(level, particle, x, y, z, 0, dx, dy, dz, speed);
            return;
        }
        int n = scale(level, count);
        // Only a negative count reaches this point with n <= 0.
        if (n <= 0) return;
        MagicParticlesServer.send(level, particle, x, y, z, n, dx, dy, dz, speed);
    }
}
