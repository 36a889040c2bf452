// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.20.1): literal text, or a translation key (no lang).
package net.minecraft.network.chat;

public record Component(String getString) {
    public static Component m_237113_(String text) { return new Component(text); }
    public static Component m_237115_(String key) { return new Component(key); }
}
