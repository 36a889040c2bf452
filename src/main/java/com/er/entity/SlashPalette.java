package com.er.entity;

import com.er.particle.ERParticles;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;

/**
 * The colour family of a slash projectile, one per element, with the sparks it sheds.
 */
public enum SlashPalette {
    /**
     * Ordinals travel as bytes in SlashProjectile's synced data, so reordering these constants
     * changes what an existing ordinal decodes to.
     */
    FIRE(ERParticles.ARC_FIRE),
    FROST(ERParticles.ARC_FROST),
    HOLY(ERParticles.SLASH_HOLY_SPARK),
    MAGIC(ERParticles.SLASH_MAGIC_SPARK),
    DARK(ERParticles.ARC_DARK),
    BLOOD(ERParticles.ARC_BLOOD),
    POISON(ERParticles.ARC_POISON),
    WIND(ERParticles.ARC_WIND),
    BOLT(ERParticles.SLASH_BOLT_SPARK);

    /**
     * A Supplier, so the particle type is resolved when spark() is called and not when the enum
     * initialises.
     */
    private final Supplier<SimpleParticleType> spark;

    SlashPalette(Supplier<SimpleParticleType> spark) {
        this.spark = spark;
    }

    /** The spark particle of this palette. */
    public SimpleParticleType spark() {
        return spark.get();
    }

    /** The palette of an element name (fire, frost, holy, magic, dark, blood, poison, wind, bolt); MAGIC otherwise. */
    public static SlashPalette byElement(String element) {
        for (SlashPalette p : values()) {
            // Matching ignores case. A null or unknown element falls through to MAGIC.
            if (p.name().equalsIgnoreCase(element)) {
                return p;
            }
        }
        return MAGIC;
    }
}
