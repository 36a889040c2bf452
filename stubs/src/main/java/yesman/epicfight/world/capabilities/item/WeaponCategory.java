// Stand-in for Epic Fight's WeaponCategory.
package yesman.epicfight.world.capabilities.item;

public interface WeaponCategory {}
