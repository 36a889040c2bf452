// Stand-in for Epic Fight's ComboCounterHandleEvent: only its causes (nothing listens to the event here).
package yesman.epicfight.world.entity.eventlistener;

public class ComboCounterHandleEvent {
    public enum Causal { ANOTHER_ACTION_ANIMATION, TIME_EXPIRED }
}
