// Stand-in for Epic Fight's WeaponInnateSkill: the skill a weapon capability grants.
package yesman.epicfight.skill.weaponinnate;

import yesman.epicfight.skill.*;

public abstract class WeaponInnateSkill extends Skill {
    public static SkillBuilder<WeaponInnateSkill> createWeaponInnateBuilder() {
        return new SkillBuilder<WeaponInnateSkill>().setResource(Skill.Resource.WEAPON_CHARGE);
    }

    public WeaponInnateSkill(SkillBuilder<? extends WeaponInnateSkill> builder) { super(builder); }
}
