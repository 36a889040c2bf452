/*
 * Checks three things: particle density, including the per-player halving that the magic_particles
 * key toggles; the occult pool's preview hearts on the health bar; and the buildup bar's
 * action-bar text. sendTen counts what the server sends for one call that asks for ten embers.
 * hearts renders a frame and keeps only the icons.png blits, whose text gives position, uv and
 * shader alpha.
 */
package com.er.status;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.client.MagicParticles;
import com.er.particle.ERParticles;
import com.er.vfx.VfxDensity;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

/** Particle density and the magic-particles key; occult pool preview and buildup bar. */
class StatusHudTest {
    private static final String EMBER = "er_animations:ember";
    private final ExampleHost host = ExampleHost.boot();
    private final Minecraft mc = Minecraft.m_91087_();

    /**
     * Clears the server level's per-type tally first, so the result counts only this call. Ten
     * embers scaled by 0.35 is 3.5, which is seen as 4, and halved for the player it is seen as 2.
     */
    private int sendTen() {
        ServerLevel level = mc.serverLevel();
        level.particlesSent.clear();
        VfxDensity.send(level, ERParticles.EMBER.get(), 0, 1, 2, 10, 0.1, 0.1, 0.1, 0.0);
        return level.particlesSent.getOrDefault(EMBER, 0);
    }

    @Test
    void densityAndMagicParticlesKey() throws Exception {
        host.run("tick");
        assertEquals(4, sendTen(), "10 scaled by 0.35");

        host.run("key magic_particles");
        assertTrue(MagicParticles.halved());
        assertTrue(MagicParticlesServer.halved(mc.serverPlayer()));
        assertEquals(2, sendTen(), "the server halves what it sends this player");
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("er_animations-particles.txt")).contains("halved=true"));
        assertEquals("Armaments: magic particles halved", mc.f_91074_.lastActionBar);

        host.run("key magic_particles");
        assertEquals(4, sendTen());
        assertEquals("Armaments: magic particles at full", mc.f_91074_.lastActionBar);
    }

    private List<String> hearts() {
        host.run("frame");
        return mc.lastGui().blits().stream().filter(b -> b.contains("icons.png")).toList();
    }

    /**
     * The second space-separated token of a blit line is "x,y". For "…icons.png 40,30 uv 52,0 9x9
     * alpha 0.50" this returns 40.
     */
    private static int x(String blit) {
        return Integer.parseInt(blit.split(" ")[1].split(",")[0]);
    }

    @Test
    void occultPreviewHeartsThenNoneAfterExpiry() throws Exception {
        mc.f_91074_.m_21153_(10.0F);
        ERNetwork.sendOccultPool(mc.serverPlayer(), 5.0F, 40);
        List<String> hearts = hearts();
        // 10 health + 5 pool = 15: hearts 6 and 7 full, heart 8 half, pulsing translucent
        assertEquals(3, hearts.size(), hearts.toString());
        for (int i = 0; i < 3; i++) {
            // slots 5..7 of the row: 8 px apart from the health bar's left end
            assertEquals(x(hearts.get(0)) + 8 * i, x(hearts.get(i)));
            assertTrue(hearts.get(i).contains(i < 2 ? "uv 52,0" : "uv 61,0"), hearts.get(i));
        }
        // Every preview heart is drawn with a shader alpha below full.
        assertTrue(hearts.stream().noneMatch(h -> h.endsWith("alpha 1.00")));

        mc.f_91074_.m_21153_(20.0F);
        assertEquals(0, hearts().size(), "nothing to restore at full health");
        mc.f_91074_.m_21153_(10.0F);
        // Only real time passes before the next frame. A pool lasting 1 tick is 50 ms at 20 ticks
        // a second, so it is over after the 120 ms sleep.
        ERNetwork.sendOccultPool(mc.serverPlayer(), 5.0F, 1);
        Thread.sleep(120L);
        assertEquals(0, hearts().size(), "expired");
    }

    @Test
    void buildupBarText() {
        ERNetwork.sendBuildupBar(mc.serverPlayer(), StatusType.FROSTBITE, 3, 10, false);
        // A value of 3 out of 10 fills three of the ten bar cells with # and shows 3/10. With the
        // final flag true, the bar shows "procced" instead of the count.
        assertEquals("Armaments: frostbite [###-------] 3/10", mc.f_91074_.lastActionBar);
        ERNetwork.sendBuildupBar(mc.serverPlayer(), StatusType.BLEEDING, 10, 10, true);
        assertEquals("Armaments: bleeding [##########] procced", mc.f_91074_.lastActionBar);
    }
}
