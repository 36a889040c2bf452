package com.er.client;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.client.animation.property.TrailInfo;

/**
 * Attaches TRAIL_EFFECT properties to animations. Skin trails follow the held item's skin. Built
 * trails carry the fixed tip, colour, lifetime and lead time below.
 */
public final class GreatswordTrails {
    private GreatswordTrails() {
    }

    // the trail runs from just past the guard out to the blade tip
    private static final Vec3 TIP_NEAR = new Vec3(0.0, 0.0, -0.3);
    /**
     * Offsets run along the joint's negative z axis. The normal trail spans 1.8 (from -0.3 to
     * -2.1) and the vortex spans 2.3 (out to -2.6).
     */
    private static final Vec3 TIP_FAR = new Vec3(0.0, 0.0, -2.1);
    private static final Vec3 KATANA_TIP_FAR = new Vec3(0.0, 0.0, -1.88);
    // the trail colour
    private static final float TRAIL_R = 0.847F;
    private static final float TRAIL_G = 0.847F;
    private static final float TRAIL_B = 0.847F;
    // default trail particle lifetime
    private static final int TRAIL_LIFETIME = 4;
    // longer lifetime for the lingering trails; interpolations stay the same
    private static final int LINGER_LIFETIME = 6;
    /**
     * Shared by the default and lingering trails; only the vortex overrides it.
     */
    private static final int TRAIL_INTERPOLATIONS = 4;
    // the trail starts this much earlier than the given start time (never before 0)
    private static final float START_LEAD = 0.05F;
    // the vortex: a long-lived, densely interpolated ribbon reaching further out than the normal trail
    private static final int VORTEX_LIFETIME = 13;
    private static final int VORTEX_INTERPOLATIONS = 12;
    private static final Vec3 VORTEX_TIP_FAR = new Vec3(0.0, 0.0, -2.6);

    /**
     * Main-hand skin trail on Tool_R with no lead time, so start and end are used exactly as
     * given.
     */
    public static void add(StaticAnimation anim, float startTime, float endTime) {
        anim.addProperty(ClientAnimationProperties.TRAIL_EFFECT,
                List.of(skinTrail("Tool_R", InteractionHand.MAIN_HAND, startTime, endTime)));
    }

    /**
     * Adds a longer-lived main-hand trail running out to the blade tip.
     */
    public static void addLingering(StaticAnimation anim, float startTime, float endTime) {
        // Same tip and lead as the default trail, but lifetime 6 instead of 4, with the default 4
        // interpolations.
        anim.addProperty(ClientAnimationProperties.TRAIL_EFFECT,
                List.of(buildTrail("Tool_R", InteractionHand.MAIN_HAND, startTime, endTime, TIP_FAR,
                        LINGER_LIFETIME)));
    }

    /**
     * Adds the vortex trail: a long-lived, densely interpolated main-hand trail with a longer reach.
     */
    public static void addVortex(StaticAnimation anim, float startTime, float endTime) {
        // Lifetime 13 and 12 interpolations, against the default 4 and 4.
        TrailInfo trail = buildTrail("Tool_R", InteractionHand.MAIN_HAND, startTime, endTime,
                VORTEX_TIP_FAR, VORTEX_LIFETIME, VORTEX_INTERPOLATIONS);
        anim.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.of(trail));
    }

    public static void addKatana(StaticAnimation anim, float startTime, float endTime) {
        anim.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.of(skinTrail("Tool_R",
                InteractionHand.MAIN_HAND, startTime, endTime)));
    }

    public static void addDual(StaticAnimation anim, float startTime, float endTime) {
        anim.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.of(
                skinTrail("Tool_R", InteractionHand.MAIN_HAND, startTime, endTime),
                skinTrail("Tool_L", InteractionHand.OFF_HAND, startTime, endTime)));
    }

    /**
     * Skin trails on both hands over the same time window.
     */
    public static void addDualKatana(StaticAnimation anim, float startTime, float endTime) {
        anim.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.of(
                skinTrail("Tool_R", InteractionHand.MAIN_HAND, startTime, endTime),
                skinTrail("Tool_L", InteractionHand.OFF_HAND, startTime, endTime)));
    }

    /**
     * Two skin trails, one per phase, each on the tool joint of its own hand.
     */
    public static void addKatanaPerPhase(StaticAnimation anim, InteractionHand hand1, float start1,
                                         float end1, InteractionHand hand2, float start2, float end2) {
        // Each phase has its own window. The joint follows the hand, and both hands may be the
        // same.
        anim.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.of(
                skinTrail(jointOf(hand1), hand1, start1, end1),
                skinTrail(jointOf(hand2), hand2, start2, end2)));
    }

    private static String jointOf(InteractionHand hand) {
        // Any hand other than MAIN_HAND maps to Tool_L.
        return hand == InteractionHand.MAIN_HAND ? "Tool_R" : "Tool_L";
    }

    /**
     * A skin trail on the off hand's {@code Tool_L} joint.
     */
    public static void addLeft(StaticAnimation anim, float startTime, float endTime) {
        anim.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.of(skinTrail("Tool_L",
                InteractionHand.OFF_HAND, startTime, endTime)));
    }

    /**
     * A trail that follows the item skin of the given hand ({@code itemSkinHand}).
     */
    private static TrailInfo skinTrail(String joint, InteractionHand hand, float startTime,
                                       float endTime) {
        if (hand == InteractionHand.OFF_HAND) {
            // off-hand trails start from Epic Fight's default trail settings
            return TrailInfo.PREVIEWER_DEFAULT_TRAIL.unpackAsBuilder().joint(joint)
                    .time(startTime, endTime).itemSkinHand(hand).create();
        }
        // The main hand starts from a blank builder, so only joint, time and hand are set. No lead
        // time, colour or lifetime from this class applies.
        return TrailInfo.builder().joint(joint).time(startTime, endTime).itemSkinHand(hand).create();
    }

    private static TrailInfo buildTrail(String joint, InteractionHand hand, float startTime,
                                        float endTime, Vec3 far) {
        return buildTrail(joint, hand, startTime, endTime, far, TRAIL_LIFETIME);
    }

    private static TrailInfo buildTrail(String joint, InteractionHand hand, float startTime,
                                        float endTime, Vec3 far, int lifetime) {
        return buildTrail(joint, hand, startTime, endTime, far, lifetime, TRAIL_INTERPOLATIONS);
    }

    private static TrailInfo buildTrail(String joint, InteractionHand hand, float startTime,
                                        float endTime, Vec3 far, int lifetime, int interpolations) {
        // Starts from the previewer default, so every setting not overridden here keeps Epic
        // Fight's value. The start is pulled back by START_LEAD and clamped at 0: start 0.40 gives
        // 0.35, and start 0.03 gives 0.
        return TrailInfo.PREVIEWER_DEFAULT_TRAIL.unpackAsBuilder().joint(joint)
                .startPos(TIP_NEAR).endPos(far)
                .time(Math.max(0.0F, startTime - START_LEAD), endTime)
                .r(TRAIL_R).g(TRAIL_G).b(TRAIL_B)
                .lifetime(lifetime).interpolations(interpolations).itemSkinHand(hand).create();
    }
}
