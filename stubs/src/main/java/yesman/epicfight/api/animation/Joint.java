// Stand-in for Epic Fight's Joint: a named armature joint with its to-origin transform.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Joint {
    public static final Joint EMPTY = new Joint("empty", -1);
    private final String name;
    private final int id;
    private final OpenMatrix4f toOrigin = new OpenMatrix4f();

    public Joint(String name, int id) { this.name = name; this.id = id; }

    public String getName() { return name; }

    public int getId() { return id; }

    public OpenMatrix4f getToOrigin() { return toOrigin; }

    @Override public String toString() { return name; }
}
