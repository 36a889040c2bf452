package com.er.item;

import net.minecraft.world.item.Item;

/** Our greatswords: Epic Fight's Great Sword moves and guard apply to them. */
public class GreatswordItem extends WeaponItem {
    /**
     * This class adds nothing to WeaponItem: damage and speed are the main-hand modifiers.
     */
    public GreatswordItem(Item.Properties properties, double damage, double speed) {
        super(properties, damage, speed);
    }
}
