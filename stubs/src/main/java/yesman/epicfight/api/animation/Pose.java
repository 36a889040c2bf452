// Stand-in for Epic Fight's Pose: joint transforms of an animated moment.
package yesman.epicfight.api.animation;

import java.util.*;
import yesman.epicfight.api.utils.math.*;

public class Pose {
    private final Map<String, OpenMatrix4f> joints = new HashMap<>();

    public void putJointData(String name, OpenMatrix4f transform) { joints.put(name, transform); }

    public OpenMatrix4f getOrDefaultTransform(String name) { return joints.getOrDefault(name, new OpenMatrix4f()); }
}
