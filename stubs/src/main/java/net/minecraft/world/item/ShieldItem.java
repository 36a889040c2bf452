// Stand-in for net.minecraft.world.item.ShieldItem (Minecraft 1.20.1).
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Item.Properties p) { super(p); }
    @Override public int m_8105_(ItemStack stack) { return 72000; }
}
