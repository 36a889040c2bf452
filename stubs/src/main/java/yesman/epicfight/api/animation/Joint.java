// Stand-in for Epic Fight's Joint: a named armature joint with its to-origin transform.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.utils.math.*;

public class Joint {
    public static final Joint EMPTY = new Joint("empty");
    private final String name;
    private final OpenMatrix4f toOrigin = new OpenMatrix4f();

    public Joint(String name) { this.name = name; }

    public String getName() { return name; }

    public OpenMatrix4f getToOrigin() { return toOrigin; }

    @Override public String toString() { return name; }
}
