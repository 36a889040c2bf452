// Stand-in for Epic Fight's AnimationEvent: begin/end and time-stamped clip events per side.
package yesman.epicfight.api.animation.property;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class AnimationEvent {
    public enum Side { CLIENT, SERVER, BOTH }

    @FunctionalInterface
    public interface E0 {
        void fire(LivingEntityPatch<?> entitypatch, AssetAccessor<? extends StaticAnimation> animation, Object params);
    }

    protected final E0 event;
    protected final Side side;

    protected AnimationEvent(E0 event, Side side) { this.event = event; this.side = side; }

    public boolean isRightTime(float prevElapsed, float elapsed) { return true; }

    public void execute(LivingEntityPatch<?> patch, AssetAccessor<? extends StaticAnimation> animation) {
        boolean client = patch.isLogicalClient();
        if (side == Side.BOTH || (side == Side.CLIENT) == client) event.fire(patch, animation, null);
    }

    public static class SimpleEvent extends AnimationEvent {
        private SimpleEvent(E0 event, Side side) { super(event, side); }
        public static SimpleEvent create(E0 event, Side side) { return new SimpleEvent(event, side); }
    }

    public static class InTimeEvent extends AnimationEvent {
        public final float time;
        private InTimeEvent(float time, E0 event, Side side) { super(event, side); this.time = time; }
        public static InTimeEvent create(float time, E0 event, Side side) { return new InTimeEvent(time, event, side); }
        @Override public boolean isRightTime(float prev, float elapsed) { return time >= prev && time < elapsed; }
    }
}
