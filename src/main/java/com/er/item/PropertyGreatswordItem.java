/*
 * Adds a fixed WeaponProperty to a greatsword, readable through property(); damage and speed go
 * unchanged to the parent.
 */
package com.er.item;

import com.er.weapon.WeaponProperty;

import net.minecraft.world.item.Item;

/** A greatsword infused with a weapon property. */
public class PropertyGreatswordItem extends GreatswordItem {
    private final WeaponProperty property;

    public PropertyGreatswordItem(Item.Properties properties, double damage, double speed, WeaponProperty property) {
        super(properties, damage, speed);
        this.property = property;
    }

    public WeaponProperty property() {
        return property;
    }
}
