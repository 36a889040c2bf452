// Stand-in for net.minecraftforge.client.event.ClientPlayerNetworkEvent (Forge): the local player's login.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {}
}
