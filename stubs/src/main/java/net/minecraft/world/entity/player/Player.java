// Stand-in for net.minecraft.world.entity.player.Player (Minecraft 1.20.1): abilities, tick events, sneak-edge back-off.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    protected Player(Level level, UUID id) {
        super(EntityType.f_20532_, level);
        this.uuid = id;
        m_21051_(Attributes.f_22279_).m_22100_(0.1);
        m_21051_(Attributes.f_22281_).m_22100_(1);
    }
    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return abilities.f_35937_; }
    public void m_5661_(Component message, boolean actionBar) {}
    @Override protected float getFlyingSpeed() { return m_20142_() ? 0.025999999F : 0.02F; }

    @Override public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** Sneaking on the ground: trims motion that would step off the edge (steps of 0.05). */
    @Override protected Vec3 m_5763_(Vec3 d, MoverType type) {
        if (abilities.f_35935_ || d.f_82480_ > 0 || !m_6144_() || !m_20096_()) return d;
        double x = d.f_82479_, z = d.f_82481_;
        while (x != 0 && off(x, 0)) x = step(x);
        while (z != 0 && off(0, z)) z = step(z);
        while (x != 0 && z != 0 && off(x, z)) { x = step(x); z = step(z); }
        return new Vec3(x, d.f_82480_, z);
    }
    /**
     * The edge test only checks the y = 0 platform, not block collision boxes as in the game.
     */
    private boolean off(double dx, double dz) { return !Level.overGround(m_20185_() + dx, m_20189_() + dz, m_20205_() / 2); }
    private static double step(double v) { return Math.abs(v) < 0.05 ? 0 : v - Math.signum(v) * 0.05; }
}
