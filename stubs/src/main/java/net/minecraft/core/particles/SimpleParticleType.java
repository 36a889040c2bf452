// Stand-in for net.minecraft.core.particles.SimpleParticleType (Minecraft 1.20.1).
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private static final ParticleOptions.Deserializer<SimpleParticleType> SELF = new ParticleOptions.Deserializer<>() {
        public SimpleParticleType m_5739_(ParticleType<SimpleParticleType> t, com.mojang.brigadier.StringReader r) { return (SimpleParticleType) t; }
        public SimpleParticleType m_6507_(ParticleType<SimpleParticleType> t, FriendlyByteBuf b) { return (SimpleParticleType) t; }
    };

    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter, SELF); }
    @Override public SimpleParticleType m_6012_() { return this; }
    /**
     * Null codec here, while vanilla returns a codec for the type itself.
     */
    @Override public Codec<SimpleParticleType> m_7652_() { return null; }
    @Override public void m_7711_(FriendlyByteBuf buf) {}
    @Override public String m_5942_() { return String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(this)); }
}
