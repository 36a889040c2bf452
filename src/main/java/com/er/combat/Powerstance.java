package com.er.combat;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/** Power stance: two weapons of the same power-stance category, one in each hand. */
public final class Powerstance {

    private Powerstance() {
    }

    /** The categories that have a power-stance set: greatsword, tachi and sword. */
    public static boolean isPowerstanceCategory(WeaponCategory category) {
        // Only these three categories. A matched pair of any other category never forms a power
        // stance.
        return category == CapabilityItem.WeaponCategories.GREATSWORD
                || category == CapabilityItem.WeaponCategories.TACHI
                || category == CapabilityItem.WeaponCategories.SWORD;
    }

    /** Whether both hands hold weapons of the same power-stance category. */
    public static boolean isDualWielding(LivingEntityPatch<?> patch) {
        CapabilityItem main = patch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        CapabilityItem off = patch.getHoldingItemCapability(InteractionHand.OFF_HAND);
        // A null capability in either hand means no stance. Both hands must share one category,
        // and that category must be one of the three.
        return main != null && off != null && main.getWeaponCategory() == off.getWeaponCategory()
                && isPowerstanceCategory(main.getWeaponCategory());
    }
}
