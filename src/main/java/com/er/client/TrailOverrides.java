package com.er.client;

import com.er.combat.ArtVariants;
import com.er.gameasset.WeaponArtAnimations;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Optional;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Art trails take the wielder's art school colour while one of our weapon-art clips plays.
 */
public final class TrailOverrides {

    private TrailOverrides() {}

    /** The school colour (RGB 0..1) while a weapon-art clip ({@link MoveClass#SKILL}) plays, else null. */
    public static float[] colorFor(LivingEntityPatch<?> owner) {
        if (owner == null || owner.getOriginal() == null || !artPlaying(owner)) return null;
        ArtVariants.ArtSchool school = ArtVariants.schoolOf(owner.getOriginal());
        if (school == null) return null;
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
        return new float[]{(c >> 16 & 0xFF) / 255F, (c >> 8 & 0xFF) / 255F, (c & 0xFF) / 255F};
    }

    /** Whether a public static clip of WeaponArtAnimations is playing, unfinished, on the owner. */
    @SuppressWarnings("unchecked")
    private static boolean artPlaying(LivingEntityPatch<?> owner) {
        for (Field f : WeaponArtAnimations.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || !AssetAccessor.class.isAssignableFrom(f.getType())) continue;
            try {
                AssetAccessor<? extends StaticAnimation> clip = (AssetAccessor<? extends StaticAnimation>) f.get(null);
                Optional<AnimationPlayer> p = clip == null ? Optional.empty() : owner.getAnimator().getPlayer(clip);
                if (p != null && p.isPresent() && !p.get().isEnd() && MoveClass.of(owner, clip) == MoveClass.SKILL) {
                    return true;
                }
            } catch (IllegalAccessException e) {
                // public fields only
            }
        }
        return false;
    }
}
