// Stand-in for com.mojang.blaze3d.platform.InputConstants (Minecraft 1.20.1).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key f_84822_ = new Key(-1);
    /**
     * Only KEYSYM here; Minecraft's Type also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
    public record Key(int m_84873_) {}
}
