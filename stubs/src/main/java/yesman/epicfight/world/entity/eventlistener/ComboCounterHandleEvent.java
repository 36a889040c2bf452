// Stand-in for Epic Fight's ComboCounterHandleEvent: posted on the Forge bus when the combo counter is set.
package yesman.epicfight.world.entity.eventlistener;

import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class ComboCounterHandleEvent extends Event {
    public enum Causal { BASIC_ATTACK_COUNT, ANOTHER_ACTION_ANIMATION, ACTION_ANIMATION_RESET, TIME_EXPIRED }

    private final Causal causal;
    private int nextValue;

    public ComboCounterHandleEvent(Causal causal, PlayerPatch<?> playerpatch, AnimationAccessor<?> animation, int prevValue, int nextValue) {
        this.causal = causal; this.nextValue = nextValue;
    }

    public Causal getCausal() { return causal; }
    public int getNextValue() { return nextValue; }
    public void setNextValue(int nextValue) { this.nextValue = nextValue; }
}
