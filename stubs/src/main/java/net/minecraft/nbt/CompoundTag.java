// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft 1.20.1).
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, String> tags = new LinkedHashMap<>();

    /** contains(key, type): only strings (type 8) are kept here. */
    public boolean m_128425_(String key, int type) { return type == 8 && tags.containsKey(key); }
    public void m_128359_(String key, String v) { tags.put(key, v); }
    public String m_128461_(String key) { return tags.getOrDefault(key, ""); }
    @Override public String toString() { return tags.toString(); }
}
