/*
 * Checks item registration and stats. The weapons tab lists ids in an order built from the
 * UniquePower and WeaponProperty values plus named weapons. The kite shield repairs with
 * Items.f_42416_ but not with a zweihander, and reports blocking only for the stack in use. A
 * tachi takes fixed stats while a property greatsword keeps its own, and every weapon but no
 * shield is in Epic Fight's combat preferred items.
 */
package com.er.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.config.ERConfig;
import com.er.weapon.UniquePower;
import com.er.weapon.WeaponProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

import yesman.epicfight.config.ClientConfig;

/** Tab order, shields, tachi stats, preferred items. */
class ItemsTest {
    private final ExampleHost host = ExampleHost.boot();
    private final Minecraft mc = Minecraft.m_91087_();

    private static String lower(Enum<?> e) {
        return e.name().toLowerCase(Locale.ROOT);
    }

    @Test
    void weaponsTabListsInOrder() {
        // The expected order is one "<id>_greatsword" per UniquePower, one "<name>_greatsword" per
        // WeaponProperty, ten fixed ids, one "zweihander_<name>" per WeaponProperty, then
        // kite_shield, each prefixed with "er_animations:". A new enum constant therefore has to
        // appear at its matching place in the tab.
        List<String> expected = new ArrayList<>();
        for (UniquePower power : UniquePower.values()) expected.add(power.id() + "_greatsword");
        for (WeaponProperty p : WeaponProperty.values()) expected.add(lower(p) + "_greatsword");
        expected.addAll(List.of("astora_colossal_greatsword", "cathedral_knight_colossal_greatsword",
                "lothric_knight_colossal_greatsword", "troll_knights_colossal_sword", "watchdogs_colossal_greatsword",
                "zweihander", "dismounter", "bloodhounds_fang", "hefty_scimitar", "uchigatana"));
        for (WeaponProperty p : WeaponProperty.values()) expected.add("zweihander_" + lower(p));
        expected.add("kite_shield");
        expected.replaceAll(id -> "er_animations:" + id);

        // The reply separates tabs with " | " and items with ", "; the weapons tab is found by its
        // prefix, and orElseThrow fails the test if it is missing.
        String tab = Arrays.stream(host.run("tab").split(" \\| "))
                .filter(t -> t.startsWith("er_animations:weapons: ")).findFirst().orElseThrow();
        assertEquals(expected, List.of(tab.substring("er_animations:weapons: ".length()).split(", ")));
    }

    @Test
    void shieldRepairsWithIronAndBlocksOnlyWhileUsed() {
        host.run("give er_animations:kite_shield off");
        ItemStack shield = mc.f_91074_.m_21206_();
        assertTrue(shield.m_41720_().m_6832_(shield, new ItemStack(Items.f_42416_)));
        assertFalse(shield.m_41720_().m_6832_(shield, new ItemStack(ERItems.ZWEIHANDER.get())));

        ResourceLocation blocking = new ResourceLocation("blocking");
        assertEquals(0f, ItemProperties.value(shield, blocking, mc.f_91074_));
        host.run("use on");
        host.run("tick 5");
        assertEquals(1f, ItemProperties.value(shield, blocking, mc.f_91074_));
        // another stack of the same shield is not the one in use
        assertEquals(0f, ItemProperties.value(new ItemStack(shield.m_41720_()), blocking, mc.f_91074_));
        host.run("use off");
        assertEquals(0f, ItemProperties.value(shield, blocking, mc.f_91074_));
    }

    @Test
    void tachiTakesFixedStatsWhilePropertyGreatswordKeepsItsOwn() {
        ServerPlayer player = mc.serverPlayer();
        host.run("give er_animations:dismounter");
        host.run("tick");
        // For the dismounter, m_21133_ of f_22283_ is exactly 1.0, and the damage is 1.0 plus the
        // configured tachiAttackDamage.
        assertEquals(1.0, player.m_21133_(Attributes.f_22283_), 1e-6);
        assertEquals(1.0 + ERConfig.tachiAttackDamage(), player.m_21133_(Attributes.f_22281_), 1e-6);

        host.run("give er_animations:fiery_greatsword");
        host.run("tick");
        // The fiery greatsword gives 4.0 - 3.2 = 0.8, the 0.8 per second that OffhandChainTest
        // uses as its off-hand speed, and damage 1.0 + 8.0 = 9.0.
        assertEquals(4.0 - 3.2, player.m_21133_(Attributes.f_22283_), 1e-6);
        assertEquals(1.0 + 8.0, player.m_21133_(Attributes.f_22281_), 1e-6);
    }

    @Test
    void loginAddsOurWeaponsToPreferredItems() {
        // Each entry of ALL_WEAPONS and of SKINNED_WEAPONS must be in combatPreferredItems, and no
        // SHIELDS entry may be; the weapon's id is used as the failure message.
        ERItems.ALL_WEAPONS.forEach(w -> assertTrue(ClientConfig.combatPreferredItems.contains(w.get()), w.getId().toString()));
        ERItems.SKINNED_WEAPONS.forEach(w -> assertTrue(ClientConfig.combatPreferredItems.contains(w.get()), w.getId().toString()));
        ERItems.SHIELDS.forEach(s -> assertFalse(ClientConfig.combatPreferredItems.contains(s.get())));
    }
}
