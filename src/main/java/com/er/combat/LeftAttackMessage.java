/*
 * Carries an empty client-to-server press that the server turns into LeftHandCombat.attack for the
 * sender. At the end of each player tick it also retries an entry held in LeftHandCombat.PENDING
 * until the game time passes that entry's expiry.
 */
package com.er.combat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.NetworkEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** Client → server: the off-hand attack key was pressed. */
public record LeftAttackMessage() {

    /**
     * The record has no fields, so nothing is written, and decode just builds a new empty record.
     */
    public static void encode(LeftAttackMessage msg, FriendlyByteBuf buf) {
    }

    public static LeftAttackMessage decode(FriendlyByteBuf buf) {
        return new LeftAttackMessage();
    }

    public static void handle(LeftAttackMessage msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            if (context.getSender() != null)
                LeftHandCombat.attack(context.getSender());
        });
        context.setPacketHandled(true);
    }

    /** Replays a buffered press once the player can attack again; drops it when it expires. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the end phase, and only for server players.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        Long expiresAt = LeftHandCombat.PENDING.get(player.m_20148_());
        if (expiresAt == null) {
            return;
        }
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        // Expiry is checked before the retry, so at a game time equal to expiresAt the press can
        // still replay. One tick later it is removed without an attack.
        if (player.m_284548_().m_46467_() > expiresAt) {
            LeftHandCombat.PENDING.remove(player.m_20148_());
        } else if (patch != null && patch.getEntityState().canBasicAttack()) {
            LeftHandCombat.attack(player);
        }
    }
}
