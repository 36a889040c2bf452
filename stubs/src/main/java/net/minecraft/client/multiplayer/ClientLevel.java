// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.20.1): the client view of the world and its particles.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) { super(true); this.server = server; }
    /**
     * Entities come straight from the server level here, with the local player standing in for the
     * server's players, rather than from tracked packets.
     */
    @Override public List<Entity> entities() {
        List<Entity> all = new ArrayList<>();
        Player me = Minecraft.m_91087_().f_91074_;
        if (me != null) all.add(me);
        for (Entity e : server.entities()) if (!(e instanceof Player)) all.add(e);
        return all;
    }
    /** Host: the client side of the particle packet (vanilla spread: gaussian offsets and speed). */
    public void handleParticles(ParticleOptions o, boolean force, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        ParticleEngine pe = Minecraft.m_91087_().f_91061_;
        if (count == 0) pe.m_107370_(o, x, y, z, speed * dx, speed * dy, speed * dz);
        for (int i = 0; i < count; i++)
            pe.m_107370_(o, x + f_46441_.m_188583_() * dx, y + f_46441_.m_188583_() * dy, z + f_46441_.m_188583_() * dz,
                    f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed);
    }
}
