// Stand-in for Epic Fight's SkillDataManager: a container's data values.
package yesman.epicfight.skill;

import java.util.*;

public class SkillDataManager {
    private final Map<SkillDataKey<?>, Object> data = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getDataValue(SkillDataKey<T> key) { return (T) data.getOrDefault(key, key.defaultValue); }

    public <T> void setData(SkillDataKey<T> key, T value) { data.put(key, value); }
}
