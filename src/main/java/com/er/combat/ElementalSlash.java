package com.er.combat;

import com.er.status.ERNetwork;
import com.er.vfx.Sfx;
import com.er.vfx.effect.Bursts;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * The elemental slash: a replicated wake effect sent to clients, and a damaging arc (the sweep)
 * in front of the caster.
 */
public final class ElementalSlash {

    private ElementalSlash() {
    }

    /** The wake effect key for an art school; "default" when there is none. */
    public static String wakeKey(ArtVariants.ArtSchool school) {
        // A null school gives "default". The switch has no default branch, so as a switch
        // expression over an enum it must list every school; a new school fails to compile until
        // it is mapped here.
        if (school == null) {
            return "default";
        }
        return switch (school) {
            case FIRE -> "fiery";
            case FROST -> "frosty";
            case HOLY -> "holy";
            case MOON -> "magic";
            case VOID -> "dark";
            case DEEP -> "occult";
            case DEATH -> "bloody";
            case GALE -> "poisonous";
            case STORM -> "storm";
        };
    }

    /**
     * Ask the clients to draw the wake for this caster. Server side only; sent to the caster and
     * everyone tracking it.
     */
    public static void begin(LivingEntity caster, String wakeKey, int ticks) {
        // Returning when f_46443_ is set keeps the packet send on the server side only, and a null
        // caster sends nothing.
        if (caster == null || caster.m_9236_().f_46443_) {
            return;
        }
        ERNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> caster),
                new SlashMessage(caster.m_19879_(), wakeKey, ticks));
    }

    /**
     * Harm every target inside the horizontal arc in front of the caster, between {@code reachMin}
     * and {@code reach} (plus half the target's width).
     */
    public static void sweep(ServerLevel level, LivingEntity caster, double reach, double reachMin,
            double arcDegrees, float damage) {
        Vec3 mid = caster.m_20182_().m_82520_(0.0, caster.m_20206_() * 0.55, 0.0);
        Vec3 forward = caster.m_20154_();
        Vec3 flat = new Vec3(forward.f_82479_, 0.0, forward.f_82481_);
        // A facing with almost no horizontal part would normalise to nothing, so it falls back to
        // +X to keep the arc test defined.
        if (flat.m_82556_() < 1.0e-6) {
            flat = new Vec3(1.0, 0.0, 0.0);
        }
        flat = flat.m_82541_();
        // For example, a 90 degree arc gives cosHalf = cos 45° ≈ 0.707. A target whose unit
        // horizontal direction has a dot product below that with the facing is outside the arc.
        double cosHalf = Math.cos(Math.toRadians(arcDegrees * 0.5));

        int struck = 0;
        for (LivingEntity target : Bursts.targets(level, caster, mid, reach)) {
            Vec3 towards = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(mid);
            Vec3 horizontal = new Vec3(towards.f_82479_, 0.0, towards.f_82481_);
            double distance = horizontal.m_82553_();
            // The outer bound grows by half the target's width, so a wide target whose edge
            // reaches the arc still counts. With reach 3 and width 0.6 the bound is 3.3. The inner
            // bound reachMin is not widened.
            if (distance < reachMin || distance > reach + target.m_20205_() * 0.5) {
                continue;
            }
            if (horizontal.m_82541_().m_82526_(flat) < cosHalf) {
                continue;
            }
            Bursts.hit(level, caster, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0), 0.6, damage);
            struck++;
        }

        // The sound plays even when nothing was struck; pitch is 0.8 after a hit and 0.95 on a
        // miss.
        Sfx.play(level, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.2F, struck > 0 ? 0.8F : 0.95F);
    }
}
