package com.er.client;

import com.er.registry.ERItems;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the vanilla "blocking" item property for our shields: 1 while the holder is
 * using that very stack, 0 otherwise, so their models can switch to a blocking pose.
 */
public final class ShieldBlockingProperty {

    private static final ResourceLocation BLOCKING = new ResourceLocation("blocking");

    private ShieldBlockingProperty() {
    }

    /**
     * Calls get() on each shield, so it must run after items are registered. A plain "blocking" id
     * lies in the minecraft namespace.
     */
    public static void register() {
        for (RegistryObject<Item> shield : ERItems.SHIELDS) {
            // Reference comparison: only the exact stack being used reads 1, not an equal stack in
            // the other hand.
            ItemProperties.register(shield.get(), BLOCKING, (stack, level, holder, ignored) ->
                    holder != null && holder.m_6117_() && holder.m_21211_() == stack ? 1.0F : 0.0F);
        }
    }
}
