// Stand-in for net.minecraft.util.Mth (Minecraft 1.20.1).
package net.minecraft.util;

public final class Mth {
    /**
     * Exact sin and cos, not the game's lookup table.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static int m_14167_(float v) { return (int) Math.ceil(v); }
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static float m_144920_(float a, float b, float t) { return t < 0 ? a : t > 1 ? b : a + t * (b - a); }
}
