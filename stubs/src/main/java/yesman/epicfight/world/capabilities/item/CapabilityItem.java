// Stand-in for Epic Fight's CapabilityItem: an item's Epic Fight traits (plain items: no combos).
package yesman.epicfight.world.capabilities.item;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.gameasset.ColliderPreset;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class CapabilityItem {
    public static final CapabilityItem EMPTY = builder().build();
    protected final WeaponCategory weaponCategory;

    protected CapabilityItem(Builder builder) { this.weaponCategory = builder.category; }

    public static Builder builder() { return new Builder(); }

    public WeaponCategory getWeaponCategory() { return weaponCategory; }

    public Style getStyle(LivingEntityPatch<?> entitypatch) { return Styles.ONE_HAND; }

    public List<AnimationAccessor<? extends AttackAnimation>> getAutoAttackMotion(PlayerPatch<?> playerpatch) { return List.of(); }

    public Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) { return null; }

    public Collider getWeaponCollider() { return ColliderPreset.FIST; }

    public boolean canBePlacedOffhand() { return true; }

    public boolean checkOffhandValid(LivingEntityPatch<?> entitypatch) {
        return getStyle(entitypatch).canUseOffhand()
                && EpicFightCapabilities.getItemStackCapability(entitypatch.getOriginal().m_21206_()).canHoldInOffhandAlone();
    }

    public boolean canHoldInOffhandAlone() { return true; }

    public static class Builder {
        protected WeaponCategory category = WeaponCategories.NOT_WEAPON;

        public Builder category(WeaponCategory category) { this.category = category; return this; }

        public CapabilityItem build() { return new CapabilityItem(this); }
    }

    public enum WeaponCategories implements WeaponCategory {
        NOT_WEAPON, FIST, SWORD, GREATSWORD, TACHI, UCHIGATANA, LONGSWORD, DAGGER, SPEAR, AXE, SHIELD;

        @Override public int universalOrdinal() { return ordinal(); }
    }

    public enum Styles implements Style {
        COMMON(true), ONE_HAND(true), TWO_HAND(false), OCHS(false), SHEATH(false);

        private final boolean canUseOffhand;

        Styles(boolean canUseOffhand) { this.canUseOffhand = canUseOffhand; }

        @Override public boolean canUseOffhand() { return canUseOffhand; }
    }
}
