// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft 1.20.1).
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import java.util.Map;

public final class ParticleTypes {
    public static final SimpleParticleType f_123766_ = new SimpleParticleType(true);
    public static final ParticleType<BlockParticleOption> f_123794_ =
            new ParticleType<>(false, BlockParticleOption.DESERIALIZER) {
                // Null codec, where vanilla supplies one for block states.
                @Override public Codec<BlockParticleOption> m_7652_() { return null; }
            };
    /** Host: the vanilla ids, for the log. */
    public static final Map<ParticleType<?>, String> NAMES = Map.of(f_123794_, "minecraft:block", f_123766_, "minecraft:sweep_attack");
}
