// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft 1.20.1).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_, f_35937_;
}
