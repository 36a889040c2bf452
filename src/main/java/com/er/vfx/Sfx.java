package com.er.vfx;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** Server-side sounds for the effects. */
public final class Sfx {

    /**
     * Static helper only; never instantiated.
     */
    private Sfx() {
    }

    /** Plays the sound at the position for every player near it. */
    public static void play(ServerLevel level, double x, double y, double z, SoundEvent sound, SoundSource source,
                            float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, source, volume, pitch);
    }
}
