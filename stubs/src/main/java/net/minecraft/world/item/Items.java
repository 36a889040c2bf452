// Stand-in for net.minecraft.world.item.Items (Minecraft 1.20.1).
package net.minecraft.world.item;

public final class Items {
    public static final Item f_41852_ = named("air"), f_42416_ = named("iron_ingot");
    private static Item named(String name) {
        return new Item(new Item.Properties()) { @Override public String toString() { return name; } };
    }
}
