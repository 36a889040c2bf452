// Stand-in for Epic Fight's AnimationProperty: typed keys for clip, action, attack and phase properties.
package yesman.epicfight.api.animation.property;

import java.util.List;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.StunType;

public abstract class AnimationProperty<T> {
    private final String name;

    protected AnimationProperty(String name) { this.name = name; }

    @Override public String toString() { return name; }

    @FunctionalInterface
    public interface PlaySpeedModifier {
        float modify(DynamicAnimation self, LivingEntityPatch<?> entitypatch, float speed, float prevElapsedTime, float elapsedTime);
    }

    public static class StaticAnimationProperty<T> extends AnimationProperty<T> {
        public StaticAnimationProperty(String name) { super(name); }
        public static final StaticAnimationProperty<PlaySpeedModifier> PLAY_SPEED_MODIFIER = new StaticAnimationProperty<>("play_speed_modifier");
        public static final StaticAnimationProperty<List<AnimationEvent>> ON_BEGIN_EVENTS = new StaticAnimationProperty<>("on_begin_events");
        public static final StaticAnimationProperty<List<AnimationEvent>> ON_END_EVENTS = new StaticAnimationProperty<>("on_end_events");
        public static final StaticAnimationProperty<List<AnimationEvent>> TIME_STAMPED_EVENTS = new StaticAnimationProperty<>("time_stamped_events");
    }

    public static class ActionAnimationProperty<T> extends StaticAnimationProperty<T> {
        public ActionAnimationProperty(String name) { super(name); }
        public static final ActionAnimationProperty<Boolean> RESET_PLAYER_COMBO_COUNTER = new ActionAnimationProperty<>("reset_combo_counter");
    }

    public static class AttackAnimationProperty<T> extends ActionAnimationProperty<T> {
        public AttackAnimationProperty(String name) { super(name); }
        public static final AttackAnimationProperty<Float> ATTACK_SPEED_FACTOR = new AttackAnimationProperty<>("attack_speed_factor");
    }

    public static class AttackPhaseProperty<T> extends AnimationProperty<T> {
        public AttackPhaseProperty(String name) { super(name); }
        public static final AttackPhaseProperty<ValueModifier> DAMAGE_MODIFIER = new AttackPhaseProperty<>("damage_modifier");
        public static final AttackPhaseProperty<StunType> STUN_TYPE = new AttackPhaseProperty<>("stun_type");
    }
}
