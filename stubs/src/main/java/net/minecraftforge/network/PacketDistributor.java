// Stand-in for net.minecraftforge.network.PacketDistributor (Forge): every target is the host's one client.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    /**
     * The supplier is ignored; in Forge it picks recipients.
     */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(); }

    public static final class PacketTarget {}
}
