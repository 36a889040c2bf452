package com.er.entity;

import com.er.combat.PoiseStanceIntegration;
import com.er.vfx.VfxDensity;
import com.er.vfx.effect.Bursts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * A thrown slash: a crescent, spear or beam that flies straight by its velocity, strikes the first
 * living entity in its path other than its owner, and is gone on that hit or at the end of its life.
 */
public class SlashProjectile extends Entity {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "er_animations");

    public static final RegistryObject<EntityType<SlashProjectile>> TYPE = ENTITY_TYPES.register("slash_projectile",
            () -> EntityType.Builder.<SlashProjectile>m_20704_(SlashProjectile::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20702_(8).m_20712_("slash_projectile"));

    /** Non-zero for a projectile that only shows sparks and strikes nothing. */
    public static final EntityDataAccessor<Byte> SPARKS_ONLY_ACCESSOR =
            SynchedEntityData.m_135353_(SlashProjectile.class, EntityDataSerializers.f_135027_);
    // the look, synced so that the clients' copies draw it: size, orientation, palette and shape ordinals, roll
    private static final EntityDataAccessor<Byte> SIZE_ACCESSOR =
            SynchedEntityData.m_135353_(SlashProjectile.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> ORIENT_ACCESSOR =
            SynchedEntityData.m_135353_(SlashProjectile.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> PALETTE_ACCESSOR =
            SynchedEntityData.m_135353_(SlashProjectile.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> SHAPE_ACCESSOR =
            SynchedEntityData.m_135353_(SlashProjectile.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Float> ROLL_ACCESSOR =
            SynchedEntityData.m_135353_(SlashProjectile.class, EntityDataSerializers.f_135029_);

    /**
     * Used unless withLife() sets another lifetime in ticks.
     */
    private static final int DEFAULT_LIFE = 20;
    // positions kept for the trailing arc, newest first
    private static final int HISTORY = 6;
    // the body grows to its full radius over these ticks
    private static final float GROW_TICKS = 3.0F;

    /**
     * Neither saved nor synced. Client copies, and projectiles made through the type constructor,
     * have no owner and never strike.
     */
    private LivingEntity owner;
    private float damage;
    private double poiseMul = 1.0;
    private double stanceMul = 1.0;
    private int life = DEFAULT_LIFE;
    private final List<Vec3> hist = new ArrayList<>();

    public SlashProjectile(EntityType<? extends SlashProjectile> type, Level level) {
        super(type, level);
    }

    public SlashProjectile(Level level, LivingEntity owner, byte size, byte orient, SlashPalette palette,
                           SlashShape shape, float damage) {
        this(TYPE.get(), level);
        this.owner = owner;
        this.f_19804_.m_135381_(SIZE_ACCESSOR, size);
        this.f_19804_.m_135381_(ORIENT_ACCESSOR, orient);
        this.f_19804_.m_135381_(PALETTE_ACCESSOR, (byte) palette.ordinal());
        this.f_19804_.m_135381_(SHAPE_ACCESSOR, (byte) shape.ordinal());
        this.damage = damage;
    }

    public SlashProjectile withPoise(double poiseMul, double stanceMul) {
        this.poiseMul = poiseMul;
        this.stanceMul = stanceMul;
        return this;
    }

    public SlashProjectile withLife(int ticks) {
        this.life = ticks;
        return this;
    }

    /** An explicit roll in degrees, instead of the one derived from the orientation. */
    public SlashProjectile withRoll(float degrees) {
        // NaN, the default, means no explicit roll: tilt() then derives it from the orientation.
        this.f_19804_.m_135381_(ROLL_ACCESSOR, degrees);
        return this;
    }

    /** Shows sparks only and strikes nothing. */
    public SlashProjectile sparksOnly() {
        this.f_19804_.m_135381_(SPARKS_ONLY_ACCESSOR, (byte) 1);
        return this;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SPARKS_ONLY_ACCESSOR, (byte) 0);
        this.f_19804_.m_135372_(SIZE_ACCESSOR, (byte) 0);
        this.f_19804_.m_135372_(ORIENT_ACCESSOR, (byte) 0);
        this.f_19804_.m_135372_(PALETTE_ACCESSOR, (byte) SlashPalette.MAGIC.ordinal());
        this.f_19804_.m_135372_(SHAPE_ACCESSOR, (byte) SlashShape.CRESCENT.ordinal());
        // NaN is the marker for "no explicit roll". tilt() must test it with isNaN, because NaN
        // never equals itself.
        this.f_19804_.m_135372_(ROLL_ACCESSOR, Float.NaN);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 pos = m_20182_();
        Vec3 motion = m_20184_();
        // This runs on both sides, so client copies keep their own trail. The newest position goes
        // in front and the list is trimmed to HISTORY entries.
        hist.add(0, pos);
        if (hist.size() > HISTORY) {
            hist.remove(HISTORY);
        }
        // Striking and spark emission happen only on the server.
        if (m_9236_() instanceof ServerLevel level) {
            if (this.f_19804_.m_135370_(SPARKS_ONLY_ACCESSOR) != 0) {
                VfxDensity.send(level, palette().spark(), pos.f_82479_, pos.f_82480_, pos.f_82481_, 3,
                        0.15, 0.15, 0.15, 0.01);
            } else if (strikeInPath(pos, motion)) {
                m_146870_();
                return;
            }
        }
        // It moves straight by its velocity every tick, with no drag or gravity applied here.
        m_146884_(pos.m_82549_(motion));
        if (this.f_19797_ >= life) {
            m_146870_();
        }
    }

    /** Strikes the nearest living entity the body sweeps through this tick; true if one was struck. */
    private boolean strikeInPath(Vec3 pos, Vec3 motion) {
        if (owner == null) {
            return false;
        }
        // A crescent's sweep width follows its growing radius. For example, a big crescent at age
        // 0 has radius 0.72, giving width 0.432. Other shapes use a fixed 0.4.
        double width = shape() == SlashShape.CRESCENT ? radiusAt(0.0F) * 0.6 : 0.4;
        LivingEntity hit = null;
        // The box is stretched along this tick's motion so that fast projectiles do not skip over
        // targets. The owner, dead entities and the owner's allies are excluded.
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82369_(motion).m_82400_(width),
                o -> o != owner && o.m_6084_() && !owner.m_7307_(o))) {
            // The nearest target wins, by squared distance to the position at the start of the
            // tick.
            if (hit == null || e.m_20238_(pos) < hit.m_20238_(pos)) {
                hit = e;
            }
        }
        if (hit == null) {
            return false;
        }
        // Poise is reported only when the hurt call returns true. The projectile is used up either
        // way.
        if (hit.m_6469_(Bursts.damage(owner), damage)) {
            PoiseStanceIntegration.externalHit(hit, owner, (float) poiseMul, (float) stanceMul);
        }
        return true;
    }

    /** The body's radius, growing over the first ticks. */
    public float radiusAt(float partialTick) {
        float full = (isBig() ? 1.8F : 1.3F) * (shape() == SlashShape.CRESCENT ? 1.0F : 0.8F);
        // The body starts at 40% of its radius and adds 20% per tick: 0.4, 0.6, 0.8, then 1.0 from
        // tick 3. Full radius is 1.8 big or 1.3 small, times 0.8 for non-crescents; a small spear
        // reaches 1.04.
        return full * Math.min(1.0F, 0.4F + 0.6F * (this.f_19797_ + partialTick) / GROW_TICKS);
    }

    public int age() {
        return this.f_19797_;
    }

    public SlashShape shape() {
        // The synced byte is used directly as an index, so it must be a valid SlashShape ordinal.
        return SlashShape.values()[this.f_19804_.m_135370_(SHAPE_ACCESSOR)];
    }

    public SlashPalette palette() {
        return SlashPalette.values()[this.f_19804_.m_135370_(PALETTE_ACCESSOR)];
    }

    public boolean isBig() {
        // Only positive bytes count as big.
        return this.f_19804_.m_135370_(SIZE_ACCESSOR) > 0;
    }

    /** Roll of the body in degrees: the explicit one, else from the orientation (0 flat, 1 upright, 2/3 diagonals). */
    public float tilt(float partialTick) {
        float roll = this.f_19804_.m_135370_(ROLL_ACCESSOR);
        if (!Float.isNaN(roll)) {
            return roll;
        }
        byte orient = this.f_19804_.m_135370_(ORIENT_ACCESSOR);
        // Orientation 0 gives 90, 2 gives 135, 3 gives 45, and 1 or any other value gives 0.
        return orient == 0 ? 90.0F : orient == 2 ? 135.0F : orient == 3 ? 45.0F : 0.0F;
    }

    /** Recent positions, newest first. */
    public List<Vec3> hist() {
        // This is the live list, mutated on every tick, not a snapshot.
        return hist;
    }

    /**
     * Because nothing is saved, a reloaded projectile has no owner and default settings, so it
     * strikes nothing.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        // short-lived: not saved
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // short-lived: not saved
    }
}
