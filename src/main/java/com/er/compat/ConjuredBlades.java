package com.er.compat;

import com.er.item.LegendaryGreatswordItem;
import com.er.weapon.ColossalGreatsword;
import com.er.weapon.WeaponProperties;
import com.er.weapon.WeaponProperty;

import java.util.Locale;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Conjured blades of bks_spellcraft: that mod is not here, so nothing is a host and nothing is conjured. */
public final class ConjuredBlades {

    /** A conjured host blade's own combat hooks. */
    public interface Host {
        /** The host's sneak lunge, or null for none. */
        Object sneakAttack(Player player, ItemStack stack);

        boolean sneakSwaps();
    }

    private ConjuredBlades() {
    }

    public static boolean isHost(ItemStack stack) {
        // Always false. hostOf and reachOf likewise return null, so callers have to handle a
        // missing host.
        return false;
    }

    public static Host hostOf(ItemStack stack) {
        return null;
    }

    /** The conjured off-hand blade; empty when none. */
    public static ItemStack offhand(LivingEntityPatch<?> patch) {
        // Returns the empty stack rather than null, so callers can test it for emptiness.
        return ItemStack.f_41583_;
    }

    public static ColossalGreatsword.Reach reachOf(ItemStack stack) {
        return null;
    }

    /**
     * The held weapon's imbuement wake key: its weapon property's lower-case name, else its
     * legendary power's wake key, else null.
     */
    public static String wakeOf(ItemStack held) {
        WeaponProperty property = WeaponProperties.get(held);
        if (property != null) {
            // The property is checked first, so a weapon with both a property and a power gets the
            // property's key. Locale.ROOT keeps the key independent of the system locale.
            return property.name().toLowerCase(Locale.ROOT);
        }
        if (held.m_41720_() instanceof LegendaryGreatswordItem legendary && legendary.power() != null) {
            return legendary.power().wakeKey();
        }
        return null;
    }
}
