// Stand-in for Epic Fight's BasicAttackAnimation: a combo swing (keeps the combo counter).
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.property.AnimationProperty.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.api.model.*;

public class BasicAttackAnimation extends AttackAnimation {
    public BasicAttackAnimation(float transitionTime, AnimationAccessor<? extends BasicAttackAnimation> accessor, AssetAccessor<? extends Armature> armature, Phase... phases) {
        super(transitionTime, accessor, armature, phases);
        addProperty(ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false);
    }
}
