package com.er.vfx.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Where an Art is cast from: the ground under the wielder, or a point on the blade whose origin and
 * pitch are put in force for the casts made inside {@link #castFrom}. Server thread only.
 */
public final class ArtOrigin {

    /** How far below the feet the ground is looked for. */
    private static final int GROUND_SEARCH = 32;

    /**
     * Plain statics, not per-thread, hence server thread only. A null origin and a NaN pitch mean
     * none is in force.
     */
    private static Vec3 origin;
    private static float pitch = Float.NaN;

    private ArtOrigin() {
    }

    /** The point on the ground below the wielder (its feet when nothing is found). */
    public static Vec3 ground(LivingEntity wielder) {
        Vec3 feet = wielder.m_20182_();
        if (wielder.m_20096_()) {
            return feet;
        }
        // Steps down a block at a time from the floor of the feet's y. E.g. feet at 70.6 check the
        // block at 69, then 68, and so on. The returned y is the top of the block that passed.
        for (int down = 0; down < GROUND_SEARCH; down++) {
            double y = Math.floor(feet.f_82480_) - down;
            if (!wielder.m_9236_().m_46859_(BlockPos.m_274561_(feet.f_82479_, y - 1.0, feet.f_82481_))) {
                return new Vec3(feet.f_82479_, y, feet.f_82481_);
            }
        }
        return feet;
    }

    /** The point {@code forward} along the look and {@code drop} below the eyes. */
    public static Vec3 blade(LivingEntity wielder, double forward, double drop) {
        return wielder.m_146892_().m_82549_(wielder.m_20154_().m_82490_(forward)).m_82492_(0.0, drop, 0.0);
    }

    /** Runs the action with this origin and pitch in force, restoring the previous ones afterwards. */
    public static void castFrom(Vec3 at, float pitchDeg, Runnable action) {
        // Saved and restored in finally, so nested casts and thrown exceptions leave the outer
        // origin and pitch in force.
        Vec3 prevOrigin = origin;
        float prevPitch = pitch;
        origin = at;
        pitch = pitchDeg;
        try {
            action.run();
        } finally {
            origin = prevOrigin;
            pitch = prevPitch;
        }
    }

    /** The origin in force, else the point in front of the caster's eyes. */
    static Vec3 origin(LivingEntity caster) {
        // Outside castFrom, one block ahead of the eyes along the look.
        return origin != null ? origin : blade(caster, 1.0, 0.0);
    }

    /** The caster's heading turned {@code yawOffset} degrees, at the pitch in force (its own pitch outside a cast). */
    static Vec3 heading(LivingEntity caster, float yawOffset) {
        // A NaN pitch (none in force) falls back to the caster's own pitch.
        return Vec3.m_82498_(Float.isNaN(pitch) ? caster.m_146909_() : pitch, caster.m_146908_() + yawOffset);
    }
}
