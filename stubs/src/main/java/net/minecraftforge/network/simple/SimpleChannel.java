// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Forge): loopback through a byte buffer.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleChannel {
    private static final Logger LOG = LoggerFactory.getLogger("host");

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final List<Message<?>> messages = new ArrayList<>();
    private final Map<Class<?>, Integer> sent = new HashMap<>();

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.add(new Message<>(index, messageType, encoder, decoder, messageConsumer));
    }

    public <MSG> void sendToServer(MSG message) { deliver(message, Minecraft.m_91087_().serverPlayer()); }

    /**
     * The target is ignored, and every message is handled as arriving at the client, with a null
     * sender.
     */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) { deliver(message, null); }

    /** Host: the registered message classes in registration order. */
    public List<Class<?>> messageTypes() { return messages.stream().<Class<?>>map(Message::type).toList(); }

    /** Host: how many messages of that class were sent so far. */
    public int sentCount(Class<?> type) { return sent.getOrDefault(type, 0); }

    /**
     * Encodes, decodes and handles at once on the calling thread, where Forge sends over the
     * connection and handles on the other side.
     */
    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> out = (Message<M>) messages.stream().filter(m -> m.type == message.getClass()).findFirst().orElseThrow();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(out.index);
        out.encoder.accept(message, buf);
        LOG.info("message sent {} to {}", out.type.getSimpleName(), sender != null ? "server" : "client");
        sent.merge(out.type, 1, Integer::sum);
        int index = buf.m_130242_();
        Message<Object> in = (Message<Object>) messages.stream().filter(m -> m.index == index).findFirst().orElseThrow();
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler.accept(in.decoder.apply(buf), () -> context);
        LOG.info("message handled {}", in.type.getSimpleName());
    }
}
