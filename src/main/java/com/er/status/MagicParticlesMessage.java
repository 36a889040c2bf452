/*
 * Carries one boolean from client to server and, on the main thread, stores it as the sender's
 * halved-particle choice.
 */
package com.er.status;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: toggle the halved-magic-particles option for this player. */
public record MagicParticlesMessage(boolean halved) {

    public static void encode(MagicParticlesMessage msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.halved);
    }

    public static MagicParticlesMessage decode(FriendlyByteBuf buf) {
        return new MagicParticlesMessage(buf.readBoolean());
    }

    public static void handle(MagicParticlesMessage msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // The sender is null when no server-side player sent this, and then nothing is stored.
            if (context.getSender() != null)
                MagicParticlesServer.set(context.getSender(), msg.halved);
        });
        // This is marked handled at once, while the queued work runs later.
        context.setPacketHandled(true);
    }
}
