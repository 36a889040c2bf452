// Stand-in for Epic Fight's DodgeAnimation: a roll that carries its entity 3 blocks.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.api.model.*;

public class DodgeAnimation extends ActionAnimation {
    public DodgeAnimation(float transitionTime, AnimationAccessor<? extends DodgeAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(transitionTime, accessor, armature);
    }

    @Override protected double rootDistance(float time) { return 3.0 * Math.min(1.0F, time / totalTime); }
}
