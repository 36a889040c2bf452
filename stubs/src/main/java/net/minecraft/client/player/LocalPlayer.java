// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft 1.20.1): the client player, moved by its input.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends Player {
    public Input f_108618_ = new Input();

    public LocalPlayer(ClientLevel level, UUID uuid, int id) { super(level, uuid); this.id = id; }

    /** Host: the last action-bar text shown. */
    public String lastActionBar;

    @Override public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) lastActionBar = message.getString();
        Minecraft.log(actionBar ? "action bar: {}" : "chat: {}", message.getString());
    }
    /** LocalPlayer.aiStep's input part. */
    @Override protected void beforeLivingTick() {
        Options o = Minecraft.m_91087_().f_91066_;
        m_20260_(o.f_92090_.m_90857_());
        // The sneak factor is fixed at 0.3, without vanilla's Swift Sneak bonus.
        f_108618_.tick(m_6047_(), 0.3F);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, f_108618_));
        if (m_6117_()) { f_108618_.f_108566_ *= 0.2F; f_108618_.f_108567_ *= 0.2F; }
        // Starts sprinting without vanilla's food-level and blindness checks.
        if (!m_20142_() && o.f_92091_.m_90857_() && f_108618_.f_108567_ >= 0.8F && !m_6117_() && !m_6047_()) m_6858_(true);
        else if (m_20142_() && (!f_108618_.m_108577_() || !o.f_92091_.m_90857_())) m_6858_(false);
        f_20900_ = f_108618_.f_108566_;
        f_20902_ = f_108618_.f_108567_;
        f_20899_ = f_108618_.f_108572_;
    }
}
