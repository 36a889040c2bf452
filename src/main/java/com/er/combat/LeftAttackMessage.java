package com.er.combat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: the off-hand attack key was pressed. */
public record LeftAttackMessage() {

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
}
