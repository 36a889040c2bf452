package com.er.client;

import com.er.client.wake.WakeConfig;
import com.er.combat.ElementalReach;
import com.er.compat.ConjuredBlades;
import com.er.weapon.ColossusCollider;
import com.er.weapon.ColossusStage;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Reshapes a weapon trail before it is drawn: {@link TrailOverrides} recolours art trails, the
 * held weapon's renderer and imbuement restyle the rest, {@link WakeConfig} sets lifetime and
 * transparency per move class, and colossus weapons stretch the trail tip.
 */
public final class TrailBand {

    /**
     * This is the pivot for colossus tip stretching. A tip at Z = 0.1 stays put. A tip at Z = -1.0
     * with k = 1.5 moves to 0.1 + (-1.1 × 1.5) = -1.55.
     */
    private static final double GUARD_Z = 0.1D;
    /** Plain streak trail texture. */
    private static final String STREAK = "er_animations:textures/particle/trail/streak.png";
    /** Glowing trail texture. */
    private static final String GLOW = "er_animations:textures/particle/trail/glow.png";

    private TrailBand() {}

    /** Rebuilds a trail for the given owner and animation. */
    public static TrailInfo rebuild(TrailInfo info, LivingEntityPatch<?> owner,
                                    AssetAccessor<? extends StaticAnimation> animation) {
        // A null trail stays null. Without an owner or entity, the trail is returned untouched.
        if (info == null) return null;
        if (owner == null) return info;
        LivingEntity mob = owner.getOriginal();
        if (mob == null) return info;
        // A trail with no hand counts as a main-hand trail, both here and in alphaFor.
        InteractionHand hand = info.hand() == null ? InteractionHand.MAIN_HAND : info.hand();
        // An art colour override replaces all other styling.
        float[] art = TrailOverrides.colorFor(owner);
        // The art path returns early and skips the skin, imbuement, move-class and colossus steps.
        if (art != null) return artTrail(info, art, animation, hand);
        ItemStack held = mob.m_21120_(hand);
        // Weapon renderer defaults, then the imbuement tint, then the move-class shaping.
        info = skinned(info, held);
        info = imbued(info, held);
        info = byMove(info, MoveClass.of(owner, animation), ElementalReach.hasBuildup(held));
        // Colossus weapons held in the main hand stretch the trail tip and lifetime by the growth factor.
        int stage = colossusStage(mob, held, hand, owner, animation);
        double k = ColossusCollider.growth(ColossusStage.growthOf(held), stage);
        // Only growth above 1 changes the trail, so ordinary weapons and stage 0 keep the trail as
        // built.
        if (k > 1.0D) {
            info = info.unpackAsBuilder()
                    .endPos(colossusBand(info, k))
                    .lifetime(lifetimeFor(info, k))
                    .create();
        }
        return info;
    }

    /** Tints the trail with the held weapon's imbuement wake colour, switching it to the glow texture.
     *  Trails already on the glow texture, and weapons without a known wake, pass through unchanged. */
    private static TrailInfo imbued(TrailInfo info, ItemStack held) {
        if (held == null || held.m_41619_()) return info;
        // A trail already on the glow texture keeps its colour, including any colour set by the
        // weapon renderer.
        if (Boolean.TRUE.equals(glowOrStreak(info))) return info;
        String wake = ConjuredBlades.wakeOf(held);
        int[] c = wake == null ? null : IMBUED_COLOURS.get(wake);
        if (c == null) return info;
        return info.unpackAsBuilder()
                .texture(new ResourceLocation(GLOW))
                .r(c[0] / 255F)
                .g(c[1] / 255F)
                .b(c[2] / 255F)
                .create();
    }

    /** Wake keyword → 0-255 RGB for imbued trails. */
    private static final Map<String, int[]> IMBUED_COLOURS = Map.of(
            "fiery", new int[]{0xFC, 0xAD, 0x3F},
            "frosty", new int[]{0x8C, 0xCD, 0xFF},
            "holy", new int[]{0xFF, 0xDA, 0x6E},
            "magic", new int[]{0xA9, 0x8A, 0xE8},
            "glintstone", new int[]{0x78, 0xE6, 0xE8},
            "dark", new int[]{0x46, 0xC8, 0xB4},
            "occult", new int[]{0x96, 0xE6, 0xDC},
            "bloody", new int[]{0xDF, 0x4C, 0x52},
            "poisonous", new int[]{0x96, 0xDC, 0x5A},
            "storm", new int[]{0xB4, 0xCD, 0xFF});

    /** {@code TRUE} for the glow texture, {@code FALSE} for the streak texture, {@code null} for any other. */
    private static Boolean glowOrStreak(TrailInfo info) {
        // A null texture path matches neither known texture, so it gives null.
        String sheet = info.texturePath() == null ? "" : info.texturePath().toString();
        return GLOW.equals(sheet) ? Boolean.TRUE : STREAK.equals(sheet) ? Boolean.FALSE : null;
    }

    /** Sets the trail lifetime by move class; a glow trail with elemental buildup also has its tip
     *  pushed forward by the move's reach. Other textures pass through unless there is buildup. */
    private static TrailInfo byMove(TrailInfo info, MoveClass cls, boolean buildup) {
        Boolean glow = glowOrStreak(info);
        if (glow == null) {
            if (!buildup) return info;
            // Buildup treats an unrecognised trail as a glow trail.
            glow = Boolean.TRUE;
        }
        // Every trail reaching this point gets a move-class lifetime, including unrecognised
        // textures that are promoted by buildup.
        TrailInfo.Builder b = info.unpackAsBuilder().lifetime(WakeConfig.trailLife(glow, cls));
        if (glow && buildup) {
            // Extend the tip along the start→end direction, or straight along -Z when that is degenerate.
            Vec3 tip = info.end();
            Vec3 root = info.start();
            double reach = ElementalReach.reachBlocks(cls);
            // The squared distance must exceed 1e-06, which means tip and root are more than 0.001
            // apart. This keeps a zero vector from being normalised. With tip (0,0,-1), root at
            // the origin and reach 0.5, the new tip is (0,0,-1.5).
            if (root != null && tip.m_82557_(root) > 1e-06) {
                b.endPos(tip.m_82549_(tip.m_82546_(root).m_82541_().m_82490_(reach)));
            } else {
                b.endPos(new Vec3(tip.f_82479_, tip.f_82480_, tip.f_82481_ - reach));
            }
        }
        return b.create();
    }

    /** The data-driven transparency for this trail's style and move class (1 opaque … 0 invisible). */
    public static float alphaFor(TrailInfo info, LivingEntityPatch<?> owner,
                                 AssetAccessor<? extends StaticAnimation> animation) {
        // Art-coloured trails are always fully opaque, matching the early return in rebuild.
        if (info == null || TrailOverrides.colorFor(owner) != null) return 1F;
        Boolean glow = glowOrStreak(info);
        if (glow == null) {
            // Other textures stay opaque unless the hand's item has elemental buildup.
            LivingEntity mob = owner == null ? null : owner.getOriginal();
            InteractionHand hand = info.hand() == null ? InteractionHand.MAIN_HAND : info.hand();
            // Buildup is checked on the item in the trail's own hand, not on the main hand.
            if (mob == null || !ElementalReach.hasBuildup(mob.m_21120_(hand))) return 1F;
            glow = Boolean.TRUE;
        }
        return WakeConfig.trailAlpha(glow, MoveClass.of(owner, animation));
    }

    /** Overlays the item renderer's own trail settings on the trail; unset fields keep the original. */
    private static TrailInfo skinned(TrailInfo info, ItemStack stack) {
        if (stack == null || stack.m_41619_()) return info;
        ClientEngine ce = ClientEngine.getInstance();
        if (ce == null || ce.renderEngine == null) return info;
        RenderItemBase renderer =
                ce.renderEngine.getItemRenderer(stack);
        if (renderer == null) return info;
        TrailInfo skin = renderer.trailInfo();
        if (skin == null) return info;
        TrailInfo.Builder b = info.unpackAsBuilder();
        if (skin.start() != null) b.startPos(skin.start());
        if (skin.end() != null) b.endPos(skin.end());
        // Colour is copied only when all three channels are non-negative. A negative channel keeps
        // the original colour.
        if (skin.rCol() >= 0.0F && skin.gCol() >= 0.0F && skin.bCol() >= 0.0F) b.r(skin.rCol()).g(skin.gCol()).b(skin.bCol());
        // A lifetime or interpolation count of zero or less keeps the original value.
        if (skin.trailLifetime() > 0) b.lifetime(skin.trailLifetime());
        if (skin.interpolateCount() > 0) b.interpolations(skin.interpolateCount());
        if (skin.texturePath() != null) b.texture(skin.texturePath());
        return b.create();
    }

    /** Applies the art colour and, when the animation authors a trail for this hand (or any trail),
     *  that trail's geometry, lifetime and interpolation. */
    private static TrailInfo artTrail(TrailInfo info, float[] rgb,
                                      AssetAccessor<? extends StaticAnimation> animation,
                                      InteractionHand hand) {
        TrailInfo.Builder b = info.unpackAsBuilder().r(rgb[0]).g(rgb[1]).b(rgb[2]);
        TrailInfo authored = authoredTrail(animation, hand);
        if (authored != null) {
            if (authored.start() != null) b.startPos(authored.start());
            if (authored.end() != null) b.endPos(authored.end());
            if (authored.trailLifetime() > 0) b.lifetime(authored.trailLifetime());
            if (authored.interpolateCount() > 0) b.interpolations(authored.interpolateCount());
        }
        return b.create();
    }

    private static TrailInfo authoredTrail(AssetAccessor<? extends StaticAnimation> animation,
                                           InteractionHand hand) {
        if (animation == null) return null;
        StaticAnimation asset;
        try {
            asset = animation.get();
        } catch (RuntimeException e) {
            return null; // animation asset unavailable
        }
        if (asset == null) return null;
        Optional<List<TrailInfo>> list = asset.getProperty(ClientAnimationProperties.TRAIL_EFFECT);
        if (list.isEmpty() || list.get().isEmpty()) return null;
        for (TrailInfo t : list.get()) {
            // A trail authored for the matching hand wins. Otherwise the first authored trail is
            // used.
            if (t.hand() == hand) return t;
        }
        return list.get().get(0);
    }

    /** The colossus stage for this trail; 0 unless it is the main-hand trail of the colossus
     *  weapon actually held in the main hand. */
    private static int colossusStage(LivingEntity livingEntity, ItemStack stack, InteractionHand hand,
                                     LivingEntityPatch<?> owner,
                                     AssetAccessor<? extends StaticAnimation> animation) {
        if (hand != InteractionHand.MAIN_HAND || !ColossusStage.isColossus(stack)) return 0;
        // This is a reference comparison. The stack must be the very instance returned by
        // m_21205_, not an equal copy.
        if (livingEntity.m_21205_() != stack) return 0;
        // A negative stage is clamped to 0.
        return Math.max(0, ColossusStage.of(owner, animation));
    }

    /** The trail tip with its Z distance beyond {@link #GUARD_Z} scaled by {@code k}; X and Y unchanged. */
    private static Vec3 colossusBand(TrailInfo info, double k) {
        Vec3 tip = info.end();
        return new Vec3(tip.f_82479_, tip.f_82480_, GUARD_Z + (tip.f_82481_ - GUARD_Z) * k);
    }

    /** The trail lifetime scaled by {@code k}, never shorter than the original (at least 1). */
    private static int lifetimeFor(TrailInfo info, double k) {
        // A lifetime of zero or less counts as 1. The rounded result never falls below the base:
        // base 10 with k = 1.26 gives 13.
        int base = Math.max(1, info.trailLifetime());
        return Math.max(base, (int) Math.round(base * k));
    }

}
