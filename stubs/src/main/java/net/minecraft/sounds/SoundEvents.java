// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft 1.20.1).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12317_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.sweep"));
}
