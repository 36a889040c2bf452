// Stand-in for net.minecraftforge.registries.DeferredRegister (Forge): entries made and bound at RegisterEvent.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceLocation registryName, String modid) { registry = ForgeRegistry.of(registryName); this.modid = modid; }
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) { return new DeferredRegister<>(reg.getRegistryName(), modid); }
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key.m_135782_(), modid); }

    /**
     * No check for a name registered twice, unlike Forge's DeferredRegister, which throws
     * IllegalArgumentException for a duplicate.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(obj, sup);
        return obj;
    }

    public void register(IEventBus bus) { bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::onRegister); }

    @SuppressWarnings("unchecked")
    public Collection<RegistryObject<T>> getEntries() { return (Collection<RegistryObject<T>>) (Collection<?>) entries.keySet(); }

    private void onRegister(RegisterEvent event) {
        if (event.getForgeRegistry() == registry) entries.forEach((obj, sup) -> registry.register(obj.getId(), obj.bind(sup.get())));
    }
}
