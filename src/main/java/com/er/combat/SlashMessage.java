package com.er.combat;

import com.er.client.wake.BladeWake;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/** Server → clients: draw the elemental slash wake on the caster's blade for {@code ticks}. */
public record SlashMessage(int entityId, String wakeKey, int ticks) {

    public static void encode(SlashMessage msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        // The write order (int, string, int) must match the read order in decode.
        buf.m_130070_(msg.wakeKey);
        buf.writeInt(msg.ticks);
    }

    public static SlashMessage decode(FriendlyByteBuf buf) {
        return new SlashMessage(buf.readInt(), buf.m_130277_(), buf.readInt());
    }

    public static void handle(SlashMessage msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Queued so that the level lookup runs on the client main thread.
        context.enqueueWork(() -> startWake(msg));
        context.setPacketHandled(true);
    }

    /** Client side: the caster's entity on this client starts its wake. */
    private static void startWake(SlashMessage msg) {
        Minecraft mc = Minecraft.m_91087_();
        // An id this client does not know gives null, and then no wake is drawn.
        Entity caster = mc.f_91073_.m_6815_(msg.entityId);
        if (caster != null) {
            BladeWake.start(caster, msg.wakeKey, msg.ticks);
        }
    }
}
