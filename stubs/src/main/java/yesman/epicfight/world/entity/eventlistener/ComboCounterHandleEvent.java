// Stand-in for Epic Fight's ComboCounterHandleEvent: only its causes (nothing listens to the event here).
package yesman.epicfight.world.entity.eventlistener;

public class ComboCounterHandleEvent {
    public enum Causal { BASIC_ATTACK_COUNT, ACTION_ANIMATION_RESET, TIME_EXPIRED }
}
