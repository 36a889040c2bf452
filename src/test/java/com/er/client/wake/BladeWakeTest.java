/*
 * Follows Epic Fight animation trails on the player and the blade wake particles shed along them.
 * Helpers find the newest AnimationTrailParticle and the live BladeWakeParticle instances in the
 * particle engine, tick until a trail has edges, and count wake spawns by type over one swing from
 * the engine's spawned tally. The tests cover the wait before a trail gets edges and wakes, that
 * each fresh wake lies on an edge, lifetime, alpha and colour per kind of move, the halving key, a
 * temporary slash wake, and a wake family replaced through reflection.
 */
package com.er.client.wake;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.combat.ElementalSlash;
import com.er.mixin.TrailParticleAccessor;
import com.er.wake.WakeSpec;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

import yesman.epicfight.client.particle.AbstractTrailParticle;
import yesman.epicfight.client.particle.AnimationTrailParticle;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

/** Trails restyled by move class and art colour, wake particles shed along new edges. */
class BladeWakeTest {
    /**
     * Instance fields, so each test boots a fresh host under JUnit's default per-method lifecycle.
     */
    private final ExampleHost host = ExampleHost.boot();
    private final Minecraft mc = Minecraft.m_91087_();

    private TrailParticleAccessor trail() {
        // reduce((a, b) -> b) keeps the last matching particle in the live list, which the helpers
        // treat as the newest trail; null when none is alive.
        return (TrailParticleAccessor) mc.f_91061_.live().stream().filter(p -> p instanceof AnimationTrailParticle)
                .reduce((a, b) -> b).orElse(null);
    }

    private List<BladeWakeParticle> wakes() {
        return mc.f_91061_.live().stream().filter(p -> p instanceof BladeWakeParticle).map(p -> (BladeWakeParticle) p).toList();
    }

    /** Ticks until the newest trail has edges; returns it. */
    private TrailParticleAccessor swing(String command) {
        host.run(command);
        // Stops after 60 ticks with an AssertionError, so a command that never yields trail edges
        // fails the test.
        for (int i = 0; i < 60; i++) {
            host.run("tick");
            if (trail() != null && !trail().er$trailEdges().isEmpty()) return trail();
        }
        throw new AssertionError("no trail edges after " + command);
    }

    private static double toSegment(Vec3 p, AbstractTrailParticle.TrailEdge e) {
        Vec3 d = e.end.m_82546_(e.start);
        // Projects p onto the edge's line and clamps the parameter to 0–1, so the distance is to
        // the nearest point of the segment; a point past end gets t = 1 and is measured to end
        // itself.
        double t = Math.max(0, Math.min(1, p.m_82546_(e.start).m_82526_(d) / d.m_82556_()));
        return p.m_82554_(e.start.m_82549_(d.m_82490_(t)));
    }

    @Test
    void fierySwingShedsAlongItsTrailAfterTheRibbonWaits() {
        host.run("give fiery_greatsword");
        host.run("tick 60");
        host.run("attack");
        LocalPlayerPatch patch = EpicFightCapabilities.getEntityPatch(mc.f_91074_, LocalPlayerPatch.class);
        boolean waited = false;
        int shed = 0;
        for (int i = 0; i < 20; i++) {
            // Wakes alive before the tick are kept so fresh holds only those that appeared during
            // it.
            List<BladeWakeParticle> before = wakes();
            host.run("tick");
            TrailParticleAccessor trail = trail();
            float elapsed = patch.getAnimator().getPlayerFor(null).getElapsedTime();
            // Ticks with no trail, or before the trail's start time in the current animation, are
            // skipped.
            if (trail == null || elapsed < trail.er$trailInfo().startTime()) continue;
            List<BladeWakeParticle> fresh = wakes().stream().filter(p -> !before.contains(p)).toList();
            // Inside the ribbon wait after the start time the trail must have no edges and no
            // fresh wakes; waited proves this window was actually observed.
            if (elapsed < trail.er$trailInfo().startTime() + WakeConfig.ribbonWait()) {
                waited = true;
                assertTrue(trail.er$trailEdges().isEmpty() && fresh.isEmpty(), "the ribbon waits");
                continue;
            }
            shed += fresh.size();
            for (BladeWakeParticle p : fresh) {
                Vec3 at = new Vec3(p.pos()[0], p.pos()[1], p.pos()[2]);
                // A tolerance of 1.0E-6 means each fresh wake must sit on some edge segment, not
                // merely near one.
                assertTrue(trail.er$trailEdges().stream().anyMatch(e -> toSegment(at, e) < 1.0E-6), "on an edge: " + at);
            }
        }
        assertTrue(waited);
        assertTrue(shed > 0);
        // The engine's running count for the ember wake must cover at least every fresh wake seen
        // in the loop.
        assertTrue(mc.f_91061_.spawned.getOrDefault("er_animations:wake_ember", 0) >= shed);
    }

    @Test
    void trailLifeAlphaByMoveClassAndArtColour() throws Exception {
        host.run("give fiery_greatsword");
        host.run("tick 40");
        // The longest edge lifetime and the trail alpha depend on the move: 5 and 0.85 for this
        // auto attack, 7 and 0.95 for the held heavy, and alpha 1.0 for the art.
        TrailParticleAccessor auto = swing("attack");  // the glow tiers of families.json
        assertEquals(5, auto.er$trailEdges().stream().mapToInt(e -> e.lifetime).max().getAsInt());
        assertEquals(0.85F, ((Particle) auto).alpha());
        // Expected channels are bytes over 255, e.g. 0xFC / 255 = 252/255, matched within 1.0E-6.
        assertArrayEquals(new float[]{0xFC / 255F, 0xAD / 255F, 0x3F / 255F}, colour(auto), 1.0E-6F, "imbued fiery tint");

        host.run("tick 40");
        // Holding for 10 ticks and then releasing produces the heavy swing measured next.
        host.run("hold");
        host.run("tick 10");
        TrailParticleAccessor heavy = swing("release");
        assertEquals(7, heavy.er$trailEdges().stream().mapToInt(e -> e.lifetime).max().getAsInt());
        assertEquals(0.95F, ((Particle) heavy).alpha());

        host.run("tick 60");
        TrailParticleAccessor art = swing("art VACUUM_SLASH");
        assertNotNull(art);
        assertArrayEquals(new float[]{0xFC / 255F, 0x8A / 255F, 0x2E / 255F}, colour(art), 1.0E-6F, "fire school colour");
        assertEquals(1.0F, ((Particle) art).alpha());
    }

    /** Wake particles spawned by type over one fresh swing. */
    private Map<String, Integer> shedOverSwing() {
        host.run("tick 80");
        // before is a copy, so the difference after the swing counts only this swing's spawns; out
        // is a TreeMap, so keys come back sorted.
        Map<String, Integer> before = new HashMap<>(mc.f_91061_.spawned), out = new TreeMap<>();
        host.run("attack");
        host.run("tick 30");
        mc.f_91061_.spawned.forEach((k, v) -> {
            // Only wake types whose count grew are kept, e.g. 40 before and 52 after records 12.
            if (k.contains(":wake_") && v > before.getOrDefault(k, 0)) out.put(k, v - before.getOrDefault(k, 0));
        });
        return out;
    }

    @Test
    void magicParticlesKeyHalvesAndASlashWakeTakesOverForItsTicks() {
        host.run("give fiery_greatsword");
        // The key is pressed once before the second count and once after it, restoring the
        // setting; the halved count must equal integer half the full one, e.g. 25 expects 12.
        int full = shedOverSwing().get("er_animations:wake_ember");
        host.run("key magic_particles");
        Map<String, Integer> halved = shedOverSwing();
        host.run("key magic_particles");
        assertEquals(Map.of("er_animations:wake_ember", full / 2), halved);

        // A swing right after begin sheds only frost wakes; each helper call runs 80 + 30 = 110
        // ticks, so with the next 100 the last swing starts 210 ticks after begin, past the 200
        // given here.
        ElementalSlash.begin(mc.serverPlayer(), "frosty", 200);
        assertEquals(Set.of("er_animations:wake_frost"), shedOverSwing().keySet());
        host.run("tick 100");
        assertEquals(Set.of("er_animations:wake_ember"), shedOverSwing().keySet(), "the slash wake ran out");
    }

    @Test
    @SuppressWarnings("unchecked")
    void aOneFrameFamilySheds() throws Exception {
        // Reads the private static FAMILIES map through reflection and maps "ember" to a family
        // built with 1, 1, 0 and true; the finally block removes the key whether or not the
        // assertion passes.
        Field f = WakeConfig.class.getDeclaredField("FAMILIES");
        f.setAccessible(true);
        Map<String, WakeSpec.Family> families = (Map<String, WakeSpec.Family>) f.get(null);
        families.put("ember", new WakeSpec.Family("ember", 1, 1, 0, true));
        try {
            host.run("give fiery_greatsword");
            assertTrue(shedOverSwing().getOrDefault("er_animations:wake_ember", 0) > 0);
        } finally {
            families.remove("ember");
        }
    }

    private static float[] colour(TrailParticleAccessor trail) throws ReflectiveOperationException {
        float[] rgb = new float[3];
        // Three Particle fields are read by name through reflection, in the order the colour
        // assertions compare.
        String[] fields = {"f_107227_", "f_107228_", "f_107229_"};
        for (int i = 0; i < 3; i++) {
            Field f = Particle.class.getDeclaredField(fields[i]);
            f.setAccessible(true);
            rgb[i] = f.getFloat(trail);
        }
        return rgb;
    }
}
