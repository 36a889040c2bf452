// Stand-in for net.minecraft.world.entity.Mob (Minecraft 1.20.1).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Zombie values, applied to every mob.
        m_21051_(Attributes.f_22279_).m_22100_(0.23);
        m_21051_(Attributes.f_22281_).m_22100_(3);
    }
}
