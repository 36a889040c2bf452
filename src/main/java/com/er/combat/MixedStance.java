package com.er.combat;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/** Mixed stance: a weapon in each hand, of different categories; the off hand then has its own chain. */
public final class MixedStance {

    private MixedStance() {
    }

    /** Whether both hands hold weapons and their categories differ. */
    public static boolean isActive(PlayerPatch<?> patch) {
        WeaponCategory main = weaponCategory(patch, InteractionHand.MAIN_HAND);
        WeaponCategory off = weaponCategory(patch, InteractionHand.OFF_HAND);
        // Same-category pairs do not count as mixed. An empty hand or a non-weapon leaves the
        // stance inactive.
        return main != null && off != null && main != off;
    }

    /** The category of the weapon in that hand, or null when the hand holds no weapon. */
    private static WeaponCategory weaponCategory(PlayerPatch<?> patch, InteractionHand hand) {
        CapabilityItem cap = patch.getHoldingItemCapability(hand);
        WeaponCategory category = cap == null ? null : cap.getWeaponCategory();
        // NOT_WEAPON is mapped to null so that a held non-weapon counts like an empty hand.
        return category == CapabilityItem.WeaponCategories.NOT_WEAPON ? null : category;
    }
}
