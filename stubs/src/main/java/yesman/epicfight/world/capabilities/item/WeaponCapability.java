// Stand-in for Epic Fight's WeaponCapability: category, style, combos and innate skill per style, collider.
package yesman.epicfight.world.capabilities.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.collider.*;
import yesman.epicfight.skill.*;
import yesman.epicfight.world.capabilities.entitypatch.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;

/**
 * Answers each style-keyed query by looking up maps filled through the Builder, using the style
 * that the provider function returns; if a style has no combo, the motions come back null, and if
 * it has no innate skill, none is given.
 */
public class WeaponCapability extends CapabilityItem {
    private final Builder builder;

    protected WeaponCapability(Builder builder) { super(builder); this.builder = builder; }

    public static Builder builder() { return new Builder(); }

    @Override public Style getStyle(LivingEntityPatch<?> entitypatch) { return builder.styleProvider.apply(entitypatch); }

    @Override public List<AnimationAccessor<? extends AttackAnimation>> getAutoAttackMotion(PlayerPatch<?> playerpatch) { return builder.autoAttackMotions.get(getStyle(playerpatch)); }

    @Override
    public Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) {
        Function<ItemStack, Skill> f = builder.innateSkills.get(getStyle(playerpatch));
        return f == null ? null : f.apply(itemstack);
    }

    @Override public Skill getPassiveSkill() { return builder.passiveSkill; }

    @Override public Collider getWeaponCollider() { return builder.collider != null ? builder.collider : super.getWeaponCollider(); }

    /** A weapon in the off hand counts only through the main weapon's style. */
    @Override public boolean canHoldInOffhandAlone() { return false; }

    public static class Builder extends CapabilityItem.Builder {
        private Function<LivingEntityPatch<?>, Style> styleProvider = p -> Styles.ONE_HAND;
        private final Map<Style, List<AnimationAccessor<? extends AttackAnimation>>> autoAttackMotions = new HashMap<>();
        private final Map<Style, Function<ItemStack, Skill>> innateSkills = new HashMap<>();
        private Collider collider;
        private Skill passiveSkill;

        @Override public Builder category(WeaponCategory category) { super.category(category); return this; }
        public Builder styleProvider(Function<LivingEntityPatch<?>, Style> styleProvider) { this.styleProvider = styleProvider; return this; }
        public Builder collider(Collider collider) { this.collider = collider; return this; }
        public Builder passiveSkill(Skill passiveSkill) { this.passiveSkill = passiveSkill; return this; }
        /**
         * The argument is ignored in this stub, unlike Epic Fight, whose builder keeps it for the
         * weapon's offhand rule.
         */
        public Builder canBePlacedOffhand(boolean canBePlacedOffhand) { return this; }
        public Builder innateSkill(Style style, Function<ItemStack, Skill> innateSkill) { innateSkills.put(style, innateSkill); return this; }

        @SafeVarargs
        public final Builder newStyleCombo(Style style, AnimationAccessor<? extends AttackAnimation>... motions) { autoAttackMotions.put(style, List.of(motions)); return this; }

        @Override public WeaponCapability build() { return new WeaponCapability(this); }
    }
}
