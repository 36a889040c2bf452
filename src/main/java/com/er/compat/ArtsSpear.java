package com.er.compat;

import com.er.entity.SlashPalette;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * bks_weapon_arts' own spear thrower, asked first for every spear volley.
 */
public final class ArtsSpear {

    /**
     * Same shape as ArtsArc.throwCrescent, with big in place of the roll. Every argument is
     * unused.
     */
    private ArtsSpear() {
    }

    /** True when the weapon-arts mod threw the spear itself. */
    public static boolean throwSpear(LivingEntity caster, SlashPalette palette, Vec3 origin, Vec3 heading,
                                     boolean big, float damage) {
        return false;   // bks_weapon_arts is not installed here, so our own SlashProjectile is thrown
    }
}
