// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft 1.20.1).
package net.minecraft.world.item.crafting;

import net.minecraft.world.level.ItemLike;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.minecraft.world.item.*;

public class Ingredient implements Predicate<ItemStack> {
    private final Set<Item> items;
    private Ingredient(Set<Item> items) { this.items = items; }
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::m_5456_).collect(Collectors.toSet()));
    }
    /**
     * An empty ingredient rejects empty stacks here; the game accepts them.
     */
    @Override public boolean test(ItemStack s) { return s != null && !s.m_41619_() && items.contains(s.m_41720_()); }
}
