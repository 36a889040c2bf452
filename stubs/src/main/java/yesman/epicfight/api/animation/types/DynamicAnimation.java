// Stand-in for Epic Fight's DynamicAnimation: a clip with a total time, repeat flag and play speed.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.world.capabilities.entitypatch.*;

public abstract class DynamicAnimation {
    protected final boolean isRepeat;
    protected float totalTime = 1.0F;

    protected DynamicAnimation(boolean isRepeat) { this.isRepeat = isRepeat; }

    public float getPlaySpeed(LivingEntityPatch<?> entitypatch, DynamicAnimation animation) { return 1.0F; }

    public float getTotalTime() { return totalTime; }

    /** Host: the clip length (no keyframe data here). */
    public void setTotalTime(float totalTime) { this.totalTime = totalTime; }

    public boolean isRepeat() { return isRepeat; }
}
