// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.20.1): server entities, their tick, particle packets.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    /** Host: particles sent to players, by type id (counts summed). */
    public final Map<String, Integer> particlesSent = new TreeMap<>();

    public ServerLevel() { super(false); }
    @Override public List<Entity> entities() {
        List<Entity> all = new ArrayList<>(players);
        all.addAll(entities);
        return all;
    }
    public List<ServerPlayer> m_6907_() { return players; }
    @Override public boolean m_7967_(Entity e) {
        // Always accepts, even a repeated UUID; the game's add can refuse an entity.
        entities.add(e);
        Minecraft.log("spawned {} at {}", e.hostName(), e.m_20182_());
        return true;
    }
    /** Host: ticks the players, then the other entities. */
    public void tickEntities() {
        for (ServerPlayer p : new ArrayList<>(players)) p.m_8119_();
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }
    /** The particle packet goes through a byte buffer to the client. */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer p, T o, boolean force, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        if (p.m_9236_() != this || p.m_20275_(x, y, z) >= (force ? 512 * 512 : 32 * 32)) return false;
        String id = Minecraft.particleName(o);
        particlesSent.merge(id, count, Integer::sum);
        Minecraft.log("particles sent {} x{} to {}", id, count, p.hostName());
        // The game queues a particle packet on the player's connection; this stub decodes it in
        // place and hands it to the local client level.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        o.m_7711_(buf);
        @SuppressWarnings("unchecked") ParticleType<T> type = (ParticleType<T>) o.m_6012_();
        T read = type.m_5737_().m_6507_(type, buf);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) mc.f_91073_.handleParticles(read, force, x, y, z, count, dx, dy, dz, speed);
        return true;
    }
}
