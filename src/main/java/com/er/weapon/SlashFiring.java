package com.er.weapon;

import com.er.compat.ArtsArc;
import com.er.compat.ArtsSpear;
import com.er.entity.SlashPalette;
import com.er.entity.SlashProjectile;
import com.er.entity.SlashShape;
import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.KatanaAnimations;
import com.er.gameasset.SwordAnimations;
import com.er.gameasset.ThrustAnimations;
import com.er.item.LegendaryGreatswordItem;

import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.SynchedAnimationVariableKeys;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Fires slash projectiles from player swings. Each server tick, the first TABLE animation still
 * playing decides the volley, and that volley fires once when its elapsed time reaches fireAt.
 */
public final class SlashFiring {
    private SlashFiring() {}

    // elapsed animation time at which a ground swing fires
    private static final float FIRE_AT = 0.20f;

    // air swings fire later
    private static final float FIRE_AT_AIR = 0.30f;

    // elapsed animation time at which a thrust fires
    private static final float FIRE_AT_THRUST = 0.30f;

    // charge ticks needed for a charge-scaled volley to count as big
    private static final int BIG_CHARGE_TICKS = 10;

    // crossing pair: spawned this far either side of the aim line, and angled inwards by this much
    private static final double CROSS_SPREAD = 1.1;
    /**
     * Worked example: a slash starts 1.1 to one side and drifts 0.2 inward per unit forward, so it
     * crosses the aim line about 1.1 / 0.2 = 5.5 blocks past the origin.
     */
    private static final double CROSS_CONVERGE = 0.2;

    // flight speeds for big and normal volleys
    private static final float SPEED_BIG = 0.95f;
    private static final float SPEED_MEDIUM = 1.15f;

    // the floor damage; the attack-damage scale can exceed it
    private static final float DAMAGE_BIG = 8.0F;
    /**
     * Worked example: attack 12 gives big max(8, 12 × 0.8) = 9.6 and medium max(5, 12 × 0.5) = 6;
     * attack 4 gives the floors 8 and 5.
     */
    private static final float DAMAGE_MEDIUM = 5.0F;

    /**
     * Must stay above the Arc constants, which read it during static initialisation; declared
     * below them, this non-constant field would still be null at that point.
     */
    private static final SlashShape DEFAULT_SHAPE = SlashShape.CRESCENT;

    /** One volley: how it leaves the blade. {@code TABLE} holds one of these per animation. */
    private record Arc(byte orient, boolean chargeScaled, boolean crossPair, float fireAt, SlashShape shape, double forward, float aimAt, double down, float roll)
    {
        // short forms: the 4-arg uses the default shape and geometry; both leave the roll unset (NaN)
        Arc(byte orient, boolean chargeScaled, boolean crossPair, float fireAt) { this(orient, chargeScaled, crossPair, fireAt, DEFAULT_SHAPE, BASE_FORWARD, NO_AIM_LOCK, BASE_DOWN, Float.NaN); }
        Arc(byte orient, boolean chargeScaled, boolean crossPair, float fireAt, SlashShape shape, double forward, float aimAt, double down) { this(orient, chargeScaled, crossPair, fireAt, shape, forward, aimAt, down, Float.NaN); }
        // default-shape single volley with an explicit roll in degrees
        static Arc rolled(float roll, boolean chargeScaled, boolean diagonal) { return new Arc((byte) 1, chargeScaled, false, diagonal ? FIRE_AT_AIR : FIRE_AT, DEFAULT_SHAPE, BASE_FORWARD, NO_AIM_LOCK, BASE_DOWN, roll); }
    }

    /**
     * Static fields initialise in textual order, so the Arc constants must stay above TABLE or its
     * entries would hold null.
     */
    private static final Arc CHARGED_H = new Arc((byte) 0, true, false, FIRE_AT);
    private static final Arc CHARGED_V = new Arc((byte) 1, true, false, FIRE_AT);
    /**
     * Not charge-scaled, so never big: always medium speed and the medium damage floor.
     */
    private static final Arc MED_V = new Arc((byte) 1, false, false, FIRE_AT_AIR);
    // their own explicit roll, on top of the default shape
    private static final Arc GS_OH_HEAVY = Arc.rolled(5.0F, true, false);
    private static final Arc GS_OH_HEAVY2 = Arc.rolled(-80.0F, true, false);
    // air heavies
    private static final Arc JUMP_20 = Arc.rolled(20.0F, false, true);
    private static final Arc JUMP_25 = Arc.rolled(25.0F, false, true);
    private static final Arc JUMP_30 = Arc.rolled(30.0F, false, true);
    private static final Arc JUMP_5 = Arc.rolled(5.0F, false, true);
    /**
     * Two orient-1 slashes, one each side of the aim line, angled to converge.
     */
    private static final Arc CROSS_V = new Arc((byte) 1, false, true, FIRE_AT_AIR);
    /**
     * fire() turns the s = -1 slash of this pair into orient 3, so the two diagonals differ.
     */
    private static final Arc CROSS_X = new Arc((byte) 2, false, true, FIRE_AT_AIR);
    // a horizontal and a diagonal together at the same point
    private static final Arc FLAT_PLUS_DIAG = new Arc((byte) 0, false, true, FIRE_AT_AIR);

    // thrusts: a spear-shaped volley, lower and further forward, with an aim lock
    private static final Arc THRUST_BEAM = new Arc((byte) 1, true, false, FIRE_AT_THRUST, SlashShape.SPEAR, 3.4, 0.15F, 0.55);
    // the katana thrusts fire earlier
    private static final Arc THRUST_BEAM_FAST = new Arc((byte) 1, true, false, 0.20000002F, SlashShape.SPEAR, 3.4, 0.15F, 0.55);
    /**
     * A plain crescent, not a spear, firing at 0.1, the earliest fireAt in the table.
     */
    private static final Arc THRUST_ARC_FAST = new Arc((byte) 0, true, false, 0.1F);

    // per-attacker: the animation last fired for, so each swing fires once
    private static final WeakHashMap<LivingEntity, Object> FIRED = new WeakHashMap<>();
    // per-attacker aim lock: {AnimationAccessor, Vec3 look}, captured once elapsed reaches `aimAt`
    private static final WeakHashMap<LivingEntity, Object[]> AIM = new WeakHashMap<>();
    // shared geometry: spawn this far in front of the eyes
    private static final double BASE_FORWARD = 1.4;
    // aimAt value meaning no aim lock: the volley flies along the current look
    private static final float NO_AIM_LOCK = -1f;
    // ...and this far below eye height
    private static final double BASE_DOWN = 0.25;

    /**
     * Skips client-side ticks and non-players. Holding a weapon without a palette, or having no
     * patch, clears the fire-once mark.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event)
    {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_ || !(entity instanceof Player player))
            return;

        ItemStack held = player.m_21205_();
        SlashPalette palette = paletteFor(held);
        if (palette == null) { FIRED.remove(entity); return; }

        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        if (patch == null) { FIRED.remove(entity); return; }

        Animator animator = patch.getAnimator();
        AnimationManager.AnimationAccessor<? extends StaticAnimation> active = null;
        Arc arc = null;
        float elapsed = 0.0F;
        // First match wins, so TABLE order decides which volley fires when two listed animations
        // play at once.
        for (int i = 0; i < TABLE.length; i++) {
            Entry e = TABLE[i];
            var slot = animator.getPlayer(e.accessor());
            // A null slot and an empty one both count as not playing.
            AnimationPlayer p = slot == null ? null : slot.orElse(null);
            if (p != null && !p.isEnd()) { active = e.accessor(); arc = e.arc(); elapsed = p.getElapsedTime(); break; }
        }
        // Fire-once is keyed by the animation, so the same animation fires again only after a tick
        // with no TABLE animation playing has cleared this.
        if (active == null) { FIRED.remove(entity); AIM.remove(entity); return; }

        // aim lock: capture the look once per animation when elapsed passes aimAt
        if (arc.aimAt() >= 0) {
            // The look is taken on the first tick elapsed reaches aimAt and kept for the rest of
            // that animation. THRUST_BEAM locks at 0.15 and fires at 0.30, so turning in between
            // does not steer it.
            Object[] aim = AIM.get(entity);
            if (elapsed >= arc.aimAt()
                    && (aim == null || !active.equals(aim[0])))
                AIM.put(entity, new Object[]{active, player.m_20154_().m_82541_()});
        }

        if (elapsed < arc.fireAt()) return;

        // one shot per swing: mark before firing
        if (active.equals(FIRED.get(entity))) return;
        // Marked before fire(), so if fire() throws, the swing is still spent and is not retried
        // every tick.
        FIRED.put(entity, active);
        Object[] locked = AIM.get(entity);
        // A lock left over from another animation is ignored.
        Vec3 aimDir = locked != null && active.equals(locked[0]) ? (Vec3) locked[1] : null;
        fire(player, palette, arc, chargeTicksOf(patch, active), aimDir);
    }

    /**
     * A legendary greatsword fires its power's palette or nothing, whatever its property; other
     * weapons fire only for HOLY or MAGIC.
     */
    private static SlashPalette paletteFor(ItemStack stack)
    {
        if (stack.m_41720_() instanceof LegendaryGreatswordItem legendary)
        {
            UniquePower power = legendary.power();
            return power == null ? null : power.projectile();
        }

        WeaponProperty property = WeaponProperties.get(stack);
        if (property == WeaponProperty.HOLY)    return SlashPalette.HOLY;
        if (property == WeaponProperty.MAGIC)   return SlashPalette.MAGIC;
        // every other property fires no projectile
        return null;
    }

    /**
     * The origin is the eye position moved `forward` along the look and `down` in world Y: 1.4
     * ahead and 0.25 below by default, 3.4 and 0.55 for thrusts.
     */
    private static void fire(Player player, SlashPalette palette, Arc arc, int chargeTicks, Vec3 aimDir)
    {
        SlashShape shape = arc.shape();
        // big = a charge-scaled volley held long enough
        boolean big = arc.chargeScaled() && chargeTicks >= BIG_CHARGE_TICKS;
        // Every volley spawns at size 1; only `big` changes speed and damage.
        byte size = 1;
        // a locked aim wins; otherwise the current look
        Vec3 look = aimDir != null ? aimDir : player.m_20154_().m_82541_();
        Vec3 origin = player.m_146892_().m_82549_(look.m_82490_(arc.forward()))
                .m_82492_(0D, arc.down(), 0D);

        // Only this single path passes the arc's roll; both pair paths derive the roll from
        // orient.
        if (!arc.crossPair())
        {
            spawn(player, palette, shape, size, arc.orient(), big, origin, look, arc.roll());
            return;
        }

        // No side offset here: both slashes share the origin and the heading.
        if (arc.orient() == 0)
        {   // two slashes, orient 0 and orient 2, at the same point
            spawn(player, palette, shape, size, (byte) 0, big, origin, look);
            spawn(player, palette, shape, size, (byte) 2, big, origin, look);
            return;
        }

        // cross: one slash either side, each angled inwards so they converge
        Vec3 side = look.m_82537_(new Vec3(0, 1, 0));
        // Looking straight up or down makes the cross product near zero, so world X stands in.
        if (side.m_82556_() < 1.0E-6) side = new Vec3(1, 0, 0);
        // The cross product's length shrinks as pitch steepens; without normalising, the 1.1
        // spread and the 0.2 convergence would shrink when the player looks up or down.
        side = side.m_82541_();

        // s is -1, then +1: one slash per side.
        for (int s = -1; s <= 1; s += 2)
        {
            byte orient = arc.orient();
            if (orient == 2) orient = s < 0 ? (byte) 3 : (byte) 2; // the X: one each diagonal

            Vec3 off = origin.m_82549_(side.m_82490_(s * CROSS_SPREAD));
            // Normalised so the angled heading flies at the same speed as the look.
            Vec3 aim = look.m_82549_(side.m_82490_(-s * CROSS_CONVERGE)).m_82541_();
            spawn(player, palette, shape, size, orient, big, off, aim);
        }
    }

    private static void spawn(Player player, SlashPalette palette, SlashShape shape, byte size, byte orient, boolean big, Vec3 origin, Vec3 heading)
    { spawn(player, palette, shape, size, orient, big, origin, heading, Float.NaN); }

    // `roll` = an explicit roll in degrees; NaN derives it from `orient`
    private static void spawn(Player player, SlashPalette palette, SlashShape shape, byte size, byte orient, boolean big, Vec3 origin, Vec3 heading, float roll)
    {
        // Damage uses the player's attack-damage attribute value at the moment of spawning.
        float attack = (float) player.m_21133_(Attributes.f_22281_);
        // a share of the attack damage, never below the floor
        float damage = Math.max(big ? DAMAGE_BIG : DAMAGE_MEDIUM, attack * (big ? 0.8F : 0.5F));

        // spear volleys go to ArtsSpear first; if it handled the throw, nothing else spawns
        if (shape == SlashShape.SPEAR
                && ArtsSpear.throwSpear(player, palette, origin, heading, big, damage))
            return;

        // An explicit roll wins; otherwise orient 0 gives 90°, 2 gives 135°, 3 gives 45°, and
        // anything else (orient 1 included) gives 0°.
        float crescentRoll = !Float.isNaN(roll) ? roll
                : orient == 0 ? 90.0F : orient == 2 ? 135.0F : orient == 3 ? 45.0F : 0.0F;
        // crescent volleys go to ArtsArc first; if it handled the throw, nothing else spawns
        if (shape == SlashShape.CRESCENT
                && ArtsArc.throwCrescent(player, palette, origin, heading, crescentRoll, damage))
            return;

        // Reached when the matching Arts call declines; spear volleys never reach ArtsArc. This
        // projectile gets only an explicit roll, never the derived crescentRoll.
        SlashProjectile slash = new SlashProjectile(player.m_9236_(), player, size, orient, palette, shape, damage);
        if (!Float.isNaN(roll)) slash.withRoll(roll);
        slash.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        // The heading is unit length, so speed is in blocks per tick: 0.95 when big, 1.15
        // otherwise.
        slash.m_20256_(heading.m_82490_(big ? SPEED_BIG : SPEED_MEDIUM));
        // Rotation copies the player's yaw and pitch, not the heading, so an angled pair slash or
        // a locked aim still faces where the player faces now.
        slash.m_146922_(player.m_146908_());
        slash.m_146926_(player.m_146909_());
        player.m_9236_().m_7967_(slash);
    }

    // reads the animation's charging ticks, or 0 if absent or the read fails
    private static int chargeTicksOf(LivingEntityPatch<?> patch, AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor)
    {
        // Any runtime failure reads as 0 ticks, so a charge-scaled volley does not count as big.
        try
        {
            return patch.getAnimator().getVariables().get(
                    SynchedAnimationVariableKeys.CHARGING_TICKS.get(), accessor).orElse(0);
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    /** An animation and the volley it fires. */
    private record Entry(AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor, Arc arc) {}

    // the swing table; the first entry whose animation is playing wins
    private static final Entry[] TABLE = new Entry[]{

            // greatsword
            new Entry(GreatswordAnimations.HEAVY_ATTACK, CHARGED_H),
            new Entry(GreatswordAnimations.SECOND_HEAVY_ATTACK, CHARGED_H),
            new Entry(GreatswordAnimations.OH_HEAVY_ATTACK, GS_OH_HEAVY),
            new Entry(GreatswordAnimations.OH_SECOND_HEAVY_ATTACK, GS_OH_HEAVY2),
            new Entry(GreatswordAnimations.AIR_HEAVY, JUMP_20),
            new Entry(GreatswordAnimations.OH_AIR_HEAVY, JUMP_20),
            new Entry(GreatswordAnimations.PS_AIR_HEAVY, CROSS_V),
            // the greatsword thrust
            new Entry(ThrustAnimations.CLAYMORE, THRUST_BEAM),
            new Entry(ThrustAnimations.CLAYMORE_SECOND, THRUST_BEAM),

            // colossal greatsword thrusts
            new Entry(ColossalGreatswordAnimations.THRUST, THRUST_BEAM),
            new Entry(ColossalGreatswordAnimations.OH_THRUST, THRUST_BEAM),
            new Entry(ColossalGreatswordAnimations.CARIAN_PIERCER, THRUST_BEAM),
            // colossal greatsword air heavies
            new Entry(ColossalGreatswordAnimations.AIR_HEAVY, JUMP_20),
            new Entry(ColossalGreatswordAnimations.OH_AIR_HEAVY, JUMP_20),
            new Entry(ColossalGreatswordAnimations.PS_AIR_HEAVY, CROSS_V),

            // katana thrusts
            new Entry(ThrustAnimations.KATANA, THRUST_BEAM_FAST),
            new Entry(ThrustAnimations.KATANA_SECOND, THRUST_BEAM_FAST),
            new Entry(ThrustAnimations.KATANA_OH, THRUST_BEAM_FAST),
            new Entry(ThrustAnimations.KATANA_OH_SECOND, THRUST_ARC_FAST),

            // sword air heavies
            new Entry(SwordAnimations.AIR_HEAVY, MED_V),
            new Entry(SwordAnimations.OH_AIR_HEAVY, JUMP_5),
            new Entry(SwordAnimations.PS_AIR_HEAVY, CROSS_X),

            // katana air heavies
            new Entry(KatanaAnimations.AIR_HEAVY, JUMP_25),
            new Entry(KatanaAnimations.OH_AIR_HEAVY, JUMP_30),
            new Entry(KatanaAnimations.PS_AIR_HEAVY, FLAT_PLUS_DIAG)
    };

}
