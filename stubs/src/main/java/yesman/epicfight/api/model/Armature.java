// Stand-in for Epic Fight's Armature: named joints and their bound transforms under a pose.
package yesman.epicfight.api.model;

import java.util.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.utils.math.*;

public class Armature {
    private final Map<String, Joint> joints = new HashMap<>();

    protected Joint joint(String name) {
        Joint j = new Joint(name);
        joints.put(name, j);
        return j;
    }

    public Joint searchJointByName(String name) { return joints.get(name); }

    public OpenMatrix4f getBoundTransformFor(Pose pose, Joint joint) { return pose.getOrDefaultTransform(joint.getName()); }
}
