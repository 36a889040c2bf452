/*
 * Gives a fiery greatsword and counts the embers the server level sends. It expects an ambient
 * flurry on the first tick, fire bursts on hits that are larger for a held heavy than for a light
 * attack, and no new flurry until its cooldown has run out. Each phase clears the shared
 * particlesSent map first, so each count covers only that phase.
 */
package com.er.weapon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

/** A fiery greatsword's ambient embers on a cooldown, and fire bursts on hit, more for a heavy. */
class PropertyAuraTest {
    private static final String EMBER = "er_animations:ember";

    @Test
    void fieryGreatswordEmbersAndBursts() {
        ExampleHost host = ExampleHost.boot();
        Map<String, Integer> sent = Minecraft.m_91087_().serverLevel().particlesSent;
        host.run("give er_animations:fiery_greatsword");
        sent.clear();
        host.run("tick");
        assertEquals(1, sent.getOrDefault(EMBER, 0), "first flurry (3 scaled by 0.35)");

        // within the flurry's cooldown (200-400 ticks), embers come from hits only
        host.run("spawn 2");
        sent.clear();
        host.run("attack");
        host.run("tick 25");
        int light = sent.getOrDefault(EMBER, 0);
        assertTrue(light > 0, "a hit bursts fire on the target");

        sent.clear();
        host.run("hold");
        host.run("tick 10");
        host.run("release");
        host.run("tick 40");
        int heavy = sent.getOrDefault(EMBER, 0);
        assertTrue(heavy > light, "heavy " + heavy + " > light " + light);

        sent.clear();
        host.run("tick 100");
        // Ticks since the first flurry add up to 25 + 10 + 40 + 100 = 175, under the 200-tick
        // minimum. The next 230 ticks bring the total to 405, past the 400-tick maximum.
        assertEquals(0, sent.getOrDefault(EMBER, 0), "no flurry within 200 ticks");
        host.run("tick 230");
        assertTrue(sent.getOrDefault(EMBER, 0) >= 1, "the flurry comes back after its cooldown");
    }
}
