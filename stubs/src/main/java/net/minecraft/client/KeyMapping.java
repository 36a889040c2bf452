// Stand-in for net.minecraft.client.KeyMapping (Minecraft 1.20.1, with Forge's constructor).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private boolean down;
    private int clickCount;

    /**
     * Only the name is kept; context, type, key and category are ignored.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) { this.name = name; }
    public String m_90860_() { return name; }
    public boolean m_90857_() { return down; }
    public void m_7249_(boolean v) { down = v; }
    public boolean m_90859_() { return clickCount > 0 && clickCount-- > 0; }
    /** Host: one press, as a key press between ticks. */
    public void click() { clickCount++; }
}
