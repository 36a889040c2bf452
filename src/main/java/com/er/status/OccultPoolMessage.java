/*
 * Sends the occult restore pool and its remaining ticks from server to client, where handle queues
 * them into OccultRestoreOverlay.update on the main thread. encode writes the float and then the
 * tick count, and decode reads them back in that same order.
 */
package com.er.status;

import com.er.client.OccultRestoreOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server → player: the occult restore pool and how long it lasts, previewed on the health bar. */
public record OccultPoolMessage(float pool, int ticksRemaining) {

    public static void encode(OccultPoolMessage msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.pool);
        buf.m_130130_(msg.ticksRemaining);
    }

    public static OccultPoolMessage decode(FriendlyByteBuf buf) {
        return new OccultPoolMessage(buf.readFloat(), buf.m_130242_());
    }

    public static void handle(OccultPoolMessage msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> OccultRestoreOverlay.update(msg.pool, msg.ticksRemaining));
        context.setPacketHandled(true);
    }
}
