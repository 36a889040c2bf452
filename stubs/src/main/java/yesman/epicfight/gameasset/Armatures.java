// Stand-in for Epic Fight's Armatures: the biped armature asset.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.asset.*;
import yesman.epicfight.model.armature.*;

public class Armatures {
    private static final HumanoidArmature BIPED_ARMATURE = new HumanoidArmature();
    public static final AssetAccessor<HumanoidArmature> BIPED = () -> BIPED_ARMATURE;
}
