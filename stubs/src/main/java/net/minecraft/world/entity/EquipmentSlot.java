// Stand-in for net.minecraft.world.entity.EquipmentSlot (Minecraft 1.20.1).
package net.minecraft.world.entity;

/**
 * Only the two hands, unlike Minecraft's EquipmentSlot, which also has the four armor slots.
 */
public enum EquipmentSlot { MAINHAND, OFFHAND }
