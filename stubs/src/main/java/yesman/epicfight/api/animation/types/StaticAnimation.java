// Stand-in for Epic Fight's StaticAnimation: properties, state time pairs, time events and trails of a clip.
package yesman.epicfight.api.animation.types;

import java.util.*;
import net.minecraft.resources.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.animation.property.*;
import yesman.epicfight.api.animation.property.AnimationProperty.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.api.client.animation.property.*;
import yesman.epicfight.api.model.*;
import yesman.epicfight.client.particle.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public class StaticAnimation extends DynamicAnimation {
    protected final AnimationAccessor<? extends StaticAnimation> accessor;
    protected final Map<StaticAnimationProperty<?>, Object> properties = new HashMap<>();
    protected final List<TimePair> timePairs = new ArrayList<>();

    protected record TimePair(float start, float end, Map<EntityState.StateFactor<?>, Object> states) {}

    public StaticAnimation(float transitionTime, boolean isRepeat, AnimationAccessor<? extends StaticAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(isRepeat);
        // The transitionTime and armature arguments are dropped here, while Epic Fight keeps both
        // on the clip.
        this.accessor = accessor;
    }

    public ResourceLocation getRegistryName() { return accessor.registryName(); }

    public AnimationAccessor<? extends StaticAnimation> getAccessor() { return accessor; }

    @SuppressWarnings("unchecked")
    public <V, A extends StaticAnimation> A addProperty(StaticAnimationProperty<V> propertyType, V value) {
        properties.put(propertyType, value);
        return (A) this;
    }

    @SuppressWarnings("unchecked")
    public <V> Optional<V> getProperty(StaticAnimationProperty<V> propertyType) { return Optional.ofNullable((V) properties.get(propertyType)); }

    @SuppressWarnings("unchecked")
    public <A extends StaticAnimation> A addEvents(StaticAnimationProperty<?> key, AnimationEvent... events) {
        ((List<AnimationEvent>) properties.computeIfAbsent(key, k -> new ArrayList<AnimationEvent>())).addAll(List.of(events));
        return (A) this;
    }

    public <A extends StaticAnimation> A addEvents(AnimationEvent... events) { return addEvents(StaticAnimationProperty.TICK_EVENTS, events); }

    @SuppressWarnings("unchecked")
    public <A extends StaticAnimation> A newTimePair(float start, float end) {
        timePairs.add(new TimePair(start, end, new HashMap<>()));
        return (A) this;
    }

    @SuppressWarnings("unchecked")
    public <T, A extends StaticAnimation> A addState(EntityState.StateFactor<T> factor, T value) {
        timePairs.get(timePairs.size() - 1).states.put(factor, value);
        return (A) this;
    }

    public <T, A extends StaticAnimation> A addStateRemoveOld(EntityState.StateFactor<T> factor, T value) {
        for (TimePair p : timePairs) p.states.remove(factor);
        return addState(factor, value);
    }

    public EntityState getState(float time) {
        Map<EntityState.StateFactor<?>, Object> map = new HashMap<>();
        for (TimePair p : timePairs) if (time >= p.start && time < p.end) map.putAll(p.states);
        return new EntityState(map);
    }

    /** Host: called by the animator when the clip starts on an entity. */
    public void begin(LivingEntityPatch<?> patch) {
        fire(patch, StaticAnimationProperty.ON_BEGIN_EVENTS, -1, -1);
        if (patch.isLogicalClient()) getProperty(ClientAnimationProperties.TRAIL_EFFECT).ifPresent(l -> l.forEach(t -> AnimationTrailParticle.spawn(patch, accessor, t)));
    }

    /** Host: one animator step from prev to elapsed seconds. */
    public void tick(LivingEntityPatch<?> patch, AnimationPlayer player, float prev, float elapsed) {
        fire(patch, StaticAnimationProperty.TICK_EVENTS, prev, elapsed);
    }

    private void fire(LivingEntityPatch<?> patch, StaticAnimationProperty<List<AnimationEvent>> key, float prev, float elapsed) {
        for (AnimationEvent e : getProperty(key).orElse(List.of())) if (prev < 0 || e.isRightTime(prev, elapsed)) e.execute(patch, accessor);
    }

    @Override public String toString() { return String.valueOf(getRegistryName()); }
}
