/*
 * Stores a flat damage and speed and turns them into two ADDITION attribute modifiers that apply
 * only in the main hand. The damage comes through the package-private damage(), which subclasses
 * such as LegendaryGreatswordItem override; speed is read straight from its field.
 */
package com.er.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;

/** A melee weapon with main-hand damage and speed modifiers, added to the player's base values. */
abstract class WeaponItem extends Item {
    private final double damage;
    private final double speed;

    WeaponItem(Item.Properties properties, double damage, double speed) {
        super(properties);
        this.damage = damage;
        this.speed = speed;
    }

    /** The attack damage modifier. */
    double damage() {
        return damage;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Any slot other than the main hand gets an empty map, so holding the weapon in the off
        // hand or elsewhere adds nothing.
        if (slot != EquipmentSlot.MAINHAND) {
            return ImmutableMultimap.of();
        }
        // damage() is called rather than the field so that an override is honoured, and ADDITION
        // adds each value to the holder's base.
        return ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", damage(), AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", speed, AttributeModifier.Operation.ADDITION));
    }
}
