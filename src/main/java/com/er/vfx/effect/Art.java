package com.er.vfx.effect;

import com.er.combat.ElementalSlash;
import com.er.entity.SlashPalette;
import com.er.vfx.VfxDensity;
import com.er.weapon.ArtSlash;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The Arts a weapon-art slot can cast, each with its element. What an Art does follows its name:
 * waves burst around the caster, spears, beams, orbs and volleys throw spearheads, moonveils throw a
 * crescent, the elemental slash sweeps the arc in front.
 */
public enum Art {
    /**
     * The string is the element passed to SlashPalette and ArtSlash. What a constant casts is
     * chosen from its name in cast, so renaming one can change its behaviour.
     */
    WAVE_OF_CINDERS("fire"), WAVE_OF_THE_DEEP("magic"), WAVE_OF_GALES("wind"), WAVE_OF_THE_VOID("dark"),
    WAVE_OF_RIME("frost"),
    ELEMENTAL_SLASH("fire"),
    MOONVEIL("magic"), MOONVEIL_FIRE("fire"), MOONVEIL_ICE("frost"), MOONVEIL_BOLT("bolt"), MOONVEIL_HOLY("holy"),
    MOONVEIL_VOID("dark"),
    FLAME_SPEAR("fire"), GRACE_SPEAR("holy"), SPARK_SPEAR("bolt"), DREAD_SPEAR("dark"), FROST_SPEAR("frost"),
    DEATH_RAY("blood"), SUNBEAM("holy"), SPIRIT_ORB("magic"), VOLLEY("wind"),
    TRIPLE_LANCE("magic");

    private static final double WAVE_RADIUS = 3.5;
    // the sweep of the elemental slash: reach, inner gap and arc width
    private static final double SLASH_REACH = 4.5;
    private static final double SLASH_ARC = 140.0;
    // yaw between the spears of a volley or a triple lance
    private static final float FAN_DEGREES = 8.0F;

    private final String element;

    Art(String element) {
        this.element = element;
    }

    /** Casts this Art from {@code from} (the ground under the wielder) or the origin in force. */
    public void cast(ServerLevel level, LivingEntity wielder, Vec3 from, float damage) {
        String n = name();
        // Dispatch by name: a WAVE prefix, the exact ELEMENTAL_SLASH, a MOONVEIL prefix, and
        // everything else throws spearheads.
        if (n.startsWith("WAVE")) {
            // a wave is a denser burst than a plain hit
            VfxDensity.withFactor(1.5, () -> {
                // The hit is centred half a block above the cast point.
                Bursts.hit(level, wielder, from.m_82520_(0.0, 0.5, 0.0), WAVE_RADIUS, damage);
                VfxDensity.send(level, SlashPalette.byElement(element).spark(), from.f_82479_, from.f_82480_ + 0.2,
                        from.f_82481_, 24, WAVE_RADIUS * 0.5, 0.1, WAVE_RADIUS * 0.5, 0.05);
            });
        } else if (this == ELEMENTAL_SLASH) {
            // 0.0 is the inner gap: the sweep starts at the wielder.
            ElementalSlash.sweep(level, wielder, SLASH_REACH, 0.0, SLASH_ARC, damage);
        } else if (n.startsWith("MOONVEIL")) {
            moonveilFor(level, wielder, from, damage, this, 0.0F);
        } else {
            // True for DEATH_RAY, SUNBEAM and SPIRIT_ORB.
            boolean big = n.endsWith("RAY") || n.endsWith("BEAM") || n.endsWith("ORB");
            // Each spear turns (i - (count - 1) / 2) × 8 degrees. With 3 spears that is -8, 0 and
            // +8; a single spear goes straight ahead.
            int count = this == VOLLEY || this == TRIPLE_LANCE ? 3 : 1;
            for (int i = 0; i < count; i++) {
                ArtSlash.throwFor(wielder, ArtOrigin.origin(wielder),
                        ArtOrigin.heading(wielder, (i - (count - 1) * 0.5F) * FAN_DEGREES), element, Float.NaN,
                        damage, 1.0, 1.0, big, true);
            }
        }
    }

    /** Throws a moonveil crescent of the Art's element, rolled by {@code rollDeg}. */
    public static void moonveilFor(ServerLevel level, LivingEntity wielder, Vec3 from, float damage, Art art,
                                   float rollDeg) {
        // Thrown from the origin in force, straight along the heading, with the given roll.
        ArtSlash.throwFor(wielder, ArtOrigin.origin(wielder), ArtOrigin.heading(wielder, 0.0F), art.element, rollDeg,
                damage, 1.0, 1.0, false, false);
    }
}
