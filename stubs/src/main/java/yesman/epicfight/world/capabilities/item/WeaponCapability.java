// Stand-in for Epic Fight's WeaponCapability: category, style, combos and innate skill per style, collider.
package yesman.epicfight.world.capabilities.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class WeaponCapability extends CapabilityItem {
    private final Function<LivingEntityPatch<?>, Style> styleProvider;
    private final Map<Style, List<AnimationAccessor<? extends AttackAnimation>>> autoAttackMotions;
    private final Map<Style, Function<ItemStack, Skill>> innateSkills;
    private final Collider collider;
    private final boolean canBePlacedOffhand;
    private final Predicate<LivingEntityPatch<?>> weaponCombinationPredicator;

    protected WeaponCapability(Builder b) {
        super(b);
        styleProvider = b.styleProvider; autoAttackMotions = b.autoAttackMotions; innateSkills = b.innateSkills;
        collider = b.collider; canBePlacedOffhand = b.canBePlacedOffhand;
        weaponCombinationPredicator = b.weaponCombinationPredicator;
    }

    public static Builder builder() { return new Builder(); }

    @Override public Style getStyle(LivingEntityPatch<?> entitypatch) { return styleProvider.apply(entitypatch); }

    @Override
    public List<AnimationAccessor<? extends AttackAnimation>> getAutoAttackMotion(PlayerPatch<?> playerpatch) {
        return autoAttackMotions.getOrDefault(getStyle(playerpatch), autoAttackMotions.get(Styles.COMMON));
    }

    @Override
    public Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) {
        Function<ItemStack, Skill> f = innateSkills.getOrDefault(getStyle(playerpatch), innateSkills.get(Styles.COMMON));
        return f == null ? null : f.apply(itemstack);
    }

    @Override public Collider getWeaponCollider() { return collider != null ? collider : super.getWeaponCollider(); }

    @Override public boolean canBePlacedOffhand() { return canBePlacedOffhand; }

    /** A weapon in the off hand counts only through the main weapon's combination predicate. */
    @Override public boolean canHoldInOffhandAlone() { return false; }

    @Override
    public boolean checkOffhandValid(LivingEntityPatch<?> entitypatch) {
        return super.checkOffhandValid(entitypatch) || weaponCombinationPredicator.test(entitypatch);
    }

    public static class Builder extends CapabilityItem.Builder {
        private Function<LivingEntityPatch<?>, Style> styleProvider = p -> Styles.ONE_HAND;
        private final Map<Style, List<AnimationAccessor<? extends AttackAnimation>>> autoAttackMotions = new HashMap<>();
        private final Map<Style, Function<ItemStack, Skill>> innateSkills = new HashMap<>();
        private Collider collider;
        private boolean canBePlacedOffhand = true;
        private Predicate<LivingEntityPatch<?>> weaponCombinationPredicator = p -> false;

        @Override public Builder category(WeaponCategory category) { super.category(category); return this; }
        public Builder styleProvider(Function<LivingEntityPatch<?>, Style> styleProvider) { this.styleProvider = styleProvider; return this; }
        public Builder collider(Collider collider) { this.collider = collider; return this; }
        public Builder canBePlacedOffhand(boolean canBePlacedOffhand) { this.canBePlacedOffhand = canBePlacedOffhand; return this; }
        public Builder weaponCombinationPredicator(Predicate<LivingEntityPatch<?>> predicator) { this.weaponCombinationPredicator = predicator; return this; }

        @SafeVarargs
        public final Builder newStyleCombo(Style style, AnimationAccessor<? extends AttackAnimation>... motions) {
            autoAttackMotions.put(style, List.of(motions));
            return this;
        }

        public Builder innateSkill(Style style, Function<ItemStack, Skill> innateSkill) { innateSkills.put(style, innateSkill); return this; }

        @Override public WeaponCapability build() { return new WeaponCapability(this); }
    }
}
