/*
 * Defines one KeyMapping, registered through a nested mod-bus subscriber. At the end of each
 * client tick, every queued press of the key is drained and turned into one LeftAttackMessage sent
 * to the server, provided a local player exists.
 */
package com.er.client;

import com.er.combat.LeftAttackMessage;
import com.er.status.ERNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client keybind for the off-hand attack (unbound by default): each press asks the server for the next off-hand swing. */
@Mod.EventBusSubscriber(modid = "er_animations", value = Dist.CLIENT)
public final class LeftAttackKey {

    public static final KeyMapping ATTACK = new KeyMapping("key.er_animations.left_attack",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
            InputConstants.f_84822_.m_84873_(), "key.categories.er_animations");

    private LeftAttackKey() {
    }

    /**
     * Key mappings are registered on the mod bus, while the outer class's tick handler listens on
     * the default Forge bus, so this needs a separate subscriber.
     */
    @Mod.EventBusSubscriber(modid = "er_animations", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Keys {
        private Keys() {
        }

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            event.register(ATTACK);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // A client tick fires in two phases, so handling only END keeps presses from being
        // processed twice per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // The loop consumes each queued click, so two presses within one tick send two messages.
        while (ATTACK.m_90859_()) {
            // Without a local player, presses are still drained but nothing is sent, so they don't
            // pile up for later.
            if (Minecraft.m_91087_().f_91074_ != null) {
                ERNetwork.CHANNEL.sendToServer(new LeftAttackMessage());
            }
        }
    }
}
