// Stand-in for Epic Fight's AnimationManager: the animation registry, accessors, builders and the registry event.
package yesman.epicfight.api.animation;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.AssetAccessor;

public class AnimationManager {
    private static final Map<ResourceLocation, AnimationAccessor<?>> REGISTRY = new LinkedHashMap<>();

    /** Host: every registered animation in registration order. */
    public static Map<ResourceLocation, AnimationAccessor<?>> all() { return REGISTRY; }

    public interface AnimationAccessor<A extends DynamicAnimation> extends AssetAccessor<A> {
        int id();
    }

    private static final class Accessor<A extends StaticAnimation> implements AnimationAccessor<A> {
        private final ResourceLocation name; private final int id; private A value;
        Accessor(ResourceLocation name, int id) { this.name = name; this.id = id; }
        @Override public A get() { return value; }
        @Override public ResourceLocation registryName() { return name; }
        @Override public int id() { return id; }
        @Override public String toString() { return name.toString(); }
    }

    public static class AnimationBuilder {
        private final String modid;
        AnimationBuilder(String modid) { this.modid = modid; }

        public <T extends StaticAnimation> AnimationAccessor<T> nextAccessor(String path, Function<AnimationAccessor<T>, T> onLoad) {
            ResourceLocation rl = new ResourceLocation(modid, path);
            if (REGISTRY.containsKey(rl)) throw new IllegalStateException("duplicate animation " + rl);
            Accessor<T> a = new Accessor<>(rl, REGISTRY.size() + 1);
            REGISTRY.put(rl, a);
            a.value = onLoad.apply(a);
            return a;
        }
    }

    public static class AnimationRegistryEvent extends Event {
        public void newBuilder(String modid, Consumer<AnimationBuilder> task) {
            task.accept(new AnimationBuilder(modid));
        }
    }
}
