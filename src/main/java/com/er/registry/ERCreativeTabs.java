/*
 * Registers a creative tab for weapons under the "er_animations" namespace, with its contents
 * computed in the display-items lambda. The lambda copies the weapon list and removes the colossal
 * greatsword. It then sorts the list, adds each base weapon, adds skinned variants property by
 * property, and adds shields last. register must be given the mod event bus, or the deferred tab
 * is never registered.
 */
package com.er.registry;

import com.er.item.LegendaryGreatswordItem;
import com.er.item.PropertyGreatswordItem;
import com.er.weapon.WeaponProperty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ERCreativeTabs {
    private ERCreativeTabs() {
    }

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "er_animations");

    public static final RegistryObject<CreativeModeTab> WEAPONS = TABS.register("weapons", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.er_animations.weapons"))
                    .m_257737_(() -> new ItemStack(ERItems.DARK_MOON_GREATSWORD.get()))
                    .m_257501_((parameters, output) -> {
                        // The list is copied with new ArrayList, so the remove and sort below
                        // leave ERItems.ALL_WEAPONS unchanged.
                        List<RegistryObject<Item>> ordered = new ArrayList<>(ERItems.ALL_WEAPONS);
                        // remove drops only the first matching entry and does nothing if the item
                        // is absent.
                        ordered.remove(ERItems.COLOSSAL_GREATSWORD);
                        // Stable partition: property/legendary greatswords first, then the rest, Uchigatana last
                        ordered.sort(Comparator.comparingInt(b ->
                                (b.get() instanceof PropertyGreatswordItem || b.get() instanceof LegendaryGreatswordItem) ? 0
                                        : (b == ERItems.UCHIGATANA ? 2 : 1)));
                        // Every base weapon is added before any skin, so all skins come after the
                        // whole base list.
                        ordered.forEach(w -> output.m_246326_(w.get()));
                        // Skinned variants grouped by property; within each property, in the base weapon order above.
                        for (WeaponProperty prop : WeaponProperty.values()) {
                            // Only bases in ordered are visited here, so skins of the removed
                            // colossal greatsword are never added by this loop.
                            for (RegistryObject<Item> base : ordered) {
                                Map<WeaponProperty, RegistryObject<Item>> skins = ERItems.SKINNED.get(base);
                                // Bases with no entry in ERItems.SKINNED have no skins and are
                                // skipped.
                                if (skins == null) continue;
                                RegistryObject<Item> skin = skins.get(prop);
                                if (skin != null) output.m_246326_(skin.get());
                            }
                        }
                        // Shields are added last, in the iteration order of ERItems.SHIELDS.
                        ERItems.SHIELDS.forEach(s -> output.m_246326_(s.get()));
                    })
                    .m_257652_()
    );

    /**
     * Call this once during mod construction, so TABS is attached before registry events fire.
     */
    public static void register(IEventBus modBus) {
        TABS.register(modBus);
    }
}
