// Stand-in for net.minecraftforge.registries.RegistryObject (Forge): filled when its registry fires RegisterEvent.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) { this.name = name; }

    @SuppressWarnings("unchecked")
    <V> V bind(V value) { this.value = (T) value; return value; }

    /**
     * Before binding this stub returns null, unlike Forge, which throws.
     */
    @Override public T get() { return value; }
    public ResourceLocation getId() { return name; }
}
