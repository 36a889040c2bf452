/*
 * Makes one ActionAnimation per ArtSlot through art and stores it in the matching accessor. On the
 * server, each clip calls ArtVariants.begin as it starts and ArtVariants.fire at the slot's fire
 * time. Client builds also attach a trail timed around that firing point.
 */
package com.er.gameasset;

import com.er.client.GreatswordTrails;
import com.er.combat.ArtVariants;
import com.er.combat.ArtVariants.ArtSlot;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;

/**
 * The weapon-art clips, one per {@link ArtSlot}: each starts the slot's Art charge as it begins and
 * casts the Art at the slot's fire time (server side).
 */
public final class WeaponArtAnimations {

    public static AnimationManager.AnimationAccessor<ActionAnimation> STOMP, VACUUM_SLASH, IMPALING_THRUST,
            GS_STANCE_1, GS_STANCE_2, KATANA_STANCE_1, KATANA_STANCE_2, VORTEX;

    private WeaponArtAnimations() {}

    private static final String DIR = "biped/skill/weapon_art_";
    /**
     * Blend time handed to every art clip's ActionAnimation constructor.
     */
    private static final float TRANSITION = 0.1F;

    static void build(AnimationManager.AnimationBuilder b, HumanoidArmature arm) {
        // The last argument is the clip's total length in seconds; the slot's fire time has to
        // fall inside it for the fire event to be reached.
        STOMP = b.nextAccessor(DIR + "stomp", a -> art(a, ArtSlot.STOMP, 1.2F));
        VACUUM_SLASH = b.nextAccessor(DIR + "vacuum_slash", a -> art(a, ArtSlot.VACUUM_SLASH, 1.5F));
        IMPALING_THRUST = b.nextAccessor(DIR + "impaling_thrust", a -> art(a, ArtSlot.IMPALING_THRUST, 1.2F));
        GS_STANCE_1 = b.nextAccessor(DIR + "gs_stance_1", a -> art(a, ArtSlot.GS_STANCE_1, 1.1F));
        GS_STANCE_2 = b.nextAccessor(DIR + "gs_stance_2", a -> art(a, ArtSlot.GS_STANCE_2, 1.2F));
        KATANA_STANCE_1 = b.nextAccessor(DIR + "katana_stance_1", a -> art(a, ArtSlot.KATANA_STANCE_1, 0.8F));
        KATANA_STANCE_2 = b.nextAccessor(DIR + "katana_stance_2", a -> art(a, ArtSlot.KATANA_STANCE_2, 0.9F));
        VORTEX = b.nextAccessor(DIR + "vortex", a -> art(a, ArtSlot.VORTEX, 1.4F));
    }

    /** A clip of {@code end} seconds that begins the slot's Art on start and fires it at the slot's fire time. */
    private static ActionAnimation art(AnimationManager.AnimationAccessor<ActionAnimation> self, ArtSlot slot, float end) {
        // Built on the biped armature from Armatures rather than on the armature passed to build.
        ActionAnimation anim = new ActionAnimation(TRANSITION, self, Armatures.BIPED);
        anim.setTotalTime(end);
        // Begin and fire run only on the server, and both act on the entity behind the patch, not
        // on the patch itself.
        anim.addEvents(AnimationProperty.StaticAnimationProperty.ON_BEGIN_EVENTS, AnimationEvent.SimpleEvent.create(
                (patch, animation, params) -> ArtVariants.begin(patch.getOriginal(), slot), AnimationEvent.Side.SERVER));
        anim.addEvents(AnimationEvent.InTimeEvent.create(
                slot.fireAt(), (patch, animation, params) -> ArtVariants.fire(patch.getOriginal(), slot), AnimationEvent.Side.SERVER));
        // Trails are added only in a client distribution.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            if (slot == ArtSlot.VORTEX) {
                // The vortex trail spans nearly the whole clip: for end 1.4F it runs from 0.1F to
                // 1.1F.
                GreatswordTrails.addVortex(anim, 0.1F, end - 0.3F);
            } else {
                // Other arts trail from 0.25F before the fire time to 0.1F after it, clamped at
                // zero. For a fire time of 0.2F that gives 0.0F to 0.3F instead of -0.05F to 0.3F.
                GreatswordTrails.add(anim, Math.max(0.0F, slot.fireAt() - 0.25F), slot.fireAt() + 0.1F);
            }
        }
        return anim;
    }
}
