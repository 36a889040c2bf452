/*
 * Spawns server-side particle effects tied to weapons. Periodic ambient flurries are chosen from a
 * weapon property or a legendary unique power, and a one-off flare on a victim is chosen from the
 * applied status. Both ambient paths map their input to a particle and pass it to a shared
 * spawner, which throttles each entity through a weak-keyed map of next allowed game ticks. Inputs
 * that map to no particle produce nothing, and so does a level that is not a server level.
 */
package com.er.weapon;

import com.er.particle.ERParticles;
import com.er.status.StatusType;
import com.er.vfx.VfxDensity;

import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Ambient and on-hit particle effects for weapon properties and unique powers.
 */
final class PropertyAura {

    /** Flurry cooldown window - both bounds in ticks, so the re-armed delay is minimum + jitter (0 - this bound). */
    private static final int COOLDOWN_MIN_TICKS = 200;
    /**
     * With a jitter draw of 50 at game tick 1000, the next flurry is allowed from tick 1250.
     */
    private static final int COOLDOWN_JITTER_TICKS = 200;

    private PropertyAura() {
    }

    /**
     * Holds one cooldown per entity, shared by property and legendary flurries, so an entity with
     * both still gets one flurry per window. Weak keys let an entry go once nothing else
     * references the entity.
     */
    private static final WeakHashMap<LivingEntity, Long> NEXT_ALLOWED_TICK = new WeakHashMap<>();

    /**
     * Ambient flurry for the weapon's property.
     */
    static void ambient(LivingEntity entity, WeaponProperty property) {
        if (property == null) {
            return;
        }
        // Unlisted properties fall to null, which spawnFlurry treats as nothing to show. MAGIC and
        // OCCULT share the moon spark.
        ParticleOptions particle = switch (property) {
            case FROSTY -> ERParticles.FROSTBITE.get();
            case FIERY -> ERParticles.EMBER.get();
            case DARK -> ERParticles.DARK.get();
            case HOLY -> ERParticles.SLASH_HOLY_SPARK.get();
            case BLOODY -> ERParticles.BLEEDING.get();
            case POISONOUS -> ERParticles.POISON.get();
            case MAGIC -> ERParticles.SLASH_MOON_SPARK.get();
            case OCCULT -> ERParticles.SLASH_MOON_SPARK.get();
            case GLINTSTONE -> ERParticles.SLASH_MAGIC_SPARK.get();
            default -> null;
        };
        // Frost and blood particles spawn without speed
        double speed = (property == WeaponProperty.FROSTY || property == WeaponProperty.BLOODY) ? 0.0 : 0.01;
        spawnFlurry(entity, particle, speed);
    }

    /**
     * Ambient flurry for a legendary unique power.
     */
    static void ambientLegendary(LivingEntity entity, UniquePower power) {
        if (power == null) {
            return;
        }
        ParticleOptions particle = switch (power) {
            case CRUCIBLE -> ERParticles.EMBER.get();
            case GOLDEN_ORDER -> ERParticles.SLASH_HOLY_SPARK.get();
            case DARK_MOON -> ERParticles.SLASH_MOON_SPARK.get();
            default -> null;
        };
        // Legendary flurries always drift at 0.01, unlike the frost and blood properties.
        spawnFlurry(entity, particle, 0.01);
    }

    /**
     * On-hit flare of the applied status at the victim's torso.
     */
    static void hitBurst(LivingEntity victim, StatusType status, boolean heavy) {
        // Client-side levels are skipped, and the pattern binding supplies the server level used
        // for sending.
        if (status == null || !(victim.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        ParticleOptions particle = switch (status) {
            case FROSTBITE -> ERParticles.FROSTBITE.get();
            case FIRE -> ERParticles.EMBER.get();
            case DARK -> ERParticles.DARK.get();
            case BLEEDING -> ERParticles.BLEEDING.get();
            case POISON -> ERParticles.POISON.get();
            default -> null;
        };
        if (particle == null) {
            return;
        }
        // The flare is centred on the victim horizontally and sits at 55% of its height. Heavy
        // hits request 9 particles and other hits 5, with spread 0.25/0.3/0.25 and speed 0.03.
        VfxDensity.send(level, particle, victim.m_20185_(), victim.m_20227_(0.55), victim.m_20189_(),
                heavy ? 9 : 5, 0.25, 0.3, 0.25, 0.03);
    }

    private static void spawnFlurry(LivingEntity entity, ParticleOptions particle, double speed) {
        if (particle == null || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        long now = level.m_46467_();
        // The Long.MIN_VALUE default means an entity with no entry always passes the check below.
        long nextAllowed = NEXT_ALLOWED_TICK.getOrDefault(entity, Long.MIN_VALUE);
        // Calls inside the window return without touching the map, so frequent calls do not push
        // the next flurry further out.
        if (now < nextAllowed) {
            return;
        }
        // Re-arm after a jittered per-entity cooldown
        NEXT_ALLOWED_TICK.put(entity, now + COOLDOWN_MIN_TICKS + level.m_213780_().m_188503_(COOLDOWN_JITTER_TICKS));
        // Emits from 55% of eye height above the feet, moved 0.8 blocks along the look direction,
        // so the flurry appears in front of the entity.
        Vec3 pos = entity.m_20182_().m_82520_(0.0, entity.m_20192_() * 0.55, 0.0)
                .m_82549_(entity.m_20154_().m_82490_(0.8));
        VfxDensity.send(level, particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.15, 0.1, 0.15, speed);
    }
}
