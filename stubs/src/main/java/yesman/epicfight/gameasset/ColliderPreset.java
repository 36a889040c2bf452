// Stand-in for Epic Fight's ColliderPreset: default weapon hit boxes.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.collider.*;

public class ColliderPreset {
    public static final Collider FIST = new MultiOBBCollider(1, 0.4, 0.4, 0.4, 0.0, 0.0, -0.4);
    public static final Collider SWORD = new MultiOBBCollider(3, 0.4, 0.4, 0.7, 0.0, 0.0, -0.7);
    public static final Collider GREATSWORD = new MultiOBBCollider(3, 0.5, 0.8, 1.0, 0.0, 0.0, -1.0);
    public static final Collider TACHI = new MultiOBBCollider(3, 0.4, 0.4, 0.95, 0.0, 0.0, -0.95);
    public static final Collider UCHIGATANA = new MultiOBBCollider(3, 0.4, 0.4, 0.85, 0.0, 0.0, -0.85);
    public static final Collider LONGSWORD = new MultiOBBCollider(3, 0.4, 0.4, 0.9, 0.0, 0.0, -0.9);
}
