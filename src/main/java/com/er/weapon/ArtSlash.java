/*
 * Spawns a slash projectile for a weapon art in one of two ways. throwFor picks a palette from an
 * element name, offers the throw to a compat spear or crescent thrower first, and otherwise builds
 * a SlashProjectile aimed along the given heading. fire builds one from a Spec, using the caster's
 * look direction and attack damage attribute. Both only add the projectile on the non-client side
 * of the level.
 */
package com.er.weapon;

import com.er.ERAnimations;
import com.er.compat.ArtsArc;
import com.er.compat.ArtsSpear;
import com.er.entity.SlashPalette;
import com.er.entity.SlashProjectile;
import com.er.entity.SlashShape;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Throws slash projectiles for weapon arts.
 */
public final class ArtSlash {

    // only the first few throws are logged
    private static int throwsLogged;

    private ArtSlash() {}

    /**
     * Throws a crescent or spearhead from origin along heading. Compat throwers
     * get the first chance; otherwise a SlashProjectile is spawned. Returns
     * whether something was thrown.
     */
    public static boolean throwFor(LivingEntity caster, Vec3 origin, Vec3 heading, String element, float roll,
                                   float damage, double poiseMultiplier, double stanceMultiplier,
                                   boolean big, boolean spear) {
        // A null argument or a heading with squared length under 1e-6 returns false before
        // anything is built.
        if (caster == null || caster.m_9236_().f_46443_ || origin == null || heading == null
                || heading.m_82556_() < 1e-6) return false;

        SlashPalette palette = SlashPalette.byElement(element);

        // Spears go only to the spear thrower and crescents only to the crescent thrower. Damage
        // is floored at 0.5, so 0.2 arrives as 0.5.
        if (spear && ArtsSpear.throwSpear(caster, palette, origin, heading, big, Math.max(0.5F, damage))) return true;
        if (!spear && ArtsArc.throwCrescent(caster, palette, origin, heading, roll, Math.max(0.5F, damage))) return true;

        // The second byte is always 1 here, where fire passes spec.vertical().
        SlashProjectile slash = new SlashProjectile(caster.m_9236_(), caster, big ? (byte) 1 : 0, (byte) 1,
                palette, spear ? SlashShape.SPEAR : SlashShape.CRESCENT, Math.max(0.5F, damage))
                .withPoise(poiseMultiplier, stanceMultiplier);

        // A NaN roll leaves the projectile's own roll in place.
        if (!Float.isNaN(roll)) slash.withRoll(roll);

        Vec3 dir = heading.m_82541_();
        slash.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        // Big throws move slower: 0.95 times the unit direction against 1.15.
        slash.m_20256_(dir.m_82490_(big ? 0.95 : 1.15));
        // Yaw is atan2(-x, z) and pitch is -asin(y) in degrees, so dir (-1,0,0) gives yaw 90 and
        // pitch 0. The y clamp keeps asin from returning NaN through rounding.
        slash.m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        slash.m_146926_((float) Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, dir.f_82480_)))));
        boolean live = caster.m_9236_().m_7967_(slash);

        // The count is static, so only the first three throws since class load are logged.
        if (throwsLogged < 3) {
            throwsLogged++;
            ERAnimations.LOGGER.info("[arc door] {} {} rolled {} from {} along {} - live: {}",
                    palette, spear ? "spearhead" : "crescent", roll, origin, dir, live);
        }
        return live;
    }

    /**
     * Where an art's projectile starts and how it flies.
     */
    public record Spec(float damageMultiplier, double poiseMultiplier, double stanceMultiplier,
                       boolean big, boolean vertical, float speed, double forward, double down,
                       SlashPalette palette, SlashShape shape, int lifeTicks, boolean sparksOnly) {}

    public static void fire(LivingEntity caster, Spec spec) {
        if (caster.m_9236_().f_46443_) return;

        // start ahead of the eyes and a little down, flying along the look vector
        Vec3 look = caster.m_20154_().m_82541_();
        // With forward 1.5 and down 0.3, the start is 1.5 blocks ahead of the eyes and 0.3 below.
        Vec3 origin = caster.m_146892_().m_82549_(look.m_82490_(spec.forward())).m_82492_(0, spec.down(), 0);

        // damage scales with the caster's attack damage attribute
        double attack = caster.m_21133_(Attributes.f_22281_);
        // Unlike throwFor, there is no 0.5 floor: attack 7 times multiplier 1.5 gives 10.5.
        float damage = (float) (attack * spec.damageMultiplier());

        SlashProjectile slash = new SlashProjectile(caster.m_9236_(), caster, spec.big() ? (byte) 1 : 0,
                spec.vertical() ? (byte) 1 : 0, spec.palette(), spec.shape(), damage)
                .withPoise(spec.poiseMultiplier(), spec.stanceMultiplier())
                .withLife(spec.lifeTicks());

        if (spec.sparksOnly()) slash.sparksOnly();

        slash.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        slash.m_20256_(look.m_82490_(spec.speed()));
        // Rotation is copied from the caster rather than derived from the velocity.
        slash.m_146922_(caster.m_146908_());
        slash.m_146926_(caster.m_146909_());
        caster.m_9236_().m_7967_(slash);
    }
}
