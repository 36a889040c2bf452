/*
 * Plays weapon-art clips through the host's art command and checks what the blade's school
 * produces. Frosty gives a frost wave that hurts targets but not the caster, magic gives a
 * crescent projectile, and a plain blade gives nothing. Stance clips fire only with a tag, and the
 * fiery slash gives a client wake plus a sweep that hits only in front. Particle counts come from
 * the level's particlesSent map, and projectiles are found by scanning the level for
 * SlashProjectile. After each test every non-player entity is removed and 40 ticks pass, so
 * nothing carries into the next test.
 */
package com.er.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.client.wake.BladeWake;
import com.er.entity.SlashPalette;
import com.er.entity.SlashProjectile;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Weapon-art clips cast the wielder's school Art; the elemental slash's wake and sweep. */
class WeaponArtsTest {
    private final ExampleHost host = ExampleHost.boot();
    private final Minecraft mc = Minecraft.m_91087_();
    private final Map<String, Integer> sent = mc.serverLevel().particlesSent;

    /**
     * Takes the digits after '#' in the spawn reply as the entity id; a reply containing "#42"
     * looks up entity 42, and a reply without "#digits" makes parseInt throw.
     */
    private LivingEntity spawn(double distance) {
        String out = host.run("spawn " + distance);
        return (LivingEntity) mc.serverLevel().m_6815_(Integer.parseInt(out.replaceAll(".*#(\\d+).*", "$1")));
    }

    private List<SlashProjectile> slashes() {
        return mc.serverLevel().entities().stream().filter(e -> e instanceof SlashProjectile)
                .map(e -> (SlashProjectile) e).toList();
    }

    /** Gives the blade, plays the art clip past its fire time. */
    private void art(String item, String clip) {
        host.run("give er_animations:" + item);
        // The map is cleared only after the give's tick, so particles from that tick are not
        // counted against the cast.
        host.run("tick");
        sent.clear();
        host.run("art " + clip);
        host.run("tick 24");
    }

    /**
     * Calls BladeWake's private static running(Entity) by reflection; the assertions below expect
     * either a school name such as "fiery" or null.
     */
    private static String wake(Entity entity) throws ReflectiveOperationException {
        Method running = BladeWake.class.getDeclaredMethod("running", Entity.class);
        running.setAccessible(true);
        return (String) running.invoke(null, entity);
    }

    @AfterEach
    void clear() {
        mc.serverLevel().entities().stream().filter(e -> !(e instanceof net.minecraft.world.entity.player.Player))
                .forEach(Entity::m_146870_);
        host.run("tick 40");
    }

    @Test
    void schoolPicksTheArt() {
        // frosty: a wave of rime bursts frost around the wielder
        LivingEntity target = spawn(3);
        // The target at distance 3 is inside the wave; the caster's own health staying at its
        // maximum shows the burst does not hit the wielder.
        art("frosty_greatsword", "VACUUM_SLASH");
        assertTrue(target.m_21223_() < target.m_21233_(), "the wave hurts");
        assertEquals(mc.serverPlayer().m_21233_(), mc.serverPlayer().m_21223_(), "but not its caster");
        assertTrue(sent.getOrDefault("er_animations:arc_frost", 0) > 0, sent.toString());
        assertTrue(slashes().isEmpty());
        target.m_146870_();
        // magic: a moonveil crescent with the slot's roll
        art("magic_greatsword", "VACUUM_SLASH");
        assertEquals(1, slashes().size());
        assertEquals(SlashPalette.MAGIC, slashes().get(0).palette());
        // The tilt of 90 belongs to this slot; the stance moonveil below is tilted 65, so the roll
        // depends on the clip slot and not only on the palette.
        assertEquals(90.0F, slashes().get(0).tilt(0.0F));
        host.run("tick 30");
        assertTrue(slashes().isEmpty(), "the crescent expires");
        // plain: no school, no Art
        art("zweihander", "VACUUM_SLASH");
        // art() clears sent before each cast, so the empty-map check covers only this second cast.
        art("zweihander", "IMPALING_THRUST");
        assertTrue(slashes().isEmpty());
        assertTrue(sent.isEmpty(), sent.toString());
    }

    @Test
    void stanceSlotsNeedTheStanceArt() {
        art("zweihander", "GS_STANCE_1");
        assertTrue(slashes().isEmpty(), "no stance art on the blade");
        // Only the tag changes between the two GS_STANCE_1 casts; without it the same clip fired
        // nothing above.
        host.run("tag BKArt stance_moonlight");
        host.run("art GS_STANCE_1");
        host.run("tick 24");
        assertEquals(1, slashes().size(), "the moonveil of the stance");
        assertEquals(65.0F, slashes().get(0).tilt(0.0F));
        host.run("tick 30");
        host.run("art GS_STANCE_2");
        host.run("tick 24");
        assertEquals(3, slashes().size(), "the triple lance");
    }

    @Test
    void elementalSlashWakeAndSweep() throws ReflectiveOperationException {
        LivingEntity front = spawn(3);
        LivingEntity behind = spawn(-3);
        host.run("give er_animations:fiery_greatsword");
        host.run("tick");
        host.run("art VACUUM_SLASH");
        // The wake is read before any tick, so the client starts it on the cast itself.
        assertEquals("fiery", wake(mc.f_91074_), "the client runs the slash wake");
        host.run("tick 24");
        assertTrue(front.m_21223_() < front.m_21233_(), "the sweep hurts in front");
        assertEquals(behind.m_21233_(), behind.m_21223_(), "but not behind");
        assertTrue(slashes().isEmpty());
        host.run("tick");
        assertNull(wake(mc.f_91074_), "the wake ends after its ticks");
    }
}
