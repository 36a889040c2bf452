/*
 * Shield item whose m_6832_ override tests the candidate stack against an ingredient from a
 * supplier passed to the constructor.
 */
package com.er.item;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.crafting.Ingredient;

public class ERShieldItem extends ShieldItem {
    private final Supplier<Ingredient> repair;

    public ERShieldItem(Item.Properties properties, Supplier<Ingredient> repair) {
        super(properties);
        this.repair = repair;
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack candidate) {
        // The supplier is queried on every call, not at construction, and the first stack plays no
        // part in the result.
        return repair.get().test(candidate);
    }
}
