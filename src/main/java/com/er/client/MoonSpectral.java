package com.er.client;

import com.er.item.LegendaryGreatswordItem;
import com.er.registry.ERItems;
import com.er.weapon.UniquePower;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** The Moon Spectral blade: the moonknight blade, held alone, conjures its spectral twin in the off hand. */
public final class MoonSpectral {

    /**
     * The stack is cached after the first successful lookup and stays empty until then.
     */
    private static ItemStack conjured = ItemStack.f_41583_;

    private MoonSpectral() {
    }

    /** Whether the main hand holds the moonknight blade and the off hand is empty. */
    public static boolean shouldConjure(LivingEntityPatch<?> patch) {
        LivingEntity entity = patch.getOriginal();
        return entity != null && isMoonknight(entity.m_21205_().m_41720_()) && entity.m_21206_().m_41619_();
    }

    /** A stack of the moonknight blade, drawn as the spectral twin. */
    public static ItemStack conjuredStack() {
        // If no registered weapon matches, the stack stays empty and the search repeats on every
        // call.
        if (conjured.m_41619_()) {
            // If several weapons match, the last one wins.
            for (RegistryObject<Item> weapon : ERItems.ALL_WEAPONS) {
                if (isMoonknight(weapon.get())) {
                    conjured = new ItemStack(weapon.get());
                }
            }
        }
        return conjured;
    }

    private static boolean isMoonknight(Item item) {
        return item instanceof LegendaryGreatswordItem legendary && legendary.power() == UniquePower.MOONKNIGHT;
    }
}
