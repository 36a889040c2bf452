/*
 * Mixin accessor interface that gives write access to the alpha field of any Particle through one
 * generated setter.
 */
package com.er.mixin;

import net.minecraft.client.particle.Particle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Write access to a particle's alpha.
 */
@Mixin(Particle.class)
public interface ParticleAlphaAccessor {
    @Accessor("alpha")
    void er$setAlpha(float alpha);
}
