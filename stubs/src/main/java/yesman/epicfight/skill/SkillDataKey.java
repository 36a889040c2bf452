// Stand-in for Epic Fight's SkillDataKey: a typed key with a default value.
package yesman.epicfight.skill;

public class SkillDataKey<T> {
    private final T defaultValue;

    public SkillDataKey(T defaultValue) { this.defaultValue = defaultValue; }

    public static SkillDataKey<Integer> createIntKey(int defaultValue) { return new SkillDataKey<>(defaultValue); }

    public T defaultValue() { return defaultValue; }
}
