// Stand-in for Epic Fight's SynchedAnimationVariableKeys (registry objects of animation variable keys).
package yesman.epicfight.api.animation;

import java.util.function.*;
import yesman.epicfight.api.animation.AnimationVariables.*;

public class SynchedAnimationVariableKeys {
    private static final IndependentAnimationVariableKey<Integer> CHARGING = new IndependentAnimationVariableKey<>();
    public static final Supplier<IndependentAnimationVariableKey<Integer>> CHARGING_TICKS = () -> CHARGING;
}
