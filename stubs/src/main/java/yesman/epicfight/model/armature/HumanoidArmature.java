// Stand-in for Epic Fight's HumanoidArmature: the biped joints the mod names.
package yesman.epicfight.model.armature;

import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.model.*;

public class HumanoidArmature extends Armature {
    public final Joint toolR = joint("Tool_R"), toolL = joint("Tool_L");

    { joint("Leg_R"); joint("Leg_L"); }
}
