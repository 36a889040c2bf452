// Stand-in for net.minecraft.world.entity.MobCategory (Minecraft 1.20.1).
package net.minecraft.world.entity;

/**
 * Only MISC is declared, unlike Minecraft's MobCategory, which has the other categories too.
 */
public enum MobCategory { MISC }
