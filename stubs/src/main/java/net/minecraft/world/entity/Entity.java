// Stand-in for net.minecraft.world.entity.Entity (Minecraft 1.20.1): position, motion, rotation, flags, ground collision.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final DamageSources SOURCES = new DamageSources();
    private final EntityType<?> type;
    private final Level level;
    protected int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private Vec3 position = Vec3.f_82478_, deltaMovement = Vec3.f_82478_, old = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround, shiftKeyDown, sprinting, removed;
    public boolean f_19812_;
    public float f_19789_;
    public int f_19802_, f_19797_;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; m_8097_(); }
    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}

    public String hostName() { return String.valueOf(type); }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public DamageSources m_269291_() { return SOURCES; }

    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public double m_20227_(double scale) { return position.f_82480_ + m_20206_() * scale; }
    public Vec3 m_20182_() { return position; }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_146884_(Vec3 v) { position = v; }
    public Vec3 m_20318_(float partial) { return old.m_82549_(position.m_82546_(old).m_82490_(partial)); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public float m_146908_() { return yRot; }
    public void m_146922_(float v) { yRot = v; }
    public float m_146909_() { return xRot; }
    /**
     * Clamps pitch to ±90, whereas the game's setter stores any finite value and clamps only when
     * turning.
     */
    public void m_146926_(float v) { xRot = Math.max(-90, Math.min(90, v)); }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }
    /**
     * Uses 0.85 of the height for every entity, so a player's eyes sit at 1.53 rather than the
     * game's standing 1.62.
     */
    public float m_20192_() { return m_20206_() * 0.85F; }
    public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }
    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }
    public AABB m_20191_() {
        double w = m_20205_() / 2;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + m_20206_(), m_20189_() + w);
    }
    public double m_20275_(double x, double y, double z) { return position.m_82531_(x, y, z); }
    public double m_20238_(Vec3 v) { return position.m_82557_(v); }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean v) { onGround = v; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean v) { shiftKeyDown = v; }
    public boolean m_6047_() { return shiftKeyDown; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean v) { sprinting = v; }
    /**
     * Water, lava, passenger and spectator checks always answer false here.
     */
    public boolean m_20069_() { return false; }
    public boolean m_20077_() { return false; }
    public boolean m_20159_() { return false; }
    public boolean m_20365_(Entity e) { return false; }
    public boolean m_7307_(Entity e) { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() { removed = true; }
    public boolean m_6469_(DamageSource src, float amount) { return false; }

    public void m_8119_() { m_6075_(); }
    /** baseTick */
    public void m_6075_() {
        old = position;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        // Non-players are removed outright below y = -64 and players never; in the game the cutoff
        // is 64 under the world's minimum height and living entities take void damage instead.
        if (m_20186_() < -64 && !(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
    }

    /** move: ground collision at the platform top y = 0 */
    public void m_6478_(MoverType type, Vec3 d) {
        d = m_5763_(d, type);
        double y = m_20186_(), dy = d.f_82480_ < 0 && y >= -1.0E-7 && y + d.f_82480_ < 0
                && Level.overGround(m_20185_() + d.f_82479_, m_20189_() + d.f_82481_, m_20205_() / 2) ? -y : d.f_82480_;
        m_6034_(m_20185_() + d.f_82479_, y + dy, m_20189_() + d.f_82481_);
        onGround = dy != d.f_82480_;
        f_19789_ = onGround ? 0 : f_19789_ - (float) Math.min(0, dy);
        if (onGround) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
    }
    protected Vec3 m_5763_(Vec3 d, MoverType type) { return d; }

    /** moveRelative */
    public void m_19920_(float speed, Vec3 input) {
        double lengthSqr = input.m_82556_(), s = Math.sin(yRot * Math.PI / 180), c = Math.cos(yRot * Math.PI / 180);
        if (lengthSqr < 1.0E-7) return;
        Vec3 v = (lengthSqr > 1 ? input.m_82541_() : input).m_82490_(speed);
        deltaMovement = deltaMovement.m_82520_(v.f_82479_ * c - v.f_82481_ * s, v.f_82480_, v.f_82481_ * c + v.f_82479_ * s);
    }
    @Override public String toString() { return hostName() + "#" + id + position; }
}
