/*
 * Declares the mod's items on one deferred register: each RegistryObject is created by
 * ITEMS.register while the class initializes, and each item is built later by its supplier. Static
 * initializers run in source order, so the maps are filled in the first static block before
 * DARK_MOON_GREATSWORD reads one. ALL_WEAPONS, SKINNED and SKINNED_WEAPONS copy those maps only
 * after that. Stats come from three constant pairs, except for the katana, which has inline
 * values. baseOf maps any skin back to its base weapon.
 */
package com.er.registry;

import com.er.item.ERShieldItem;
import com.er.item.GreatswordItem;
import com.er.item.KatanaItem;
import com.er.item.LegendaryGreatswordItem;
import com.er.item.PropertyGreatswordItem;
import com.er.weapon.UniquePower;
import com.er.weapon.WeaponProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Our items: the named blades, one legendary greatsword per unique power, one property greatsword
 * per weapon property, the Zweihander's property skins and the shield.
 */
public final class ERItems {
    private ERItems() {
    }

    /**
     * Every id below lives in the "er_animations" namespace, so the full id reads
     * er_animations:zweihander.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "er_animations");

    // main-hand damage / speed modifiers, added to the player's base 1 damage and 4 speed
    private static final double COLOSSAL_DAMAGE = 10, COLOSSAL_SPEED = -3.3;
    /**
     * With the bases above, a greatsword gets 1 + 8 = 9 damage and 4 - 3.2 = 0.8 speed, colossal
     * gives 11 and 0.7, and curved gives 8 and 0.9.
     */
    private static final double GREATSWORD_DAMAGE = 8, GREATSWORD_SPEED = -3.2;
    private static final double CURVED_DAMAGE = 7, CURVED_SPEED = -3.1;

    public static final RegistryObject<Item> COLOSSAL_GREATSWORD = colossal("colossal_greatsword");
    public static final RegistryObject<Item> ASTORA_COLOSSAL_GREATSWORD = colossal("astora_colossal_greatsword");
    public static final RegistryObject<Item> CATHEDRAL_KNIGHT_COLOSSAL_GREATSWORD = colossal("cathedral_knight_colossal_greatsword");
    public static final RegistryObject<Item> LOTHRIC_KNIGHT_COLOSSAL_GREATSWORD = colossal("lothric_knight_colossal_greatsword");
    public static final RegistryObject<Item> TROLL_KNIGHTS_COLOSSAL_SWORD = colossal("troll_knights_colossal_sword");
    public static final RegistryObject<Item> WATCHDOGS_COLOSSAL_GREATSWORD = colossal("watchdogs_colossal_greatsword");
    public static final RegistryObject<Item> ZWEIHANDER = ITEMS.register("zweihander",
            () -> new GreatswordItem(weapon(), GREATSWORD_DAMAGE, GREATSWORD_SPEED));
    // the curved greatswords (tachi)
    public static final RegistryObject<Item> DISMOUNTER = curved("dismounter");
    public static final RegistryObject<Item> BLOODHOUNDS_FANG = curved("bloodhounds_fang");
    public static final RegistryObject<Item> HEFTY_SCIMITAR = curved("hefty_scimitar");
    /**
     * The katana uses inline values: 1 + 5 = 6 damage and 4 - 2.4 = 1.6 speed.
     */
    public static final RegistryObject<Item> UCHIGATANA = ITEMS.register("uchigatana",
            () -> new KatanaItem(weapon(), 5, -2.4));

    /** One legendary greatsword per unique power, id {@code <power id>_greatsword}. */
    private static final Map<UniquePower, RegistryObject<Item>> LEGENDARY = new EnumMap<>(UniquePower.class);
    /** One property greatsword per weapon property, id {@code <property>_greatsword}. */
    private static final Map<WeaponProperty, RegistryObject<Item>> PROPERTY = new EnumMap<>(WeaponProperty.class);
    /** The Zweihander's property skins, id {@code zweihander_<property>}. */
    private static final Map<WeaponProperty, RegistryObject<Item>> ZWEIHANDER_SKINS = new EnumMap<>(WeaponProperty.class);

    static {
        // EnumMap iterates in ordinal order, so values() later yields the legendary items in
        // UniquePower declaration order; each supplier captures its own loop variable.
        for (UniquePower power : UniquePower.values()) {
            LEGENDARY.put(power, ITEMS.register(power.id() + "_greatsword",
                    () -> new LegendaryGreatswordItem(weapon(), GREATSWORD_DAMAGE, GREATSWORD_SPEED, power)));
        }
        for (WeaponProperty property : WeaponProperty.values()) {
            // Locale.ROOT keeps the lower-casing independent of the machine's default locale, so
            // the ids never vary.
            String name = property.name().toLowerCase(Locale.ROOT);
            PROPERTY.put(property, ITEMS.register(name + "_greatsword",
                    () -> new PropertyGreatswordItem(weapon(), GREATSWORD_DAMAGE, GREATSWORD_SPEED, property)));
            // Each property registers two items of the same class and stats under different ids,
            // so the skin is a separate item, not a copy of the property greatsword.
            ZWEIHANDER_SKINS.put(property, ITEMS.register("zweihander_" + name,
                    () -> new PropertyGreatswordItem(weapon(), GREATSWORD_DAMAGE, GREATSWORD_SPEED, property)));
        }
    }

    /**
     * This must stay below the static block, since the map is empty until that block runs; the
     * loop covers every UniquePower, so the lookup always finds an entry.
     */
    public static final RegistryObject<Item> DARK_MOON_GREATSWORD = LEGENDARY.get(UniquePower.DARK_MOON);

    /** The named, legendary and property greatswords, in registration order. */
    public static final List<RegistryObject<Item>> ALL_WEAPONS;

    static {
        // The Zweihander skins and the shield stay out of this list; skins are reached only
        // through SKINNED and SKINNED_WEAPONS.
        List<RegistryObject<Item>> all = new ArrayList<>(List.of(COLOSSAL_GREATSWORD, ASTORA_COLOSSAL_GREATSWORD,
                CATHEDRAL_KNIGHT_COLOSSAL_GREATSWORD, LOTHRIC_KNIGHT_COLOSSAL_GREATSWORD, TROLL_KNIGHTS_COLOSSAL_SWORD,
                WATCHDOGS_COLOSSAL_GREATSWORD, ZWEIHANDER, DISMOUNTER, BLOODHOUNDS_FANG, HEFTY_SCIMITAR, UCHIGATANA));
        all.addAll(LEGENDARY.values());
        all.addAll(PROPERTY.values());
        ALL_WEAPONS = Collections.unmodifiableList(all);
    }

    /** Skinned variants by base weapon, then by property. */
    public static final Map<RegistryObject<Item>, Map<WeaponProperty, RegistryObject<Item>>> SKINNED =
            Map.of(ZWEIHANDER, Collections.unmodifiableMap(ZWEIHANDER_SKINS));

    /**
     * Holds the skin map's values in WeaponProperty order; baseOf scans it.
     */
    public static final List<RegistryObject<Item>> SKINNED_WEAPONS = List.copyOf(ZWEIHANDER_SKINS.values());

    /**
     * The shield is registered last, after every weapon, and is kept apart from ALL_WEAPONS.
     */
    public static final List<RegistryObject<Item>> SHIELDS = List.of(ITEMS.register("kite_shield",
            () -> new ERShieldItem(new Item.Properties().m_41503_(336), () -> Ingredient.m_43929_(Items.f_42416_))));

    /** The base weapon a skinned variant derives from, or the item itself. */
    public static Item baseOf(Item item) {
        // Scans by identity using get(), so the items must already be registered. Every skin maps
        // to ZWEIHANDER, the only base in SKINNED, and any other item is returned unchanged.
        for (RegistryObject<Item> skin : SKINNED_WEAPONS) {
            if (skin.get() == item) return ZWEIHANDER.get();
        }
        return item;
    }

    /**
     * Returns a new Properties object on each call, so no two items share one builder.
     */
    private static Item.Properties weapon() {
        return new Item.Properties().m_41487_(1);
    }

    /**
     * Colossal and curved blades are both plain GreatswordItem instances; only their damage and
     * speed pair differs.
     */
    private static RegistryObject<Item> colossal(String id) {
        return ITEMS.register(id, () -> new GreatswordItem(weapon(), COLOSSAL_DAMAGE, COLOSSAL_SPEED));
    }

    private static RegistryObject<Item> curved(String id) {
        return ITEMS.register(id, () -> new GreatswordItem(weapon(), CURVED_DAMAGE, CURVED_SPEED));
    }
}
