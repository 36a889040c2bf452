// Stand-in for Epic Fight's CapabilityItem: an item's Epic Fight traits (plain items: no combos).
package yesman.epicfight.world.capabilities.item;

import java.util.*;
import net.minecraft.world.item.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.collider.*;
import yesman.epicfight.skill.*;
import yesman.epicfight.world.capabilities.*;
import yesman.epicfight.world.capabilities.entitypatch.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;

public class CapabilityItem {
    public static final CapabilityItem EMPTY = new CapabilityItem(new Builder());
    private static final Collider FIST = new MultiOBBCollider(1, 0.4, 0.4, 0.4, 0.0, 0.0, -0.4);
    protected final WeaponCategory weaponCategory;

    protected CapabilityItem(Builder builder) { this.weaponCategory = builder.category; }

    public WeaponCategory getWeaponCategory() { return weaponCategory; }

    public Style getStyle(LivingEntityPatch<?> entitypatch) { return Styles.ONE_HAND; }

    /**
     * This stub always gives an empty list, so BasicAttack finds fewer than three motions and does
     * nothing. Epic Fight returns the combo that the item's builder set for the current style.
     */
    public List<AnimationAccessor<? extends AttackAnimation>> getAutoAttackMotion(PlayerPatch<?> playerpatch) { return List.of(); }

    public Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) { return null; }

    public Skill getPassiveSkill() { return null; }

    public Collider getWeaponCollider() { return FIST; }

    public boolean checkOffhandValid(LivingEntityPatch<?> entitypatch) {
        return getStyle(entitypatch).canUseOffhand() && EpicFightCapabilities.getItemStackCapability(entitypatch.getOriginal().m_21206_()).canHoldInOffhandAlone();
    }

    public boolean canHoldInOffhandAlone() { return true; }

    public static class Builder {
        protected WeaponCategory category = WeaponCategories.NOT_WEAPON;

        public Builder category(WeaponCategory category) { this.category = category; return this; }

        public CapabilityItem build() { return new CapabilityItem(this); }
    }

    public enum WeaponCategories implements WeaponCategory { NOT_WEAPON, SWORD, GREATSWORD, TACHI, UCHIGATANA }

    public enum Styles implements Style {
        ONE_HAND, TWO_HAND, SHEATH;

        private final int id = Style.ENUM_MANAGER.assign(this);

        @Override public boolean canUseOffhand() { return this == ONE_HAND; }
        @Override public int universalOrdinal() { return id; }
    }
}
