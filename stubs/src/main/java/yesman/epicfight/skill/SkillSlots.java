// Stand-in for Epic Fight's SkillSlots.
package yesman.epicfight.skill;

public enum SkillSlots { BASIC_ATTACK, DODGE, GUARD, WEAPON_INNATE, WEAPON_PASSIVE }
