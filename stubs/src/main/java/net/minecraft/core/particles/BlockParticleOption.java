// Stand-in for net.minecraft.core.particles.BlockParticleOption (Minecraft 1.20.1).
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    static final ParticleOptions.Deserializer<BlockParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Returns null, where vanilla parses a block state from the command text.
        public BlockParticleOption m_5739_(ParticleType<BlockParticleOption> t, com.mojang.brigadier.StringReader r) { return null; }
        public BlockParticleOption m_6507_(ParticleType<BlockParticleOption> t, FriendlyByteBuf b) {
            return new BlockParticleOption(t, Block.m_49803_(b.m_130242_()));
        }
    };
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) { this.type = type; this.state = state; }
    @Override public ParticleType<BlockParticleOption> m_6012_() { return type; }
    @Override public void m_7711_(FriendlyByteBuf buf) { buf.m_130130_(Block.m_49956_(state)); }
    @Override public String m_5942_() { return "minecraft:block " + state.m_60734_(); }
}
