/*
 * Checks the properties file round trip. Deleting the file and calling ERConfig.load() writes it
 * back with defaults, and editing it and loading again changes the getters and the damage of the
 * dark moon blade.
 */
package com.er.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.weapon.UniquePower;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

/** The config file: written with defaults, read back on load. */
class ConfigTest {
    private final ExampleHost host = ExampleHost.boot();
    private final Path file = FMLPaths.CONFIGDIR.get().resolve("er_animations-common.properties");

    @Test
    void valueChangedInFileChangesGetter() throws IOException {
        // Deleting first makes load() write a fresh file, so the default text checked next does
        // not come from an earlier run.
        Files.deleteIfExists(file);
        ERConfig.load();
        String text = Files.readString(file);
        assertTrue(text.contains("\ndark_moon_flat_damage=0.0\n"), text);
        assertTrue(ERConfig.jumpArcEnabled());

        // Editing the text that load() just wrote keeps every other key at its default.
        Files.writeString(file, text.replace("dark_moon_flat_damage=0.0", "dark_moon_flat_damage=2.5")
                .replace("jump_arc_enabled=true", "jump_arc_enabled=false"));
        ERConfig.load();
        assertEquals(2.5f, UniquePower.DARK_MOON.flatWeaponDamage());
        assertFalse(ERConfig.jumpArcEnabled());

        // the legendary blade's damage follows the configured flat damage
        host.run("give er_animations:dark_moon_greatsword");
        host.run("tick");
        // The expected value is 1.0 + 8.0 + 2.5 = 11.5: the same 1.0 + 8.0 the fiery greatsword
        // gets in ItemsTest, plus the configured 2.5.
        assertEquals(1.0 + 8.0 + 2.5, Minecraft.m_91087_().serverPlayer().m_21133_(Attributes.f_22281_), 1e-6);
    }
}
