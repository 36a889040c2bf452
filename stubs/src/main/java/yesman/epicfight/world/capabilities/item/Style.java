// Stand-in for Epic Fight's Style: a holding style of a weapon.
package yesman.epicfight.world.capabilities.item;

public interface Style {
    boolean canUseOffhand();
}
