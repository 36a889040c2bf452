// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.20.1).
package net.minecraft.sounds;

/**
 * Only PLAYERS is declared, unlike Minecraft's SoundSource, which has the other categories too.
 */
public enum SoundSource { PLAYERS }
