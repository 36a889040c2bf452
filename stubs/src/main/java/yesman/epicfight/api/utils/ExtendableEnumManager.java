// Stand-in for Epic Fight's ExtendableEnumManager: numbers the constants of every registered enum class.
package yesman.epicfight.api.utils;

import java.util.*;

public class ExtendableEnumManager<T extends ExtendableEnum> {
    private final Map<String, Class<? extends ExtendableEnum>> enums = new TreeMap<>();
    private int lastOrdinal;

    public ExtendableEnumManager(String enumName) {}

    public void registerEnumCls(String modid, Class<? extends ExtendableEnum> cls) { enums.put(modid, cls); }

    /** Loads each registered enum class in mod id order; its constants number themselves through assign. */
    public void loadEnum() {
        for (Class<? extends ExtendableEnum> cls : enums.values()) cls.getEnumConstants();
    }

    public int assign(T value) { return lastOrdinal++; }
}
