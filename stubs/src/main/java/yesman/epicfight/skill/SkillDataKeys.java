// Stand-in for Epic Fight's SkillDataKeys (registry objects of skill data keys).
package yesman.epicfight.skill;

import java.util.function.*;

public class SkillDataKeys {
    private static final SkillDataKey<Integer> COMBO = new SkillDataKey<>(0);
    public static final Supplier<SkillDataKey<Integer>> COMBO_COUNTER = () -> COMBO;
    private static final SkillDataKey<Boolean> SHEATHED = new SkillDataKey<>(false);
    public static final Supplier<SkillDataKey<Boolean>> SHEATH = () -> SHEATHED;
}
