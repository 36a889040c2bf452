/*
 * Fires heavy attacks through the host's hold, tick and release commands and checks the
 * SlashProjectile entities that appear in the server level. A holy crescent flies ahead, hits and
 * is removed, and a spear keeps the aim it had before the player turned. The power-stance air
 * heavy fires a crossing pair, and a plain zweihander fires none. A direct ArtSlash.fire call
 * checks a projectile that only makes sparks and lasts 12 ticks. After each test every non-player
 * entity is removed, the view is reset with look 0 0, and 60 ticks pass.
 */
package com.er.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.weapon.ArtSlash;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Heavies of holy blades fire slash projectiles that fly, hit and expire; plain blades fire none. */
class SlashProjectileTest {
    private final ExampleHost host = ExampleHost.boot();
    private final Minecraft mc = Minecraft.m_91087_();

    private List<SlashProjectile> slashes() {
        return mc.serverLevel().entities().stream().filter(e -> e instanceof SlashProjectile)
                .map(e -> (SlashProjectile) e).toList();
    }

    /**
     * Takes the digits after '#' in the spawn reply as the id of the entity to look up.
     */
    private LivingEntity spawn(double distance) {
        String out = host.run("spawn " + distance);
        return (LivingEntity) mc.serverLevel().m_6815_(Integer.parseInt(out.replaceAll(".*#(\\d+).*", "$1")));
    }

    /**
     * When off is null, no off-hand give is sent.
     */
    private void give(String main, String off) {
        host.run("give er_animations:" + main);
        if (off != null) {
            host.run("give er_animations:" + off + " off");
        }
        host.run("tick");
    }

    /** Holds the heavy for 12 ticks and releases it. */
    private void heavy() {
        host.run("hold");
        host.run("tick 12");
        host.run("release");
    }

    @AfterEach
    void clear() {
        mc.serverLevel().entities().stream().filter(e -> !(e instanceof Player)).forEach(Entity::m_146870_);
        host.run("look 0 0");
        host.run("tick 60");
    }

    @Test
    void holyHeavyCrescentFliesHitsAndGoes() {
        give("holy_greatsword", null);
        LivingEntity target = spawn(9);
        heavy();
        host.run("tick 5");
        assertEquals(1, slashes().size(), "one crescent at the fire time");
        SlashProjectile crescent = slashes().get(0);
        assertEquals(SlashPalette.HOLY, crescent.palette());
        assertEquals(SlashShape.CRESCENT, crescent.shape());
        Vec3 from = crescent.m_20182_();
        host.run("tick");
        // After one tick the crescent's f_82481_ has grown by more than 0.9, which is its travel
        // along that axis per tick.
        assertTrue(crescent.m_20182_().f_82481_ - from.f_82481_ > 0.9, "flies ahead");
        host.run("tick 10");
        assertTrue(crescent.m_213877_(), "gone after the hit");
        // Damage is checked as a floor of 8.0, so extra damage on top does not fail the test.
        assertTrue(target.m_21233_() - target.m_21223_() >= 8.0F, "struck for at least the floor damage");
    }

    @Test
    void thrustSpearKeepsItsLockedAimThenExpires() {
        give("zweihander_holy", null);
        heavy();
        host.run("tick 3");
        // The player turns 90 three ticks after release, before the spear exists at tick 7; the
        // velocity still points along the old direction, which shows the aim was locked earlier.
        host.run("look 90 0");
        host.run("tick 4");
        assertEquals(1, slashes().size());
        SlashProjectile spear = slashes().get(0);
        assertEquals(SlashShape.SPEAR, spear.shape());
        assertTrue(spear.m_20184_().f_82481_ > 0.9, "along the aim locked before the turn: " + spear.m_20184_());
        host.run("tick 20");
        assertTrue(slashes().isEmpty(), "expired at the end of its life");
    }

    @Test
    void crossPairFiresTwoAndPlainFiresNone() {
        give("holy_greatsword", "holy_greatsword");
        // Holy blades in both hands give the power stance, and jumping first makes hold fire the
        // air heavy; no release is sent.
        host.run("jump");
        host.run("tick 3");
        host.run("hold");
        host.run("tick 8");
        assertEquals(2, slashes().size(), "the power-stance air heavy fires a crossing pair");
        host.run("tick 60");
        give("zweihander", null);
        host.run("hold");
        host.run("tick 12");
        host.run("release");
        // Each of the 30 ticks is checked, so a projectile that lives even a single tick fails the
        // test.
        for (int i = 0; i < 30; i++) {
            host.run("tick");
            assertTrue(slashes().isEmpty(), "a plain greatsword fires nothing");
        }
    }

    @Test
    void sparksOnlyStrikesNothing() {
        give("zweihander", null);
        LivingEntity target = spawn(4);
        mc.serverLevel().particlesSent.clear();
        // Fired directly, with no clip playing; the 12 in the Spec is the life that the end checks
        // follow: still present after 11 ticks, gone after the 12th.
        ArtSlash.fire(mc.serverPlayer(), new ArtSlash.Spec(1.0F, 1.0, 1.0, false, true, 0.5F, 1.0, 0.5,
                SlashPalette.HOLY, SlashShape.CRESCENT, 12, true));
        host.run("tick 11");
        assertEquals(1, slashes().size());
        assertEquals(target.m_21233_(), target.m_21223_(), "flew through without a hit");
        // The target at 4 takes no damage, but holy spark particles are still sent along the
        // flight.
        assertTrue(mc.serverLevel().particlesSent.getOrDefault("er_animations:slash_holy_spark", 0) > 0);
        host.run("tick");
        assertTrue(slashes().isEmpty(), "gone at the end of its 12 ticks");
    }
}
