/*
 * Carries the settings of one wake particle and converts them to and from three forms: a codec of
 * named fields, a network buffer, and short command text. The codec and buffer keep every field
 * except the part. The command text keeps only size and life, so parsing it zeroes drift, gravity
 * and delay.
 */
package com.er.particle;

import com.er.wake.WakeSpec;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Parameters of a wake particle: size, lifetime, drift velocity, gravity and start delay.
 * {@code part} is not serialized and is always null when read back from a codec, command or buffer.
 */
public record BladeWakeOptions(
        ParticleType<BladeWakeOptions> type,
        WakeSpec.Part part, float size, int life,
        float driftX, float driftY, float driftZ,
        float gravity, int delay)
        implements ParticleOptions {

    /**
     * Built per particle type so that decoded options carry the type that owns the codec; all
     * seven fields are required, and part comes back null.
     */
    public static Codec<BladeWakeOptions> codec(ParticleType<BladeWakeOptions> type) {
        return RecordCodecBuilder.create(b -> b.group(
                Codec.FLOAT.fieldOf("size").forGetter(BladeWakeOptions::size),
                Codec.INT.fieldOf("life").forGetter(BladeWakeOptions::life),
                Codec.FLOAT.fieldOf("dx").forGetter(BladeWakeOptions::driftX),
                Codec.FLOAT.fieldOf("dy").forGetter(BladeWakeOptions::driftY),
                Codec.FLOAT.fieldOf("dz").forGetter(BladeWakeOptions::driftZ),
                Codec.FLOAT.fieldOf("gravity").forGetter(BladeWakeOptions::gravity),
                Codec.INT.fieldOf("delay").forGetter(BladeWakeOptions::delay))
                .apply(b, (size, life, dx, dy, dz, gravity, delay) ->
                        new BladeWakeOptions(type, null, size,
                                life, dx, dy, dz, gravity, delay)));
    }

    public static ParticleOptions.Deserializer<BladeWakeOptions> deserializer() {
        return new ParticleOptions.Deserializer<BladeWakeOptions>() {
            @Override
            public BladeWakeOptions m_5739_(ParticleType<BladeWakeOptions> type, StringReader reader)
                    throws CommandSyntaxException {
                // Parses text such as " 0.5 20" after the type id into size 0.5 and life 20; a
                // missing space or a bad number throws a syntax error.
                reader.expect(' ');
                float size = reader.readFloat();
                reader.expect(' ');
                int life = reader.readInt();
                return new BladeWakeOptions(type, null, size,
                        life, 0f, 0f, 0f, 0f, 0);
            }

            // Reads fields in exactly the order the writer below uses: size, life, the three
            // drifts, gravity, delay. Changing one order without the other shifts every later
            // value.
            @Override
            public BladeWakeOptions m_6507_(ParticleType<BladeWakeOptions> type, FriendlyByteBuf buf) {
                return new BladeWakeOptions(type, null, buf.readFloat(),
                        buf.m_130242_(), buf.readFloat(), buf.readFloat(),
                        buf.readFloat(), buf.readFloat(), buf.m_130242_());
            }
        };
    }

    @Override
    public ParticleType<?> m_6012_() {
        return this.type;
    }

    /**
     * Sends everything except the type and part; the reader receives the type from its caller.
     */
    @Override
    public void m_7711_(FriendlyByteBuf buf) {
        buf.writeFloat(this.size);
        buf.m_130130_(this.life);
        buf.writeFloat(this.driftX);
        buf.writeFloat(this.driftY);
        buf.writeFloat(this.driftZ);
        buf.writeFloat(this.gravity);
        buf.m_130130_(this.delay);
    }

    /**
     * Produces the registry key, the size to three decimals and the life, e.g. "<key> 0.500 20",
     * which the text parser above can read back without drift, gravity or delay.
     */
    @Override
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.3f %d",
                ForgeRegistries.PARTICLE_TYPES.getKey(this.type), this.size, this.life);
    }
}
