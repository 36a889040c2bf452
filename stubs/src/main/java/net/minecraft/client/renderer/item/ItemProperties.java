// Stand-in for net.minecraft.client.renderer.item.ItemProperties (Minecraft 1.20.1).
package net.minecraft.client.renderer.item;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ItemPropertyFunction f) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, f);
    }
    /** Host: the property's value for that holder, clamped to 0..1 (0 when unregistered). */
    public static float value(ItemStack stack, ResourceLocation name, LivingEntity holder) {
        ItemPropertyFunction f = PROPERTIES.getOrDefault(stack.m_41720_(), Map.of()).get(name);
        return f == null ? 0 : Math.max(0, Math.min(1, f.call(stack, null, holder, 0)));
    }
}
