// Stand-in for net.minecraftforge.network.NetworkEvent (Forge): the handling context of a message.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** Host: sender is the server player for client-to-server messages, else null; work runs at once. */
    public record Context(ServerPlayer getSender) {
        /**
         * Work runs at once on the calling thread; Forge queues it for the main thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
        public void setPacketHandled(boolean packetHandled) {}
    }
}
