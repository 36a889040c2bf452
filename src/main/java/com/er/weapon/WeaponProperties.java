package com.er.weapon;

import com.er.item.LegendaryGreatswordItem;
import com.er.item.PropertyGreatswordItem;
import com.er.status.StatusType;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Weapon properties of held stacks, and their ambient and on-hit particles (server side). */
public final class WeaponProperties {

    private WeaponProperties() {}

    /** The property the stack's item carries, or null. */
    public static WeaponProperty get(ItemStack stack)
    {
        // Null for any item that is not a property greatsword.
        return stack.m_41720_() instanceof PropertyGreatswordItem item ? item.property() : null;
    }

    /** Ambient flurry for the holder's main-hand property or unique power. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event)
    {
        LivingEntity holder = event.getEntity();
        ItemStack held = holder.m_21205_();
        // A legendary blade shows its unique power's aura, not a property's.
        if (held.m_41720_() instanceof LegendaryGreatswordItem legend) {
            PropertyAura.ambientLegendary(holder, legend.power());
        } else {
            // Passes null for stacks without a property.
            PropertyAura.ambient(holder, get(held));
        }
    }

    /** Status flare on the victim of a weapon that builds up a status; heavier for a heavy attack. */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event)
    {
        // Returns unless the source's entity is a LivingEntity.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }
        // The status comes from the attacker's current stack at hurt time, the same stack
        // onLivingTick reads.
        StatusType type = buildupOf(attacker.m_21205_());
        if (type != null) {
            PropertyAura.hitBurst(event.getEntity(), type, WeaponHits.isHeavyAttack(attacker));
        }
    }

    private static StatusType buildupOf(ItemStack held)
    {
        // A legendary's power decides, and its buildupType may be null.
        if (held.m_41720_() instanceof LegendaryGreatswordItem legend) {
            return legend.power().buildupType();
        }
        WeaponProperty property = get(held);
        return property == null ? null : property.buildupType();
    }
}
