package com.er.vfx.effect;

import com.er.vfx.VfxDensity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Area hits for weapon arts: who stands in a burst, and striking them.
 */
public final class Bursts {

    private Bursts() {
    }

    /** Living entities within {@code radius} of the centre, other than the caster and its allies. */
    public static List<LivingEntity> targets(ServerLevel level, LivingEntity caster, Vec3 centre, double radius) {
        // The box query only prefilters. The final test grows each target's own box by the radius,
        // so reach is measured to the hitbox's edge: a large mob counts when its edge is within
        // radius of the centre.
        return level.m_6443_(LivingEntity.class, new AABB(centre, centre).m_82400_(radius),
                e -> e != caster && e.m_6084_() && !caster.m_7307_(e)
                        && e.m_20191_().m_82400_(radius).m_82390_(centre));
    }

    /** Damages every target within {@code radius} of {@code at} and puffs particles there. */
    public static void hit(ServerLevel level, LivingEntity caster, Vec3 at, double radius, float damage) {
        for (LivingEntity target : targets(level, caster, at, radius)) {
            // Every target takes the full damage from the same source; there is no falloff with
            // distance.
            target.m_6469_(damage(caster), damage);
        }
        // Particle count scales with radius, at least 2: a radius of 3.5 gives 14.
        VfxDensity.send(level, ParticleTypes.f_123766_, at.f_82479_, at.f_82480_, at.f_82481_,
                Math.max(2, (int) (radius * 4)), radius * 0.4, 0.2, radius * 0.4, 0.0);
    }

    /**
     * The plain mob or player attack source: not Epic Fight's, so ElementalReach does not scale it
     * a second time.
     */
    public static DamageSource damage(LivingEntity attacker) {
        return attacker instanceof Player player ? attacker.m_269291_().m_269075_(player)
                : attacker.m_269291_().m_269333_(attacker);
    }
}
