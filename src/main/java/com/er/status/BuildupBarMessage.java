/*
 * Carries a status buildup from server to client and shows it as a ten-cell text bar on the
 * player's action bar. encode and decode write and read the ordinal, stacks, threshold and procced
 * flag in the same order. handle queues the display onto the client's main thread and marks the
 * packet handled right away.
 */
package com.er.status;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

/** Server → player: a status buildup's stacks against its threshold, shown on the action bar. */
public record BuildupBarMessage(int statusOrdinal, int stacks, int threshold, boolean procced) {

    private static final int CELLS = 10;

    public static void encode(BuildupBarMessage msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.statusOrdinal);
        buf.m_130130_(msg.stacks);
        buf.m_130130_(msg.threshold);
        buf.writeBoolean(msg.procced);
    }

    public static BuildupBarMessage decode(FriendlyByteBuf buf) {
        return new BuildupBarMessage(buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(BuildupBarMessage msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // Nothing is shown when the client has no local player.
            if (mc.f_91074_ != null) mc.f_91074_.m_5661_(Component.m_237113_(msg.text()), true);
        });
        context.setPacketHandled(true);
    }

    /** e.g. "Armaments: frostbite [###-------] 3/10", or "... [##########] procced". */
    private String text() {
        // statusOrdinal indexes StatusType.values(), so it must be an ordinal of that enum; 0
        // gives "frostbite".
        String name = StatusType.values()[statusOrdinal].name().toLowerCase(Locale.ROOT);
        // Integer division scales the stacks onto the ten cells, capped at ten: 3 of 10 gives 3
        // cells, 7 of 12 gives 70/12 = 5. A procced buildup always fills every cell.
        int filled = procced ? CELLS : Math.min(CELLS, stacks * CELLS / threshold);
        return "Armaments: " + name + " [" + "#".repeat(filled) + "-".repeat(CELLS - filled) + "] "
                + (procced ? "procced" : stacks + "/" + threshold);
    }
}
