/*
 * Picks a fixed RGB colour for the wielder's art school, but only while the current clip is one
 * that MoveClass classifies as SKILL. In every other case it returns null.
 */
package com.er.client;

import com.er.combat.ArtVariants;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Art trails take the wielder's art school colour while a weapon-art clip plays.
 */
public final class TrailOverrides {

    private TrailOverrides() {}

    /** The school colour (RGB 0..1) while a weapon-art clip ({@link MoveClass#SKILL}) plays, else null. */
    @SuppressWarnings("unchecked")
    public static float[] colorFor(LivingEntityPatch<?> owner) {
        AnimationPlayer playing = owner.getAnimator().getPlayerFor(null);
        ArtVariants.ArtSchool school = ArtVariants.schoolOf(owner.getOriginal());
        // Returns null if the clip has ended, the wielder has no school, or the clip is not a
        // weapon art.
        if (playing.isEnd() || school == null || MoveClass.of(owner,
                (AssetAccessor<? extends StaticAnimation>) playing.getAnimation()) != MoveClass.SKILL) return null;
        // A switch expression over an enum compiles only if every constant is covered, so a new
        // school would need its own colour here.
        int c = switch (school) {
            case FIRE -> 0xFC8A2E;
            case FROST -> 0x8CCDFF;
            case STORM -> 0xB4CDFF;
            case VOID -> 0x46C8B4;
            case HOLY -> 0xFFDA6E;
            case MOON -> 0x78A0FF;
            case DEEP -> 0x96E6DC;
            case GALE -> 0x96DC5A;
            case DEATH -> 0xDF4C52;
        };
        // Unpacks 0xRRGGBB into channels from 0 to 1. For example, FIRE's 0xFC8A2E becomes
        // 252/255, 138/255 and 46/255, roughly 0.99, 0.54 and 0.18.
        return new float[]{(c >> 16 & 0xFF) / 255F, (c >> 8 & 0xFF) / 255F, (c & 0xFF) / 255F};
    }
}
