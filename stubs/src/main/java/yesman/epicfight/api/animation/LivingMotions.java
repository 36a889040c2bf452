// Stand-in for Epic Fight's LivingMotions: the living motion slots of a client animator.
package yesman.epicfight.api.animation;

public enum LivingMotions { JUMP, SNEAK, KNEEL }
