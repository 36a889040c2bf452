// Stand-in for Epic Fight's HoldableSkill: a skill held down (key press) and released.
package yesman.epicfight.skill.modules;

import yesman.epicfight.skill.*;

public interface HoldableSkill {
    void startHolding(SkillContainer container);

    void onStopHolding(SkillContainer container);

    default void holdTick(SkillContainer container) {}
}
