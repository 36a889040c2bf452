// Stand-in for Epic Fight's AttackAnimation: phases whose colliders hurt what they catch, attack-speed play speed.
package yesman.epicfight.api.animation.types;

import java.util.*;
import org.slf4j.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.animation.property.AnimationProperty.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.api.collider.*;
import yesman.epicfight.api.model.*;
import yesman.epicfight.api.utils.math.*;
import yesman.epicfight.world.capabilities.entitypatch.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;
import yesman.epicfight.world.damagesource.*;

public class AttackAnimation extends ActionAnimation {
    private static final Logger LOG = LoggerFactory.getLogger("host");
    public final Phase[] phases;

    public AttackAnimation(float transitionTime, AnimationAccessor<? extends AttackAnimation> accessor, AssetAccessor<? extends Armature> armature, Phase... phases) {
        super(transitionTime, accessor, armature);
        this.phases = phases;
        timePairs.clear();
        for (Phase p : phases) {
            newTimePair(p.start, p.contact + 0.01F).addState(EntityState.CAN_SKILL_EXECUTION, false);
            newTimePair(p.start, p.recovery).addState(EntityState.MOVEMENT_LOCKED, true).addState(EntityState.CAN_BASIC_ATTACK, false);
            newTimePair(p.start, p.end).addState(EntityState.INACTION, true);
            newTimePair(p.antic, p.end).addState(EntityState.TURNING_LOCKED, true);
            newTimePair(p.preDelay, p.contact).addState(EntityState.ATTACKING, true);
        }
        totalTime = phases[phases.length - 1].end;
    }

    public <V> AttackAnimation addProperty(AttackPhaseProperty<V> propertyType, V value) {
        for (Phase p : phases) p.addProperty(propertyType, value);
        return this;
    }

    public Phase getPhaseByTime(float elapsedTime) {
        for (Phase p : phases) if (elapsedTime <= p.end) return p;
        return phases[phases.length - 1];
    }

    @Override
    public float getPlaySpeed(LivingEntityPatch<?> entitypatch, DynamicAnimation animation) {
        if (!(entitypatch instanceof PlayerPatch<?> pp)) return 1.0F;
        Phase phase = getPhaseByTime(pp.getAnimator().getPlayerFor(null).getElapsedTime());
        float corrected = Math.round(getTotalTime() * pp.getAttackSpeed(phase.hand) * 1000.0F) / 1000.0F;
        return 1.0F + (corrected - 1.0F) * getProperty(AttackAnimationProperty.ATTACK_SPEED_FACTOR).orElse(1.0F);
    }

    @Override
    protected double rootDistance(float time) {
        double d = 0.0;
        for (Phase p : phases) d += p.contact > p.antic ? 0.5 * Math.max(0.0, Math.min(1.0, (time - p.antic) / (p.contact - p.antic))) : 0.0;
        return d;
    }

    @Override
    public void tick(LivingEntityPatch<?> patch, AnimationPlayer player, float prev, float elapsed) {
        super.tick(patch, player, prev, elapsed);
        if (patch.isLogicalClient()) return;
        for (int i = 0; i < phases.length; i++) {
            Phase p = phases[i];
            if (elapsed < p.preDelay || prev > p.contact) continue;
            Collider c = p.collider != null ? p.collider : patch.getHoldingItemCapability(p.hand).getWeaponCollider();
            List<Entity> hits = c.updateAndSelectCollideEntity(patch, this, Math.max(prev, p.preDelay), Math.min(elapsed, p.contact), p.joint, getPlaySpeed(patch, this));
            for (Entity e : hits) if (e instanceof LivingEntity t && t != patch.getOriginal() && t.m_6084_() && player.firstHitInPhase(p, t)) hurt(patch, p, i, t);
        }
    }

    private void hurt(LivingEntityPatch<?> patch, Phase p, int index, LivingEntity target) {
        float base = patch.getAttackDamage(p.hand);
        float dmg = p.getProperty(AttackPhaseProperty.DAMAGE_MODIFIER).map(m -> ValueModifier.calculator().attach(m).getResult(base)).orElse(base);
        LOG.info("collider hit {} with {} (phase {}) for {}", target.hostName(), getRegistryName(), index, dmg);
        int invulnerable = target.f_19802_;
        target.f_19802_ = 0;
        target.m_6469_(new EpicFightDamageSource(patch.getOriginal(), StunType.SHORT, accessor), dmg);
        target.f_19802_ = invulnerable;
    }

    public static class Phase {
        public final float start, antic, preDelay, contact, recovery, end;
        public final InteractionHand hand;
        public final Joint joint;
        public final Collider collider;
        private final Map<AttackPhaseProperty<?>, Object> properties = new HashMap<>();

        public Phase(float start, float antic, float preDelay, float contact, float recovery, float end, InteractionHand hand, Joint joint, Collider collider) {
            this.start = start; this.antic = antic; this.preDelay = preDelay; this.contact = contact;
            this.recovery = recovery; this.end = end; this.hand = hand; this.joint = joint; this.collider = collider;
        }

        public <V> Phase addProperty(AttackPhaseProperty<V> propertyType, V value) { properties.put(propertyType, value); return this; }

        @SuppressWarnings("unchecked")
        public <V> Optional<V> getProperty(AttackPhaseProperty<V> propertyType) { return Optional.ofNullable((V) properties.get(propertyType)); }
    }
}
