// Stand-in for Epic Fight's SkillDataKey: a typed key with a default value.
package yesman.epicfight.skill;

public class SkillDataKey<T> {
    final T defaultValue;

    SkillDataKey(T defaultValue) { this.defaultValue = defaultValue; }
}
