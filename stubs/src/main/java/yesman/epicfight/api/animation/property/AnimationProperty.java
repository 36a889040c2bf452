// Stand-in for Epic Fight's AnimationProperty: typed keys for clip, action, attack and phase properties.
package yesman.epicfight.api.animation.property;

import java.util.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.utils.math.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public abstract class AnimationProperty<T> {
    @FunctionalInterface
    public interface PlaybackSpeedModifier {
        float modify(DynamicAnimation self, LivingEntityPatch<?> entitypatch, float speed, float prevElapsedTime, float elapsedTime);
    }

    public static class StaticAnimationProperty<T> extends AnimationProperty<T> {
        public static final StaticAnimationProperty<PlaybackSpeedModifier> PLAY_SPEED_MODIFIER = new StaticAnimationProperty<>();
        public static final StaticAnimationProperty<List<AnimationEvent>> ON_BEGIN_EVENTS = new StaticAnimationProperty<>();
        public static final StaticAnimationProperty<List<AnimationEvent>> TICK_EVENTS = new StaticAnimationProperty<>();
    }

    public static class ActionAnimationProperty<T> extends StaticAnimationProperty<T> {
        public static final ActionAnimationProperty<Boolean> RESET_PLAYER_COMBO_COUNTER = new ActionAnimationProperty<>();
    }

    public static class AttackAnimationProperty<T> extends ActionAnimationProperty<T> {
        public static final AttackAnimationProperty<Float> ATTACK_SPEED_FACTOR = new AttackAnimationProperty<>();
    }

    public static class AttackPhaseProperty<T> extends AnimationProperty<T> {
        public static final AttackPhaseProperty<ValueModifier> DAMAGE_MODIFIER = new AttackPhaseProperty<>();
    }
}
