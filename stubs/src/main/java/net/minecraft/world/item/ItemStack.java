// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.20.1).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this.item = item == null ? null : item.m_5456_(); }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    /**
     * Emptiness ignores count, which this stub lacks.
     */
    public boolean m_41619_() { return item == null || item == Items.f_41852_; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    /** The item's modifiers for the slot, through Forge's ItemAttributeModifierEvent. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // Tag-stored modifiers are not read, unlike the game, which prefers them.
        ItemAttributeModifierEvent e = new ItemAttributeModifierEvent(this, slot, m_41720_().m_7167_(slot));
        MinecraftForge.EVENT_BUS.post(e);
        return e.getModifiers();
    }
    @Override public String toString() { return String.valueOf(m_41720_()); }
}
