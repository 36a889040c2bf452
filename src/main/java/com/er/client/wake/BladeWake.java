package com.er.client.wake;

import com.er.client.MagicParticles;
import com.er.client.MoveClass;
import com.er.client.TrailBand;
import com.er.compat.ConjuredBlades;
import com.er.mixin.ParticleAlphaAccessor;
import com.er.particle.BladeWakeOptions;
import com.er.particle.ERParticles;
import com.er.wake.WakeSpec;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.client.particle.AbstractTrailParticle;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * The wake a blade leaves: restyles each animation trail as it grows and sheds wake particles
 * along its new edges, for the held weapon's wake key or a slash wake running on the wielder.
 */
public final class BladeWake {

    private static final Random RND = new Random();
    /** Entity id → the slash wake running on it. */
    private static final Map<Integer, Running> RUNNING = new ConcurrentHashMap<>();

    private record Running(String key, long until) {}

    private BladeWake() {}

    /** Runs a slash wake (a SlashMessage's) on the entity's blade for {@code ticks}. Client side. */
    public static void start(Entity entity, String wakeKey, int ticks) {
        // The wake ends once game time reaches now plus ticks. A new start replaces any running
        // entry.
        RUNNING.put(entity.m_19879_(), new Running(wakeKey, entity.m_9236_().m_46467_() + ticks));
    }

    /** The slash wake running on the entity, or null once it has run out. */
    private static String running(Entity entity) {
        Running r = RUNNING.get(entity.m_19879_());
        if (r == null) return null;
        if (entity.m_9236_().m_46467_() >= r.until()) {
            // The two-argument remove drops the entry only if it is still this one, so a wake
            // started meanwhile survives.
            RUNNING.remove(entity.m_19879_(), r);
            return null;
        }
        return r.key();
    }

    /** Whether the ribbon still waits: the clip has not yet played the configured wait past the trail's start. */
    public static boolean ribbonWaits(EntityPatch<?> owner, TrailInfo info, AssetAccessor<? extends StaticAnimation> animation) {
        if (!(owner instanceof LivingEntityPatch<?> living) || animation == null) return false;
        Optional<AnimationPlayer> player = living.getAnimator().getPlayer(animation);
        if (player.isEmpty() || player.get().isEnd()) return false;
        // The wait is measured in the clip's elapsed time, past the trail's start time.
        return player.get().getElapsedTime() < info.startTime() + WakeConfig.ribbonWait();
    }

    /** Restyles the trail (colour, alpha, the new edges' lifetime) and, while its window is open,
     *  sheds wake particles along the {@code newEdgeCount} newest edges. */
    public static void shed(AbstractTrailParticle particle, EntityPatch<?> owner, TrailInfo info,
                            AssetAccessor<? extends StaticAnimation> animation,
                            List<AbstractTrailParticle.TrailEdge> edges, int newEdgeCount, boolean windowOpen) {
        if (!(owner instanceof LivingEntityPatch<?> living)) return;
        LivingEntity mob = living.getOriginal();
        TrailInfo styled = TrailBand.rebuild(info, living, animation);
        // A negative red means no colour override.
        if (styled.rCol() >= 0F) particle.m_107253_(styled.rCol(), styled.gCol(), styled.bCol());
        ((ParticleAlphaAccessor) particle).er$setAlpha(TrailBand.alphaFor(styled, living, animation));
        // The index of the first new edge; a count larger than the list clamps to 0.
        int first = Math.max(0, edges.size() - newEdgeCount);
        // New edges get the styled lifetime only when it is positive.
        for (int i = first; i < edges.size() && styled.trailLifetime() > 0; i++) edges.get(i).lifetime = styled.trailLifetime();
        // Restyling happens on every call; shedding needs an open window and at least one new
        // edge.
        if (!windowOpen || first >= edges.size()) return;

        String slash = running(mob);
        // A running slash wake wins over the held weapon's wake. A trail with no hand reads the
        // main hand.
        String key = slash != null ? slash
                : ConjuredBlades.wakeOf(mob.m_21120_(info.hand() == null ? InteractionHand.MAIN_HAND : info.hand()));
        if (key == null) return;
        // The halved setting halves every spawn count.
        double keep = MagicParticles.halved() ? 0.5D : 1.0D;
        for (WakeSpec.Part part : WakeConfig.parts(key, MoveClass.of(living, animation), slash != null)) {
            ParticleType<BladeWakeOptions> type = ERParticles.WAKES.get(part.family()).get();
            double want = part.rate() * (edges.size() - first) * keep;
            // Fractional counts round randomly. Example: want 2.3 spawns 2, plus a third 30% of
            // the time, 2.3 on average.
            int n = (int) want + (RND.nextDouble() < want - (int) want ? 1 : 0);
            for (int k = 0; k < n; k++) {
                // Each particle lands on a random edge among the new ones.
                emit(type, part, mob, edges, first + RND.nextInt(edges.size() - first));
            }
        }
    }

    /** Spawns one particle of the part on edge {@code i}: along the blade (tip-biased within its band),
     *  carrying part of the blade's motion, drifting by rise, drift and a wind blowing behind the wielder. */
    private static void emit(ParticleType<BladeWakeOptions> type, WakeSpec.Part part, LivingEntity mob,
                             List<AbstractTrailParticle.TrailEdge> edges, int i) {
        AbstractTrailParticle.TrailEdge edge = edges.get(i);
        double r = RND.nextDouble();
        // t = 1 is the edge's end. Example: band 0.4 spans t 0.6..1; tip bias squares r, which
        // packs samples near 1.
        double t = 1.0D - part.band() * (part.tipBiased() ? r * r : r);
        Vec3 pos = at(edge, t);
        // Motion is the displacement from the previous edge at the same t, scaled by carry. Edge 0
        // has none.
        Vec3 motion = i > 0 ? pos.m_82546_(at(edges.get(i - 1), t)).m_82490_(part.carry()) : Vec3.f_82478_;
        // The wind blows opposite the wielder's look direction.
        Vec3 wind = mob.m_20154_().m_82490_(-part.wind());
        float rise = (float) (part.riseMin() + (part.riseMax() - part.riseMin()) * RND.nextDouble());
        BladeWakeOptions options = new BladeWakeOptions(type, part,
                (float) (part.size() * (1.0D + part.sizeVar() * (RND.nextDouble() * 2.0D - 1.0D))),
                part.lifeMin() + RND.nextInt(Math.max(1, part.lifeMax() - part.lifeMin() + 1)),
                (float) (wind.f_82479_ + part.drift() * (RND.nextDouble() * 2.0D - 1.0D)), rise,
                (float) (wind.f_82481_ + part.drift() * (RND.nextDouble() * 2.0D - 1.0D)),
                (float) (part.gravity() - part.lift()),
                RND.nextDouble() < part.ignition() ? 0 : part.delay());
        // Rise is added to the initial vertical motion and is also passed as the drift the
        // particle steers towards.
        Minecraft.m_91087_().f_91061_.m_107370_(options, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                motion.f_82479_, motion.f_82480_ + rise, motion.f_82481_);
    }

    private static Vec3 at(AbstractTrailParticle.TrailEdge edge, double t) {
        return edge.start.m_82549_(edge.end.m_82546_(edge.start).m_82490_(t));
    }
}
