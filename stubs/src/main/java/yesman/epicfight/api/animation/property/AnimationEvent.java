// Stand-in for Epic Fight's AnimationEvent: begin/end and time-stamped clip events (server side only here).
package yesman.epicfight.api.animation.property;

import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public class AnimationEvent {
    public enum Side { SERVER }

    @FunctionalInterface
    public interface E0 {
        void fire(LivingEntityPatch<?> entitypatch, AssetAccessor<? extends StaticAnimation> animation, Object params);
    }

    protected final E0 event;

    protected AnimationEvent(E0 event) { this.event = event; }

    public boolean isRightTime(float prevElapsed, float elapsed) { return true; }

    public void execute(LivingEntityPatch<?> patch, AssetAccessor<? extends StaticAnimation> animation) {
        if (!patch.isLogicalClient()) event.fire(patch, animation, null);
    }

    public static class SimpleEvent extends AnimationEvent {
        private SimpleEvent(E0 event) { super(event); }
        /**
         * The side argument is ignored here, and execute fires only off the logical client,
         * whereas Epic Fight runs each event on the side it names.
         */
        public static SimpleEvent create(E0 event, Side side) { return new SimpleEvent(event); }
    }

    public static class InTimeEvent extends AnimationEvent {
        private final float time;
        private InTimeEvent(float time, E0 event) { super(event); this.time = time; }
        public static InTimeEvent create(float time, E0 event, Side side) { return new InTimeEvent(time, event); }
        @Override public boolean isRightTime(float prev, float elapsed) { return time >= prev && time < elapsed; }
    }
}
