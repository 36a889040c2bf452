package com.er.weapon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import yesman.epicfight.api.collider.MultiOBBCollider;

/**
 * A multi-OBB weapon hitbox that remembers its dimensions, so lengthened copies of it can be made.
 */
public final class SizedBox extends MultiOBBCollider {

    private final int segments;
    private final double vertexX;
    private final double vertexY;
    private final double vertexZ;
    private final double centerX;
    private final double centerY;
    private final double centerZ;
    /**
     * Holds one collider per distinct bonus value, and entries are never evicted.
     */
    private final Map<Double, MultiOBBCollider> extended = new ConcurrentHashMap<>();

    public SizedBox(int segments, double vertexX, double vertexY, double vertexZ, double centerX, double centerY, double centerZ) {
        super(segments, vertexX, vertexY, vertexZ, centerX, centerY, centerZ);
        this.segments = segments;
        this.vertexX = vertexX;
        this.vertexY = vertexY;
        this.vertexZ = vertexZ;
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
    }

    /**
     * The box's full length along its Z axis.
     */
    public double length() {
        // vertexZ is the half-extent, so a vertexZ of 0.6 gives a length of 1.2.
        return this.vertexZ * 2.0;
    }

    /**
     * A copy lengthened by {@code tipBonus} blocks at its -Z end, the +Z end unchanged; cached per bonus.
     * Returns this box when the bonus is not positive.
     */
    public MultiOBBCollider extended(double tipBonus) {
        // Zero and negative bonuses return this box itself and add nothing to the cache.
        if (tipBonus <= 0.0D) {
            return this;
        }
        // Half the bonus widens the half-extent and half shifts the center toward -Z. With vertexZ
        // 0.6, centerZ -0.8 and a bonus of 0.4, the copy has vertexZ 0.8 and centerZ -1.0. The +Z
        // end stays at -0.2 while the -Z end moves from -1.4 to -1.8.
        return this.extended.computeIfAbsent(tipBonus, grown -> new MultiOBBCollider(
                this.segments, this.vertexX, this.vertexY, this.vertexZ + grown * 0.5D, this.centerX, this.centerY, this.centerZ - grown * 0.5D));
    }
}
