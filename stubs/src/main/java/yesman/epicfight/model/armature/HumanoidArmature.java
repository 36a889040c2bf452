// Stand-in for Epic Fight's HumanoidArmature: the biped joints the mod names.
package yesman.epicfight.model.armature;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;

public class HumanoidArmature extends Armature {
    public final Joint toolR = joint("Tool_R");
    public final Joint toolL = joint("Tool_L");
    public final Joint legR = joint("Leg_R");
    public final Joint legL = joint("Leg_L");
}
