package com.er.weapon;

import com.er.registry.ERItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/**
 * The colossal greatswords and other long blades, each with the blade reach
 * its collider boxes are built from.
 */
public final class ColossalGreatsword {

    private static final double HELD_CLOSER = 0.05641;

    /** Extra length added past both the guard and the tip of each reach. */
    private static final double MARGIN = 0.05;

    public static final int SEGMENTS = 4;

    /** A blade's extent along local z, from guard to tip. */
    public record Reach(String name, double guardZ, double tipZ) {
        /**
         * Guard and tip are each pushed out by MARGIN. GENERIC gives (0.43241 + 2.37559) / 2 =
         * 1.404.
         */
        public double halfLength() { return (guardZ + MARGIN - (tipZ - MARGIN)) / 2; }

        /**
         * GENERIC gives -0.97159, so centerZ + halfLength lands on guardZ + MARGIN.
         */
        public double centerZ() { return (guardZ + MARGIN + (tipZ - MARGIN)) / 2; }
    }

    public static final Reach GENERIC         = new Reach("generic", 0.38241, -2.32559);

    public static final Reach FULL_DIAGONAL   = new Reach("full_diagonal", 0.32541000000000003, -2.83359);

    public static final Reach TACHI           = new Reach("tachi", 0.38241, -2.77659);

    public static final Reach TACHI_SHORT     = new Reach("tachi_short", 0.26941, -2.66359);

    /**
     * ColossusCollider builds box tables only for these. Any Reach that reachOf can return must be
     * listed, or its table lookup is null.
     */
    public static final List<Reach> REACHES =
            List.of(GENERIC, FULL_DIAGONAL, TACHI, TACHI_SHORT);

    // items are looked up lazily through their RegistryObject
    private record Entry(Supplier<RegistryObject<Item>> item,
                         Reach reach, boolean colossal) {
        /**
         * Entries built with two arguments count as colossal.
         */
        Entry(Supplier<RegistryObject<Item>> item, Reach reach) {
            this(item, reach, true);
        }

        Item get() { var o = item.get(); return o == null ? null : o.get(); }
    }

    /**
     * Order matters: entryOf returns the first entry matching the item or its base.
     */
    private static final List<Entry> TABLE = List.of(
            new Entry(() -> ERItems.COLOSSAL_GREATSWORD, GENERIC),
            new Entry(() -> ERItems.ASTORA_COLOSSAL_GREATSWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.CATHEDRAL_KNIGHT_COLOSSAL_GREATSWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.LOTHRIC_KNIGHT_COLOSSAL_GREATSWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.TROLL_KNIGHTS_COLOSSAL_SWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.WATCHDOGS_COLOSSAL_GREATSWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.ZWEIHANDER, FULL_DIAGONAL),
            // long blades with a reach that are not colossal
            new Entry(() -> ERItems.DISMOUNTER, TACHI, false),
            new Entry(() -> ERItems.BLOODHOUNDS_FANG, TACHI, false),
            new Entry(() -> ERItems.HEFTY_SCIMITAR, TACHI_SHORT, false));

    private ColossalGreatsword() {}

    public static boolean is(ItemStack stack) {
        // A null or empty stack is never colossal.
        return stack != null && !stack.m_41619_() && is(stack.m_41720_());
    }

    public static boolean is(Item item) {
        Entry entry = entryOf(item);
        // entries marked non-colossal still have a reach but do not count here
        return entry != null && entry.colossal();
    }

    public static Reach reachOf(ItemStack stack) {
        return stack == null || stack.m_41619_() ? null : reachOf(stack.m_41720_());
    }

    public static Reach reachOf(Item item) {
        Entry entry = entryOf(item);
        return entry == null ? null : entry.reach();
    }

    private static Entry entryOf(Item item) {
        if (item == null) return null;

        // matches the item itself or the base item it derives from
        var base = ERItems.baseOf(item);
        for (Entry entry : TABLE) {
            Item held = entry.get();
            // Entries whose item is not available yet return null and never match.
            if (held != null && (item == held || base == held)) return entry;
        }

        return null;
    }
}
