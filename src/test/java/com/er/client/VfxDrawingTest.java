/*
 * Runs the mod's client visual effects inside a booted host and checks what they do. Every
 * registered particle type is spawned through the particle engine and followed tick by tick for
 * movement, visibility, lifetime and size. Two art clips are played and the projectile quads in
 * the last frame's buffers are counted and checked against an ArcRamp for the clip's palette.
 * BladeWakeOptions are written and read back through the type's codec, a network buffer and
 * command text.
 */
package com.er.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.client.wake.BladeWakeParticle;
import com.er.entity.SlashPalette;
import com.er.particle.BladeWakeOptions;
import com.er.particle.ERParticles;
import com.er.vfx.client.VfxRenderTypes;
import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** Particles through their providers, slash projectile drawing, wake options round trips. */
class VfxDrawingTest {
    /**
     * Instance fields, so under JUnit's default per-method lifecycle every test boots its own
     * host.
     */
    private final ExampleHost host = ExampleHost.boot();
    private final Minecraft mc = Minecraft.m_91087_();

    @Test
    @SuppressWarnings("unchecked")
    void everyParticleTypeLivesMovesAndShrinksAsItsClassSays() {
        // Keyed by particle instance: the id, the spawn position and the starting m_5902_(0.0F)
        // value, so the state after later ticks can be compared with the start.
        Map<Particle, String> ids = new HashMap<>();
        Map<Particle, double[]> start = new HashMap<>();
        Map<Particle, Float> size = new HashMap<>();
        for (RegistryObject<ParticleType<?>> entry : ERParticles.PARTICLE_TYPES.getEntries()) {
            ParticleType<?> type = entry.get();
            // Simple types are their own options; every other type is given BladeWakeOptions with
            // 12 and a trailing 2, the values the lifetime band and delay below rely on.
            ParticleOptions o = type instanceof SimpleParticleType s ? s : new BladeWakeOptions(
                    (ParticleType<BladeWakeOptions>) type, null, 0.3F, 12, 0.05F, 0.0F, 0.0F, 0.0F, 2);
            Particle p = mc.f_91061_.m_107370_(o, 0.0, 5.0, 0.0, 0.1, 0.05, 0.0);
            String id = entry.getId().m_135815_();
            assertNotNull(p, id);
            // The expected class is picked from the id in this order: exactly "bleeding", then a
            // "wake_" prefix, then any id containing "arc_" or starting with "slash_", and
            // anything left is a status particle; e.g. "slash_x" expects SlashParticle.
            assertEquals(id.equals("bleeding") ? BleedingParticle.class : id.startsWith("wake_") ? BladeWakeParticle.class
                    : id.contains("arc_") || id.startsWith("slash_") ? SlashParticle.class : StatusParticle.class, p.getClass(), id);
            ids.put(p, id);
            start.put(p, p.pos());
            size.put(p, ((SingleQuadParticle) p).m_5902_(0.0F));
        }
        // After one tick every non-wake particle must have moved and be visible, while each wake
        // particle is still waiting out its delay.
        host.run("tick");
        ids.forEach((p, id) -> {
            boolean wake = p instanceof BladeWakeParticle;
            // a wake particle waits out its delay unseen and still
            assertEquals(wake, Arrays.equals(start.get(p), p.pos()), id);
            assertTrue(wake ? p.alpha() == 0.0F : p.alpha() > 0.0F, id);
        });
        Map<Particle, Integer> died = new HashMap<>();
        Map<Particle, Float> last = new HashMap<>();
        // Runs ticks 2 through 79 at most, stopping early once every particle has died; last is
        // refreshed before each tick, so it holds the value read just before the final tick the
        // loop runs.
        for (int t = 2; t < 80 && died.size() < ids.size(); t++) {
            ids.keySet().forEach(p -> last.put(p, ((SingleQuadParticle) p).m_5902_(0.0F)));
            host.run("tick");
            // putIfAbsent keeps the first tick at which m_107276_() turned false, so later ticks
            // cannot move a death forward.
            for (Particle p : ids.keySet()) if (!p.m_107276_()) died.putIfAbsent(p, t);
        }
        ids.forEach((p, id) -> {
            int delay = p instanceof BladeWakeParticle ? 2 : 0;
            // Counts live ticks after any delay: a wake first seen dead at tick 15 with delay 2
            // gives 15 - 2 - 1 = 12, the only value its band allows.
            int life = died.get(p) - delay - 1;
            // lifetimes: the options' 12 for wakes, 2 for sparks, 14-23 for blood, the style bands for status clouds
            int[] band = p instanceof BladeWakeParticle ? new int[]{12, 12} : p instanceof SlashParticle ? new int[]{2, 2}
                    : p instanceof BleedingParticle ? new int[]{14, 23} : new int[]{16, 41};
            assertTrue(life >= band[0] && life <= band[1], id + " lives " + life);
            // Status clouds must end at exactly their starting size; every other class must end
            // smaller than it began.
            assertTrue(p instanceof StatusParticle ? last.get(p).equals(size.get(p)) : last.get(p) < size.get(p), id + " size");
            if (p instanceof BleedingParticle) assertTrue(p.pos()[1] < 5.0, "blood falls");
            if (p instanceof BladeWakeParticle) assertTrue(p.pos()[0] > 0.1, "drifts along +x");
        });
    }

    @Test
    void crescentAndSpearDrawQuadsInTheirPaletteColours() {
        // The last argument marks the spear, whose frame must hold exactly 32 vertices.
        draw("magic_greatsword", "VACUUM_SLASH", SlashPalette.MAGIC, 0xEEE6FF, false);
        draw("frosty_greatsword", "IMPALING_THRUST", SlashPalette.FROST, 0xF0FAFF, true);
    }

    /** Plays the art clip that throws the projectile and draws the frame while it flies. */
    private void draw(String item, String clip, SlashPalette palette, int core, boolean spear) {
        host.run("give er_animations:" + item);
        host.run("tick");
        host.run("art " + clip);
        host.run("tick 24");
        host.run("frame");
        List<Integer> colours = new ArrayList<>();
        int vertices = 0;
        // Each of the two render types must have a recorder in the last frame; their vertex counts
        // are summed and their colours pooled into one list.
        for (var type : List.of(VfxRenderTypes.flat(), VfxRenderTypes.solidGlass())) {
            MultiBufferSource.Recorder r = mc.lastFrame().buffers().get(type);
            assertNotNull(r, clip + " draws in " + type);
            vertices += r.vertices;
            colours.addAll(r.colors);
        }
        // A positive multiple of 4 means only whole quads were drawn; 32 vertices, i.e. 8 quads,
        // must appear for the spear and must not for the crescent.
        assertTrue(vertices > 0 && vertices % 4 == 0, clip + " quads");
        assertEquals(spear, vertices == 32, clip + ": a spear is two crossed blades and their cores");
        ArcRamp ramp = ArcRamp.of(palette);
        // Every vertex colour must lie on the palette's ramp, and at least one must match the core
        // colour given by the caller.
        colours.forEach(c -> assertTrue(onRamp(ramp, c), clip + " colour " + Integer.toHexString(c)));
        // Splits the packed core colour into 0–1 channels: 0xEEE6FF gives 238/255, 230/255 and
        // 255/255.
        float[] rgb = {(core >> 16 & 255) / 255F, (core >> 8 & 255) / 255F, (core & 255) / 255F};
        assertTrue(colours.stream().anyMatch(c -> near(rgb, c)), clip + " shows its core colour");
        // These trailing ticks separate this clip from the next draw() call in the same test.
        host.run("tick 40");
    }

    private static boolean onRamp(ArcRamp ramp, int argb) {
        // Samples the ramp at 1001 evenly spaced points from 0 to 1 and accepts the colour if any
        // sample is close enough; alpha is never compared.
        for (int i = 0; i <= 1000; i++) if (near(ramp.at(i / 1000.0F), argb)) return true;
        return false;
    }

    private static boolean near(float[] rgb, int argb) {
        // Red, green and blue sit at shifts 16, 8 and 0; each must be within 1.5 of the expected
        // value on a 0–255 scale, so against an expected 238.6, 238 passes and 236 fails.
        for (int c = 0; c < 3; c++) if (Math.abs(rgb[c] * 255.0F - (argb >> (16 - 8 * c) & 0xFF)) > 1.5F) return false;
        return true;
    }

    @Test
    void bladeWakeOptionsRoundTrips() throws Exception {
        ParticleType<BladeWakeOptions> type = ERParticles.WAKES.get("ember").get();
        // Every field is given a distinct non-zero value, so a round trip that lost any of them
        // would not compare equal.
        BladeWakeOptions o = new BladeWakeOptions(type, null, 0.25F, 12, 0.1F, 0.2F, -0.3F, 0.05F, 3);
        Codec<BladeWakeOptions> codec = type.m_7652_();
        assertEquals(o, codec.read(codec.write(o)));

        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        o.m_7711_(buf);
        // The buffer is read back by the type's deserializer, the same one the string round trip
        // below uses.
        assertEquals(o, type.m_5737_().m_6507_(type, buf));

        String text = o.m_5942_();
        // The command text holds only the type id, one float to three decimals and one integer, so
        // reading it back restores those two values and leaves every other field at zero.
        assertEquals("er_animations:wake_ember 0.250 12", text);
        // The text after the type id is handed to the reader, keeping the leading space.
        BladeWakeOptions read = type.m_5737_().m_5739_(type, new StringReader(text.substring(text.indexOf(' '))));
        assertEquals(new BladeWakeOptions(type, null, 0.25F, 12, 0.0F, 0.0F, 0.0F, 0.0F, 0), read);
    }
}
