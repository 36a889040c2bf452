package com.er.client;

import com.er.item.KatanaItem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/** Battojutsu: our katana, while sheathed, shows its sheath and nothing in the off hand. */
public final class BattojutsuSheath {

    private BattojutsuSheath() {
    }

    /** Whether the main hand holds our katana in Epic Fight's sheath style. */
    public static boolean shouldShowSheath(LivingEntityPatch<?> patch) {
        LivingEntity entity = patch.getOriginal();
        // Anything but our katana in the main hand returns early, before the capability is
        // queried.
        if (entity == null || !(entity.m_21205_().m_41720_() instanceof KatanaItem)) {
            return false;
        }
        CapabilityItem cap = patch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        // A missing capability counts as not sheathed.
        return cap != null && cap.getStyle(patch) == CapabilityItem.Styles.SHEATH;
    }
}
