package com.er.weapon;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Reads a blade's trait from its {@code ERTrait} string tag. */
public final class WeaponTraits {

    private static final String TRAIT_TAG = "ERTrait";

    private WeaponTraits() {}

    /** The trait named in the stack's tag, or null when it has none or an unknown one. */
    public static WeaponTrait get(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        // 8 = string tag
        if (tag == null || !tag.m_128425_(TRAIT_TAG, 8)) {
            return null;
        }
        // Locale.ROOT keeps upper-casing the same under any default locale. An unknown name yields
        // null rather than throwing.
        String id = tag.m_128461_(TRAIT_TAG).toUpperCase(Locale.ROOT);
        for (WeaponTrait trait : WeaponTrait.values()) {
            if (trait.name().equals(id)) return trait;
        }
        return null;
    }
}
