package com.er.item;

import com.er.weapon.UniquePower;

import net.minecraft.world.item.Item;

/** A legendary blade carrying a unique power, whose flat damage adds to the blade's own. */
public class LegendaryGreatswordItem extends GreatswordItem {
    private final UniquePower power;

    public LegendaryGreatswordItem(Item.Properties properties, double damage, double speed, UniquePower power) {
        super(properties, damage, speed);
        this.power = power;
    }

    public UniquePower power() {
        return power;
    }

    /**
     * Adds the power's flat damage to the base modifier, so 8 plus a flat 2 gives 10. power must
     * not be null, because this runs whenever main-hand modifiers are read.
     */
    @Override
    double damage() {
        return super.damage() + power.flatWeaponDamage();
    }
}
