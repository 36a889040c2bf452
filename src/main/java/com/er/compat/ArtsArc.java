package com.er.compat;

import com.er.entity.SlashPalette;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * bks_weapon_arts' own crescent thrower, asked first for every crescent.
 */
public final class ArtsArc {

    /**
     * The parameters match what a weapon-arts thrower would need. They are unused while the result
     * is false.
     */
    private ArtsArc() {
    }

    /** True when the weapon-arts mod threw the crescent itself. */
    public static boolean throwCrescent(LivingEntity caster, SlashPalette palette, Vec3 origin, Vec3 heading,
                                        float rollDeg, float damage) {
        return false;   // bks_weapon_arts is not installed here, so our own SlashProjectile is thrown
    }
}
