/*
 * Boots the test host and checks that loading the mod registered its content. It looks up an item
 * by id and through the give command, every particle type including one wake_ type per WAKES key,
 * the channel's message types, the named Forge listeners, and every mixin listed in the mixins
 * config. It ends by ticking the host, to show the loaded game runs.
 */
package com.er;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.combat.JumpTuckMessage;
import com.er.combat.LeftAttackMessage;
import com.er.combat.SlashMessage;
import com.er.particle.ERParticles;
import com.er.registry.ERItems;
import com.er.status.BuildupBarMessage;
import com.er.status.ERNetwork;
import com.er.status.MagicParticlesMessage;
import com.er.status.OccultPoolMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The host loads the mod as Forge would, and the mod's start registers everything. */
class LoadingTest {
    @Test
    void hostLoadsTheMod() {
        ExampleHost host = ExampleHost.boot();

        assertEquals(ERItems.ZWEIHANDER.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("er_animations", "zweihander")));
        assertTrue(host.run("give er_animations:uchigatana").contains("er_animations:uchigatana"));
        ERParticles.PARTICLE_TYPES.getEntries().forEach(p -> assertTrue(ForgeRegistries.PARTICLE_TYPES.containsKey(p.getId()), p.getId().toString()));
        // WAKES is checked for entries first, so the loop below cannot pass with nothing to check.
        assertFalse(ERParticles.WAKES.isEmpty());
        ERParticles.WAKES.keySet().forEach(id ->
                assertTrue(ForgeRegistries.PARTICLE_TYPES.containsKey(new ResourceLocation("er_animations", "wake_" + id)), id));

        // The lists are compared with equals, so the channel must register exactly these message
        // types, in exactly this order.
        assertEquals(List.of(BuildupBarMessage.class, OccultPoolMessage.class, LeftAttackMessage.class, SlashMessage.class,
                MagicParticlesMessage.class, JumpTuckMessage.class), ERNetwork.CHANNEL.messageTypes());

        // The cast gives access to listenerNames(), whose entries are matched against names in the
        // form Class.method.
        List<String> forge = ((EventBus) MinecraftForge.EVENT_BUS).listenerNames();
        for (String handler : List.of("LongStaggers.onLivingHurt", "ElementalReach.onBladeHit", "SlashFiring.onLivingTick",
                "TachiStats.onItemAttributes", "WeaponProperties.onLivingHurt",
                "ERClientEvents.onPlayerTick", "MagicParticles.onClientTick"))
            assertTrue(forge.contains(handler), handler);

        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/er_animations.mixins.json"))).getAsJsonObject();
        Set<String> applied = new HashSet<>();
        // Each value of woven() is a collection of mixin names; they are merged into one set, so
        // every name in both the "mixins" and "client" arrays can be looked up.
        FMLLoader.woven().values().forEach(applied::addAll);
        for (String list : List.of("mixins", "client"))
            config.getAsJsonArray(list).forEach(m -> assertTrue(applied.contains(m.getAsString()), m.getAsString()));

        assertTrue(host.run("tick 20").startsWith("ticked 20"));
    }
}
