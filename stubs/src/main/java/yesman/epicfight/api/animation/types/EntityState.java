// Stand-in for Epic Fight's EntityState: the state factors an animation grants at a moment.
package yesman.epicfight.api.animation.types;

import java.util.*;

public class EntityState {
    public static class StateFactor<T> {
        private final String name;
        private final T defaultValue;
        StateFactor(String name, T defaultValue) { this.name = name; this.defaultValue = defaultValue; }
        @Override public String toString() { return name; }
    }

    public static final StateFactor<Boolean> TURNING_LOCKED = new StateFactor<>("turningLocked", false), MOVEMENT_LOCKED = new StateFactor<>("movementLocked", false),
            ATTACKING = new StateFactor<>("attacking", false), CAN_BASIC_ATTACK = new StateFactor<>("canBasicAttack", true),
            CAN_SKILL_EXECUTION = new StateFactor<>("canExecuteSkill", true), INACTION = new StateFactor<>("takingAction", false);
    public static final EntityState DEFAULT_STATE = new EntityState(Map.of());

    private final Map<StateFactor<?>, Object> states;

    public EntityState(Map<StateFactor<?>, Object> states) { this.states = states; }

    @SuppressWarnings("unchecked")
    public <T> T getState(StateFactor<T> factor) { return (T) states.getOrDefault(factor, factor.defaultValue); }

    public boolean movementLocked() { return getState(MOVEMENT_LOCKED); }
    public boolean attacking() { return getState(ATTACKING); }
    public boolean canBasicAttack() { return getState(CAN_BASIC_ATTACK); }
    public boolean canUseSkill() { return getState(CAN_SKILL_EXECUTION); }
    public boolean inaction() { return getState(INACTION); }

    @Override public String toString() { return states.toString(); }
}
