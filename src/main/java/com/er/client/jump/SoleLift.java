package com.er.client.jump;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.client.animation.ClientAnimator;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec4f;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

/**
 * Computes the lowest sole height of the local player's legs under the current animated pose.
 */
public final class SoleLift {

    /** Sole corner points in each leg joint's model space. */
    private static final float[][] RIGHT_SOLE = {
            {-0.0063f, -0.0187f, -0.1313f},
            {0.2563f, -0.0187f, -0.1313f},
            {-0.0063f, -0.0187f, 0.1313f},
            {0.2563f, -0.0187f, 0.1313f}
    };
    /**
     * These mirror the right-sole corners across X. Both soles share the same Y and a Z span of
     * ±0.1313.
     */
    private static final float[][] LEFT_SOLE = {
            {-0.2563f, -0.0187f, -0.1313f},
            {0.0063f, -0.0187f, -0.1313f},
            {-0.2563f, -0.0187f, 0.1313f},
            {0.0063f, -0.0187f, 0.1313f}
    };

    /** Uniform player render scale. */
    private static final double PLAYER_SCALE = 0.9375;

    private SoleLift() {}

    /** The lowest sole corner Y under the current pose, scaled by {@link #PLAYER_SCALE};
     *  {@code 0} when no armature, leg joints or animator are available. */
    public static double soleLift(LocalPlayerPatch patch) {
        // Uses a partial tick of 1.
        return soleLift(patch, 1.0F);
    }

    /** As {@link #soleLift(LocalPlayerPatch)}, with the pose taken at the given partial tick. */
    public static double soleLift(LocalPlayerPatch patch, float partialTick) {
        // Non-client patches give 0, so callers get no lift there.
        if (patch == null || patch.getOriginal() == null || !patch.isLogicalClient()) return 0D;
        Armature a = patch.getArmature();
        if (a == null) return 0D;
        Joint r = a.searchJointByName("Leg_R");
        Joint l = a.searchJointByName("Leg_L");
        // Both legs are required. Joint.EMPTY counts as a missing joint.
        if (r == null || l == null || r == Joint.EMPTY || l == Joint.EMPTY) return 0D;
        ClientAnimator ca = patch.getClientAnimator();
        if (ca == null) return 0D;
        Pose pose = ca.getPose(partialTick);
        // The lowest of all eight corners across both legs is taken, then scaled. A minimum of
        // -0.8 gives -0.75.
        double min = Math.min(soleMinY(a, pose, r, RIGHT_SOLE), soleMinY(a, pose, l, LEFT_SOLE));
        return PLAYER_SCALE * min;
    }

    /** This leg's lowest sole corner Y at the pose: {@code boundTransform(joint) × toOrigin(joint)}. */
    private static double soleMinY(Armature a, Pose pose, Joint leg, float[][] corners) {
        OpenMatrix4f m = OpenMatrix4f.mul(a.getBoundTransformFor(pose, leg), leg.getToOrigin(), null);
        Vec4f v = new Vec4f();
        // The corner arrays are never empty, so this start value is always replaced.
        double min = Double.POSITIVE_INFINITY;
        for (float[] c : corners) {
            // W is set to 1 so the matrix translation applies to each corner point.
            v.set(c[0], c[1], c[2], 1F);
            OpenMatrix4f.transform(m, v, v);
            if (v.y < min) min = v.y;
        }
        return min;
    }
}
