// Stand-in for Epic Fight's AnimationManager: accessors, builders and the registry event.
package yesman.epicfight.api.animation;

import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraftforge.eventbus.api.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.*;

public class AnimationManager {
    public interface AnimationAccessor<A extends DynamicAnimation> extends AssetAccessor<A> {}

    private static final class Accessor<A extends StaticAnimation> implements AnimationAccessor<A> {
        private final ResourceLocation name; private A value;
        Accessor(ResourceLocation name) { this.name = name; }
        @Override public A get() { return value; }
        @Override public ResourceLocation registryName() { return name; }
        @Override public String toString() { return name.toString(); }
    }

    public static class AnimationBuilder {
        private final String modid;
        AnimationBuilder(String modid) { this.modid = modid; }

        public <T extends StaticAnimation> AnimationAccessor<T> nextAccessor(String path, Function<AnimationAccessor<T>, T> onLoad) {
            Accessor<T> a = new Accessor<>(new ResourceLocation(modid, path));
            a.value = onLoad.apply(a);
            return a;
        }
    }

    public static class AnimationRegistryEvent extends Event {
        public void newBuilder(String modid, Consumer<AnimationBuilder> task) { task.accept(new AnimationBuilder(modid)); }
    }
}
