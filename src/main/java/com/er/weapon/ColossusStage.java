package com.er.weapon;

import com.er.item.LegendaryGreatswordItem;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Growth stages of a colossus blade: how far the heavy being charged or played has grown it. */
public final class ColossusStage {

    /** How a held blade grows: NONE never, COLOSSUS (the colossus legendary blade) by charge stage. */
    public enum Growth {
        /**
         * Zero per stage, so the growth factor stays 1.0 whatever stage is passed.
         */
        NONE(0, 0.0),
        /**
         * At the top stage 6 the factor is 1 + 0.25 × 6 = 2.5.
         */
        COLOSSUS(6, 0.25);

        private final int max;
        private final double perStage;

        Growth(int max, double perStage) {
            this.max = max;
            this.perStage = perStage;
        }

        /** The highest stage. */
        public int max() {
            return max;
        }

        /** Size factor at a stage: 1.0 at stage 0, rising by perStage each stage. */
        public double growth(int stage) {
            // Not clamped to max; callers keep the stage within 0..max.
            return 1.0 + perStage * stage;
        }
    }

    /** The heavy (charge clip, attack) a player is growing, and its stage. */
    private record Held(AssetAccessor<?> charge, AssetAccessor<?> attack, int stage) {}

    /**
     * One entry per entity, overwritten by each set and never removed here. A stale entry is
     * harmless because the readers below return 0 unless its clips still match.
     */
    private static final Map<UUID, Held> HELD = new ConcurrentHashMap<>();

    private ColossusStage() {}

    public static Growth growthOf(ItemStack stack) {
        // Only a legendary blade whose power is COLOSSUS grows; every other stack is NONE.
        return stack.m_41720_() instanceof LegendaryGreatswordItem blade
                && blade.power() == UniquePower.COLOSSUS ? Growth.COLOSSUS : Growth.NONE;
    }

    public static boolean isColossus(ItemStack stack) {
        return growthOf(stack) != Growth.NONE;
    }

    /** Records the stage of the heavy being charged or played (GreatswordHeavySkill). */
    public static void set(Entity entity, AssetAccessor<?> charge, AssetAccessor<?> attack, int stage) {
        HELD.put(entity.m_20148_(), new Held(charge, attack, stage));
    }

    /** The stage while its charge clip or heavy plays on this patch, else 0. */
    public static int of(LivingEntityPatch<?> patch) {
        Held held = held(patch);
        if (held == null) return 0;
        // A stage counts only while one of the recorded clips still plays, so the entry left by an
        // earlier heavy reads as 0.
        if (playing(patch, held.attack()) || playing(patch, held.charge())) {
            return held.stage();
        }
        return 0;
    }

    /** The stage when {@code animation} is the heavy (or its charge) being grown, else 0. */
    public static int of(LivingEntityPatch<?> owner, AssetAccessor<? extends StaticAnimation> animation) {
        Held held = held(owner);
        // Matched by reference, so the caller must pass the same accessor instances that were
        // recorded.
        return held != null && (animation == held.attack() || animation == held.charge()) ? held.stage() : 0;
    }

    private static Held held(LivingEntityPatch<?> patch) {
        return HELD.get(patch.getOriginal().m_20148_());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean playing(LivingEntityPatch<?> patch, AssetAccessor<?> animation) {
        Optional<AnimationPlayer> player = patch.getAnimator().getPlayer((AssetAccessor) animation);
        // A player that is present but has ended counts as not playing.
        return player.isPresent() && !player.get().isEnd();
    }
}
