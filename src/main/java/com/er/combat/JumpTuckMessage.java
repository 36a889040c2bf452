/*
 * Carries one float from client to server. The handler queues work on the server thread, which
 * passes the value to JumpTuck.set for the sending player.
 */
package com.er.combat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: the player's quantised jump lift, sent when it changes. */
public record JumpTuckMessage(float lift) {

    public static void encode(JumpTuckMessage msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.lift);
    }

    public static JumpTuckMessage decode(FriendlyByteBuf buf) {
        return new JumpTuckMessage(buf.readFloat());
    }

    public static void handle(JumpTuckMessage msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // With no sender there is no player to apply the lift to, so it is dropped.
            if (context.getSender() != null)
                JumpTuck.set(context.getSender(), msg.lift);
        });
        context.setPacketHandled(true);
    }
}
