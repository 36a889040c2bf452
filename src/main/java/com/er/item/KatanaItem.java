package com.er.item;

import net.minecraft.world.item.Item;

/** Our katana: Epic Fight's Katana moves and guard apply to it. */
public class KatanaItem extends WeaponItem {
    /**
     * The modifiers work as in WeaponItem; only the type sets this item apart.
     */
    public KatanaItem(Item.Properties properties, double damage, double speed) {
        super(properties, damage, speed);
    }
}
