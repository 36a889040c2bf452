// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.20.1): the server half of the one player.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID id) { super(level, id); }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    // no physics on the server: the host copies the client's moves
    @Override public void m_8107_() {}
    /** Shown on the player's client. */
    @Override public void m_5661_(Component message, boolean actionBar) {
        Player p = Minecraft.m_91087_().f_91074_;
        if (p != null) p.m_5661_(message, actionBar);
    }
    /** Host: what the client would send. */
    public void syncFrom(Player c) {
        m_6034_(c.m_20185_(), c.m_20186_(), c.m_20189_());
        m_20256_(c.m_20184_());
        m_146922_(c.m_146908_());
        m_146926_(c.m_146909_());
        m_6853_(c.m_20096_());
        m_20260_(c.m_6144_());
        if (m_20142_() != c.m_20142_()) m_6858_(c.m_20142_());
        f_19789_ = c.f_19789_;
        if (c.m_6117_() && !m_6117_()) m_6672_(c.m_7655_());
        else if (!c.m_6117_() && m_6117_()) m_5810_();
    }
}
