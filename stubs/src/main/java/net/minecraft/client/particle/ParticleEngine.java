// Stand-in for net.minecraft.client.particle.ParticleEngine (Minecraft 1.20.1): particle providers, creation, tick and drawing.
package net.minecraft.client.particle;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ParticleRenderType, RenderType> sheets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Map<String, Integer> spawnedThisTick = new TreeMap<>();
    /** Host: particles created, by type id (counts summed). */
    public final Map<String, Integer> spawned = new TreeMap<>();

    private static final TextureAtlasSprite MISSING = new TextureAtlasSprite(new ResourceLocation("missingno"), 0, 1);

    /**
     * Registers providers for only these two vanilla types, while vanilla's constructor registers
     * one for every built-in particle type.
     */
    public ParticleEngine() {
        m_107381_(ParticleTypes.f_123794_, (o, level, x, y, z, xd, yd, zd) -> new Plain(level, x, y, z, xd, yd, zd, 1.0F, 0.6F));
        m_107381_(ParticleTypes.f_123766_, (o, level, x, y, z, xd, yd, zd) -> new Plain(level, x, y, z, xd, yd, zd, 0, 1));
    }
    public <T extends ParticleOptions> void m_107381_(ParticleType<T> type, ParticleProvider<T> provider) { providers.put(type, provider); }
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        m_107381_(type, registration.create(sprites(ForgeRegistries.PARTICLE_TYPES.getKey(type))));
    }
    public interface SpriteParticleRegistration<T extends ParticleOptions> { ParticleProvider<T> create(SpriteSet sprites); }

    /** The sprites the particle definition (assets/ns/particles/path.json) lists, one atlas cell each. */
    private static SpriteSet sprites(ResourceLocation id) {
        List<TextureAtlasSprite> list = new ArrayList<>();
        var in = ParticleEngine.class.getResourceAsStream("/assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json");
        if (in != null) for (var t : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("textures"))
            list.add(new TextureAtlasSprite(new ResourceLocation(t.getAsString()), list.size(), list.size() + 1));
        if (list.isEmpty()) list.add(MISSING);
        // Sprites are read from the classpath file at registration, not filled from the atlas on
        // resource reload as in vanilla, and the index is clamped to the last sprite, which
        // vanilla does not do.
        return (age, life) -> list.get(Math.min(age * (list.size() - 1) / life, list.size() - 1));
    }

    /** createParticle: the type's provider makes it (null without a provider, as vanilla). */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T o, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> p = (ParticleProvider<T>) providers.get(o.m_6012_());
        if (p == null) return null;
        Particle particle = p.m_6966_(o, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
        if (particle != null) {
            // Adds the particle at once, where vanilla queues new particles until its next tick.
            particles.add(particle);
            String n = Minecraft.particleName(o);
            spawnedThisTick.merge(n, 1, Integer::sum);
            spawned.merge(n, 1, Integer::sum);
        }
        return particle;
    }
    /**
     * Adds the particle at once, where vanilla queues it for the next tick.
     */
    public void m_107344_(Particle p) { particles.add(p); }
    /** Host: the live particles. */
    public List<Particle> live() { return particles; }
    public void tick() {
        for (Particle p : new ArrayList<>(particles)) p.m_5989_();
        // Live particles have no per-sheet cap here, unlike vanilla.
        particles.removeIf(p -> !p.m_107276_());
        if (!spawnedThisTick.isEmpty()) Minecraft.log("particles spawned {}", spawnedThisTick);
        spawnedThisTick.clear();
    }
    /** Host: draws every particle into the buffers (one render type per particle sheet); returns how many. */
    public int render(MultiBufferSource buffers, Camera camera, float partial) {
        for (Particle p : particles)
            p.m_5744_(buffers.m_6299_(sheets.computeIfAbsent(p.m_7556_(), s -> RenderType.m_173215_("particle_" + s.name(), null, null, 0, false, false, null))),
                    camera, partial);
        return particles.size();
    }

    /** The vanilla particles the mod sends (a block bit: gravity 1, grey, half size). */
    static class Plain extends TextureSheetParticle {
        Plain(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float gravity, float tint) {
            super(level, x, y, z, xd, yd, zd);
            f_108321_ = MISSING;
            f_107226_ = gravity;
            f_107227_ = f_107228_ = f_107229_ = tint;
            f_107663_ /= 2.0F;
        }
        @Override public ParticleRenderType m_7556_() { return ParticleRenderType.f_107429_; }
    }
}
