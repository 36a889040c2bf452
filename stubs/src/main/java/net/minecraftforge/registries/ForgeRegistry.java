// Stand-in for net.minecraftforge.registries.ForgeRegistry (Forge): a named registry in insertion order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    private ForgeRegistry(ResourceLocation name) { this.name = name; }

    /** Host: the registry of that name (e.g. minecraft:item), created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceLocation name) {
        return (ForgeRegistry<V>) ALL.computeIfAbsent(name, ForgeRegistry::new);
    }

    /** Host: every registry, in creation order (the order RegisterEvent fires in). */
    public static synchronized Collection<ForgeRegistry<?>> all() { return java.util.List.copyOf(ALL.values()); }

    /** Host: adds an entry (RegisterEvent time). */
    public void register(ResourceLocation key, V value) { byName.put(key, value); byValue.put(value, key); }

    @Override public ResourceLocation getRegistryName() { return name; }
    @Override public boolean containsKey(ResourceLocation key) { return byName.containsKey(key); }
    /**
     * An unknown key gives null here; Forge returns the registry's default, such as air for items.
     */
    @Override public V getValue(ResourceLocation key) { return byName.get(key); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public Set<ResourceLocation> getKeys() { return byName.keySet(); }
}
