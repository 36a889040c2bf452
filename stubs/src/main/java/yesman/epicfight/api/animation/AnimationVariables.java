// Stand-in for Epic Fight's AnimationVariables: values stored per animation on an animator.
package yesman.epicfight.api.animation;

import java.util.*;
import yesman.epicfight.api.asset.*;

public class AnimationVariables {
    public static class IndependentAnimationVariableKey<T> {}

    private final Map<List<Object>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Optional<T> get(IndependentAnimationVariableKey<T> key, AssetAccessor<?> animation) {
        return Optional.ofNullable((T) values.get(List.of(key, animation.get())));
    }

    public <T> void put(IndependentAnimationVariableKey<T> key, AssetAccessor<?> animation, T value) { values.put(List.of(key, animation.get()), value); }
}
