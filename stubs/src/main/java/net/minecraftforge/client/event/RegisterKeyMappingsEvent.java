// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent (Forge).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private static final List<KeyMapping> KEYS = new ArrayList<>();

    public void register(KeyMapping key) { KEYS.add(key); }

    /** Host: every key mapping the mods registered. */
    public static List<KeyMapping> keys() { return KEYS; }
}
