// Stand-in for net.minecraftforge.network.PacketDistributor (Forge): the host's one client tracks every entity.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> p == Minecraft.m_91087_().serverPlayer());
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> e != null);

    private final Predicate<T> reachesClient;

    private PacketDistributor(Predicate<T> reachesClient) { this.reachesClient = reachesClient; }
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(reachesClient.test(input.get())); }

    public static final class PacketTarget {
        /** Host: whether the host's client receives it. */
        public final boolean reachesClient;

        PacketTarget(boolean reachesClient) { this.reachesClient = reachesClient; }
    }
}
