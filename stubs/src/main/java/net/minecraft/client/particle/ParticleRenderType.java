// Stand-in for net.minecraft.client.particle.ParticleRenderType (Minecraft 1.20.1): the particle sheets.
package net.minecraft.client.particle;

/**
 * Vanilla's is an interface with begin and end steps; here just a name.
 */
public record ParticleRenderType(String name) {
    public static final ParticleRenderType f_107429_ = new ParticleRenderType("TERRAIN_SHEET"),
            f_107431_ = new ParticleRenderType("PARTICLE_SHEET_TRANSLUCENT");
}
