// Stand-in for Epic Fight's own skills (basic attack, guard, roll), built at SkillBuildEvent.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.forgeevent.*;
import yesman.epicfight.skill.*;
import yesman.epicfight.skill.dodge.*;
import yesman.epicfight.skill.guard.*;
import yesman.epicfight.skill.passive.*;

public class EpicFightSkills {
    public static Skill BASIC_ATTACK, GUARD, ROLL, BATTOJUTSU_PASSIVE;

    public static void buildSkillEvent(SkillBuildEvent event) {
        SkillBuildEvent.ModRegistryWorker worker = event.createRegistryWorker("epicfight");
        BASIC_ATTACK = worker.build("basic_attack", BasicAttack::new, BasicAttack.createBasicAttackBuilder());
        GUARD = worker.build("guard", GuardSkill::new, new SkillBuilder<GuardSkill>().setResource(Skill.Resource.STAMINA).setActivateType(Skill.ActivateType.HELD));
        ROLL = worker.build("roll", DodgeSkill::new, new SkillBuilder<DodgeSkill>().setResource(Skill.Resource.STAMINA).setConsumption(2.0F));
        BATTOJUTSU_PASSIVE = worker.build("battojutsu_passive", BattojutsuPassive::new, new SkillBuilder<BattojutsuPassive>());
    }

    public static Skill defaultSkill(SkillSlots slot) {
        return switch (slot) {
            case BASIC_ATTACK -> BASIC_ATTACK;
            case GUARD -> GUARD;
            case DODGE -> ROLL;
            case WEAPON_INNATE, WEAPON_PASSIVE -> null;
        };
    }
}
