/*
 * Creates the mod's single network channel, registers six message types on it and offers two
 * helpers that push status data from the server to one player. register must run before any send
 * or receive, because the channel only knows a message class once it has an id. Both helpers
 * target exactly one player through the PLAYER distributor.
 */
package com.er.status;

import com.er.combat.JumpTuckMessage;
import com.er.combat.LeftAttackMessage;
import com.er.combat.SlashMessage;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Network channel for the status (occult pool, buildup bar), combat and
 * particle-density messages.
 */
public final class ERNetwork {
    private ERNetwork() {}

    /**
     * The channel's version predicates accept a peer only if its version string equals this one,
     * so changing it stops older builds from connecting.
     */
    private static final String VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("er_animations", "main"),
            () -> VERSION, VERSION::equals, VERSION::equals);

    public static void register() {
        // Ids are assigned in call order starting at 0, so BuildupBarMessage is 0 and
        // JumpTuckMessage is 5. Reordering or inserting a registration shifts every later id, and
        // both sides must register in the same order.
        int id = 0;
        CHANNEL.registerMessage(id++, BuildupBarMessage.class,
                BuildupBarMessage::encode, BuildupBarMessage::decode, BuildupBarMessage::handle);
        CHANNEL.registerMessage(id++, OccultPoolMessage.class,
                OccultPoolMessage::encode, OccultPoolMessage::decode, OccultPoolMessage::handle);
        CHANNEL.registerMessage(id++, LeftAttackMessage.class,
                LeftAttackMessage::encode, LeftAttackMessage::decode,
                LeftAttackMessage::handle);
        CHANNEL.registerMessage(id++, SlashMessage.class,
                SlashMessage::encode, SlashMessage::decode,
                SlashMessage::handle);
        // Per-player magic-particle density
        CHANNEL.registerMessage(id++, MagicParticlesMessage.class,
                MagicParticlesMessage::encode, MagicParticlesMessage::decode, MagicParticlesMessage::handle);
        CHANNEL.registerMessage(id++, JumpTuckMessage.class,
                JumpTuckMessage::encode, JumpTuckMessage::decode,
                JumpTuckMessage::handle);
    }

    public static void sendOccultPool(ServerPlayer player, float pool, int ticksRemaining) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new OccultPoolMessage(pool, ticksRemaining));
    }

    public static void sendBuildupBar(ServerPlayer player, StatusType type, int stacks, int threshold, boolean procced) {
        // The status type is sent as its ordinal, so both sides need StatusType constants declared
        // in the same order.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new BuildupBarMessage(type.ordinal(), stacks, threshold, procced));
    }
}
