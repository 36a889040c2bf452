// Stand-in for Epic Fight's AnimationVariables: values stored per animation on an animator.
package yesman.epicfight.api.animation;

import java.util.*;
import yesman.epicfight.api.asset.AssetAccessor;

public class AnimationVariables {
    public static class IndependentAnimationVariableKey<T> {
        private final String name;
        public IndependentAnimationVariableKey(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }

    private final Map<IndependentAnimationVariableKey<?>, Map<Object, Object>> values = new HashMap<>();

    private static Object keyOf(AssetAccessor<?> animation) { return animation.get() != null ? animation.get() : animation; }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> get(IndependentAnimationVariableKey<T> key, AssetAccessor<?> animation) {
        Map<Object, Object> m = values.get(key);
        return Optional.ofNullable(m == null ? null : (T) m.get(keyOf(animation)));
    }

    public <T> void put(IndependentAnimationVariableKey<T> key, AssetAccessor<?> animation, T value) {
        values.computeIfAbsent(key, k -> new HashMap<>()).put(keyOf(animation), value);
    }
}
