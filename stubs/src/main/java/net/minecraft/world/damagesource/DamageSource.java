// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft 1.20.1).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causing;
    public DamageSource(Entity causing) { this.causing = causing; }
    public Entity m_7639_() { return causing; }
}
