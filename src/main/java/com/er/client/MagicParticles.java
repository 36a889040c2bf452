/*
 * Keeps one client-side flag, halved, that the TOGGLE key flips. Each change is sent to the server
 * as a MagicParticlesMessage and written to a text file in the config directory. Keys registers
 * the mapping on the mod bus, while onClientTick runs on the game bus and acts only at the end of
 * each client tick. The told flag allows one send per world join: it is set once mc.f_91074_ and
 * mc.m_91403_() are both non-null, and cleared when f_91074_ becomes null. The next join therefore
 * resets halved to false and sends it again.
 */
package com.er.client;

import com.er.ERAnimations;
import com.er.status.ERNetwork;
import com.er.status.MagicParticlesMessage;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Client keybind that toggles halving of magic particles; the setting is sent to the
 * server on joining a world and on every toggle, and written to a small config file.
 */
@Mod.EventBusSubscriber(modid = "er_animations", value = Dist.CLIENT)
public final class MagicParticles {

    public static final KeyMapping TOGGLE = new KeyMapping("key.er_animations.magic_particles",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
            InputConstants.f_84822_.m_84873_(), "key.categories.er_animations");

    /**
     * Declared volatile, so any thread calling halved() sees the most recent write.
     */
    private static volatile boolean halved;
    /**
     * Only gates the single call to load(), which sets it and does nothing more.
     */
    private static boolean loaded;
    private static boolean told;

    private MagicParticles() {
    }

    @Mod.EventBusSubscriber(modid = "er_animations", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Keys {
        private Keys() {
        }

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            event.register(TOGGLE);
        }
    }

    /**
     * Whether magic particles are currently halved.
     */
    public static boolean halved() {
        if (!loaded) {
            load();
        }
        return halved;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.m_91403_() != null && !told) {
            told = true;
            // Reset before tell(), so the server receives false on every join, whatever the file
            // last held.
            halved = false; // every world starts at full
            tell();
        }
        if (mc.f_91074_ == null) {
            // Clearing this while mc.f_91074_ is null lets the first tick with both values present
            // count as a fresh join.
            told = false;
        }
        // Loops while TOGGLE.m_90859_() returns true, and each pass flips, saves and sends. An
        // even number of passes in one tick leaves the flag where it started.
        while (TOGGLE.m_90859_()) {
            // Reads through halved() rather than the field, so load() has run before the first
            // flip.
            halved = !halved();
            save();
            tell();
            // When mc.f_91074_ is null, no message is shown, but the save and the send still
            // happen.
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(Component.m_237113_(
                        halved ? "Armaments: magic particles halved" : "Armaments: magic particles at full"), true);
            }
        }
    }

    /** Sends the current setting to the server. */
    private static void tell() {
        try {
            // Sends the value as read through halved(). If sending throws, that value reaches the
            // server only on the next join or toggle.
            ERNetwork.CHANNEL.sendToServer(new MagicParticlesMessage(halved()));
        } catch (RuntimeException e) {
            // not connected
        }
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("er_animations-particles.txt");
    }

    private static void load() {
        loaded = true;
        // the file is never read back; each world starts at full (see onClientTick)
    }

    private static void save() {
        try {
            // Overwrites the whole file each time. After toggling on, it holds the comment line
            // and then "halved=true".
            Files.writeString(file(),
                    "# Armaments - the magic particles key (unbound by default):"
                            + " halved=true drops every second particle\nhalved=" + halved + "\n",
                    StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            // A write failure is only logged, so the in-memory flag and the message to the server
            // are unaffected.
            ERAnimations.LOGGER.warn("magic particles: could not write {}", file(), e);
        }
    }
}
