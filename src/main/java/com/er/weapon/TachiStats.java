package com.er.weapon;

import com.er.config.ERConfig;
import com.er.gameasset.ERWeapons;
import com.er.item.PropertyGreatswordItem;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Replaces the tachi's main-hand damage and speed modifiers with fixed ones. */
public final class TachiStats {
    // fixed modifier ids
    private static final UUID DAMAGE_ID = UUID.fromString("6f1d3a2e-4c7b-4b1e-9c4a-2f5e8d1a7b01");

    private static final UUID SPEED_ID = UUID.fromString("6f1d3a2e-4c7b-4b1e-9c4a-2f5e8d1a7b02");

    // the attack speed the tachi ends up with
    private static final double TACHI_ATTACK_SPEED = 1.0;
    // the base attack speed the modifier is added to
    private static final double VANILLA_ATTACK_SPEED_BASE = 4.0;

    private TachiStats() {}

    /**
     * Main hand only. Every damage and speed modifier the tachi carries is removed first, so only
     * these two remain; PropertyGreatswordItem tachis are left as they are.
     */
    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (event.getSlotType() != EquipmentSlot.MAINHAND) return;
        if (!ERWeapons.isTachi(event.getItemStack().m_41720_())) return;
        // property-scaled swords keep their own modifiers
        if (event.getItemStack().m_41720_() instanceof PropertyGreatswordItem) return;

        // drop the existing modifiers on both attributes before adding ours
        event.removeAttribute(Attributes.f_22281_);
        event.removeAttribute(Attributes.f_22283_);
        // The damage is read from config on every event, not cached here.
        event.addModifier(Attributes.f_22281_,
                new AttributeModifier(DAMAGE_ID, "Tachi damage", ERConfig.tachiAttackDamage(), AttributeModifier.Operation.ADDITION));
        // base + modifier = target, so the modifier is target - base, which is -3.0
        event.addModifier(Attributes.f_22283_,
                new AttributeModifier(SPEED_ID, "Tachi speed",
                        -VANILLA_ATTACK_SPEED_BASE + TACHI_ATTACK_SPEED, AttributeModifier.Operation.ADDITION));
    }
}
