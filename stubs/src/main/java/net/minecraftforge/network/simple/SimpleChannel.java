// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Forge): loopback through a byte buffer.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleChannel {
    private static final Logger LOG = LoggerFactory.getLogger("host");

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();
    private final java.util.Map<Class<?>, Integer> sent = new java.util.HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (messages.stream().anyMatch(m -> m.index == index || m.type == messageType))
            throw new IllegalStateException(name + ": message " + index + " " + messageType.getSimpleName() + " registered twice");
        messages.add(new Message<>(index, messageType, encoder, decoder, messageConsumer));
    }

    public <MSG> void sendToServer(MSG message) {
        ServerPlayer player = Minecraft.m_91087_().serverPlayer();
        if (player == null) throw new IllegalStateException("not connected");
        deliver(message, player);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.reachesClient) deliver(message, null);
    }

    /** Host: the registered message classes in index order. */
    public List<Class<?>> messageTypes() {
        return messages.stream().sorted((a, b) -> a.index - b.index).<Class<?>>map(Message::type).toList();
    }

    /** Host: how many messages of that class were sent so far. */
    public int sentCount(Class<?> type) { return sent.getOrDefault(type, 0); }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> out = (Message<M>) messages.stream().filter(m -> m.type == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(name + ": unregistered message " + message.getClass().getName()));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(out.index);
        out.encoder.accept(message, buf);
        LOG.info("message sent {} to {}", out.type.getSimpleName(), sender != null ? "server" : "client");
        sent.merge(out.type, 1, Integer::sum);
        int index = buf.m_130242_();
        Message<Object> in = (Message<Object>) messages.stream().filter(m -> m.index == index).findFirst().orElseThrow();
        Object decoded = in.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler.accept(decoded, () -> context);
        LOG.info("message handled {}", in.type.getSimpleName());
    }
}
