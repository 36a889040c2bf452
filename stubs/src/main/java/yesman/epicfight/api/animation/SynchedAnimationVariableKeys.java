// Stand-in for Epic Fight's SynchedAnimationVariableKeys (registry objects of animation variable keys).
package yesman.epicfight.api.animation;

import java.util.function.Supplier;

public class SynchedAnimationVariableKeys {
    private static final AnimationVariables.IndependentAnimationVariableKey<Integer> CHARGING = new AnimationVariables.IndependentAnimationVariableKey<>("charging_ticks");
    public static final Supplier<AnimationVariables.IndependentAnimationVariableKey<Integer>> CHARGING_TICKS = () -> CHARGING;
}
