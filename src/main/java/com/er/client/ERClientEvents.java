package com.er.client;

import com.er.ERAnimations;
import com.er.client.jump.SoleLift;
import com.er.combat.GroundHold;
import com.er.combat.JumpTuck;
import com.er.combat.JumpTuckMessage;
import com.er.config.ERConfig;
import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.KatanaAnimations;
import com.er.gameasset.LeftHandAnimations;
import com.er.gameasset.SwordAnimations;
import com.er.gameasset.TachiAnimations;
import com.er.registry.ERItems;
import com.er.skill.GreatswordHeavySkill;
import com.er.status.ERNetwork;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.Input;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.animation.ClientAnimator;
import yesman.epicfight.api.forgeevent.InitAnimatorEvent;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.config.ClientConfig;
import yesman.epicfight.skill.modules.HoldableSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class ERClientEvents {

    private static final float VANILLA_SNEAK_FACTOR = 0.3F;
    private static final float TARGET_SNEAK_FACTOR = 0.5F;

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // The preferred-item list may not be built yet when logging in, so both weapon lists are
        // added only when it exists.
        if (ClientConfig.combatPreferredItems != null) {
            ERItems.ALL_WEAPONS.forEach(w -> ClientConfig.combatPreferredItems.add(w.get()));
            ERItems.SKINNED_WEAPONS.forEach(w -> ClientConfig.combatPreferredItems.add(w.get()));
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!event.getEntity().m_6047_()) return;

        Input input = event.getInput();
        // 0.5 / 0.3 is about 1.667. An input component already reduced to 0.3 becomes 0.5.
        float scale = TARGET_SNEAK_FACTOR / VANILLA_SNEAK_FACTOR;
        input.f_108566_ *= scale;
        input.f_108567_ *= scale;
    }

    @SubscribeEvent
    public static void onInitAnimator(InitAnimatorEvent event) {
        // The three living motions are replaced for every player patch with a client animator.
        // Other entities keep their defaults.
        if (!(event.getEntityPatch() instanceof PlayerPatch)) return;
        if (!(event.getAnimator() instanceof ClientAnimator animator)) return;

        animator.addLivingAnimation(LivingMotions.JUMP, GreatswordAnimations.JUMP_LIVING);
        animator.addLivingAnimation(LivingMotions.SNEAK, GreatswordAnimations.SNEAK_WALK);
        animator.addLivingAnimation(LivingMotions.KNEEL, GreatswordAnimations.SNEAK_IDLE);
    }

    /** Epic Fight's skill-hold charging bar overlay. */
    private static final ResourceLocation CHARGING_BAR = new ResourceLocation("epicfight", "charging_bar");

    /** Hides the charging bar while the greatsword heavy skill is being held. */
    @SubscribeEvent
    public static void onRenderOverlayPre(RenderGuiOverlayEvent.Pre event) {
        // Only the charging bar overlay is affected. Other overlays return at once.
        if (!CHARGING_BAR.equals(event.getOverlay().id())) return;

        LocalPlayerPatch patch = ClientEngine.getInstance().getPlayerPatch();
        if (patch == null || !patch.isHoldingAny()) return;

        HoldableSkill holding = patch.getHoldingSkill();
        if (holding instanceof GreatswordHeavySkill) event.setCanceled(true);
    }

    private static boolean arcActive() {
        if (!ERConfig.jumpArcEnabled()) return false;
        Minecraft mc = Minecraft.m_91087_();
        // Third-person only: no arc in first person.
        if (ERConfig.jumpThirdPersonOnly() && mc.f_91066_.m_92176_().m_90612_()) return false;
        // Battle mode only: no arc in Epic Fight's vanilla mode.
        if (ERConfig.jumpBattleModeOnly()) {
            ClientEngine engine = ClientEngine.getInstance();
            if (engine == null || !engine.isBattleMode()) return false;
        }
        return true;
    }

    /** Tick within the current jump (+1 per tick); -1 = no arc running. */
    private static int jumpTick = -1;
    /** true once the arc left the ground; from then on only a landing ends it. */
    private static boolean jumpAirborne = false;
    /** Enables the input-driven air steering in {@link #steerInAir}. */
    private static boolean arcFlight = false;
    /** Set on the liftoff tick; the next tick applies the captured launch velocity. */
    private static boolean springPending;
    /** Horizontal air drag toward the captured launch speed, active until air control is blocked. */
    private static boolean flightDrag;
    /** true once the speed was squashed for the current jump-attack swing. */
    private static boolean swingCompressed;
    /** Speed cap while a jump attack swings; -1 = none. */
    private static double swingCap = -1.0;
    /** Ticks left during which upward velocity from a jump attack is removed. */
    private static int jumpAtkNoRise = 0;
    private static double jumpLaunchX;
    private static double jumpLaunchZ;
    private static boolean jumpLaunchSprint;
    /** Game time of the last captured launch. */
    private static long jumpLiftoffAt = Long.MIN_VALUE;
    private static final double VANILLA_GRAVITY = 0.08;
    private static final double EXTERNAL_IMPULSE_EPSILON = 0.1;

    private static void captureLaunch(Player p, Vec3 liftoff, long gameTime, boolean shaped) {
        double[] launch = shapeLaunch(p, liftoff, shaped, ERConfig.jumpSprintMomentum(), ERConfig.jumpWalkMomentum(),
                ERConfig.jumpSideMomentum(), ERConfig.jumpCarryCap());
        jumpLaunchX = launch[0];
        jumpLaunchZ = launch[1];
        jumpLaunchSprint = p.m_20142_();
        jumpLiftoffAt = gameTime;
    }

    /**
     * Shapes the takeoff horizontal velocity: when shaped, the part along the facing is
     * scaled by the sprint or walk momentum and the sideways part by the side momentum.
     * The result is clamped to the carry cap.
     */
    private static double[] shapeLaunch(Player p, Vec3 liftoff, boolean shaped,
            double sprintScale, double walkScale, double sideScale, double cap) {
        // The part along the facing (fx, fz) is split from the sideways remainder. Example: facing
        // (0, 1), liftoff (0.1, 0.3), sprint 1.5, side 0.5 gives (0.05, 0.45). Its speed is 0.453,
        // so a cap of 0.4 scales it by 0.883 to (0.044, 0.397).
        double x = liftoff.f_82479_, z = liftoff.f_82481_;
        if (shaped) {
            // Degrees to radians.
            float yaw = p.m_146908_() * 0.017453292F;
            double fx = -Mth.m_14031_(yaw), fz = Mth.m_14089_(yaw);
            double forward = x * fx + z * fz;
            double sideX = x - forward * fx;     // sideways remainder
            double sideZ = z - forward * fz;
            double fScale = p.m_20142_() ? sprintScale : walkScale;
            x = forward * fScale * fx + sideX * sideScale;
            z = forward * fScale * fz + sideZ * sideScale;
        }
        double speed = Math.sqrt(x * x + z * z);
        if (speed > cap) {
            double clamp = cap / speed;
            x *= clamp;
            z *= clamp;
        }
        return new double[]{x, z};
    }

    /** Jump height and timing (wind-up, rise, hang) come from the config. */
    private static float jumpPeak() { return ERConfig.jumpPeak(); }
    private static float jumpDelay() { return ERConfig.jumpWindupSeconds(); }
    private static float jumpRise() { return ERConfig.jumpRiseSeconds(); }
    private static float jumpHang() { return ERConfig.jumpHangSeconds(); }

    /** Where the scripted frames end: delay + rise + hang. */
    private static float jumpScriptedEnd() {
        return jumpDelay() + jumpRise() + jumpHang();
    }

    /**
     * Lift along the jump timeline, 0..peak: zero through the wind-up, then
     * decelerating to the apex, where it stays.
     */
    private static float jumpHeightAt(float t) {
        float delay = jumpDelay(), rise = jumpRise();
        if (t <= delay) return 0;
        float tr = t - delay;
        if (tr < rise) {
            // Example: with rise 0.3 and 0.15 s into it, r = 0.5 and the lift is 0.75 of the peak.
            float r = tr / rise;
            // ease-out quadratic
            return jumpPeak() * (1 - (1 - r) * (1 - r));
        }
        return jumpPeak();
    }

    /**
     * Only the scripted curve stops here. arcFlight and flightDrag keep running until air control
     * is blocked, as on landing.
     */
    private static void releaseArc() {
        jumpTick = -1;
        jumpAirborne = false;
        springPending = false;
    }

    /** Vertical velocity written by the previous drive tick. */
    private static double lastDriveDy = 0;
    private static boolean drivenThisTick = false;
    /** Jump-attack animations, built lazily once the left-hand set is registered. */
    private static AnimationManager.AnimationAccessor<?>[] erJumpAttacks;

    private static AssetAccessor<? extends StaticAnimation> jumpMotionFor(LocalPlayerPatch patch) {
        ClientAnimator animator = patch.getClientAnimator();
        if (animator != null) {
            // The animator's mapped jump wins. The greatsword jump is the fallback when there is
            // no animator or no mapping.
            AssetAccessor<? extends StaticAnimation> mapped = animator.getJumpAnimation();
            if (mapped != null) return mapped;
        }
        return GreatswordAnimations.JUMP_LIVING;
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.getEntity() != mc.f_91074_) return;

        Player player = mc.f_91074_;
        boolean arc = arcActive();
        if (player.m_20142_() && ERConfig.jumpNoBunnyHop()) {
            float yaw = player.m_146908_() * 0.017453292F;
            Vec3 v = player.m_20184_();
            // This applies the opposite of the push tryStartJumpFromKey adds. A sprint jump here
            // therefore leaves with the same horizontal push as before.
            player.m_20334_(
                    v.f_82479_ + Mth.m_14031_(yaw) * 0.2,
                    v.f_82480_,
                    v.f_82481_ - Mth.m_14089_(yaw) * 0.2);
        }
        // The launch is captured even when no arc runs, so suppressJumpAttackHop still gets a
        // fresh liftoff time. Only arc jumps are shaped.
        captureLaunch(player, player.m_20184_(), player.m_9236_().m_46467_(), arc);
        if (!arc) return;

        LocalPlayerPatch patch = ClientEngine.getInstance().getPlayerPatch();
        if (patch != null && patch.getEntityState().inaction()) {
            patch.playAnimationInClientSide(jumpMotionFor(patch), 0.1F);
        }

        // jumpTick is set before driving, so the first drive runs the k = 0 wind-up tick on the
        // same tick as the jump event.
        jumpTick = 0;
        jumpAirborne = false;
        driveJump(player);
    }

    /** A jump may start unless movement is locked by something that also forbids basic attacks. */
    private static boolean jumpAllowed(LocalPlayerPatch patch) {
        // With no patch, nothing restricts the jump.
        if (patch == null) return true;
        EntityState state = patch.getEntityState();
        return !state.movementLocked() || state.canBasicAttack();
    }

    private static boolean tryStartJumpFromKey(Player player) {
        // Nothing starts unless the jump key is down and the player is on the ground. In that case
        // jumpTick stays -1.
        if (!Minecraft.m_91087_().f_91066_.f_92089_.m_90857_() || !player.m_20096_()) return false;
        LocalPlayerPatch patch = ClientEngine.getInstance().getPlayerPatch();
        if (patch == null || !jumpAllowed(patch)) return false;
        patch.playAnimationInClientSide(jumpMotionFor(patch), 0.1F);
        jumpTick = 0;
        jumpAirborne = false;
        // A sprint jump gets a forward push along the facing.
        if (player.m_20142_()) {
            float yaw = player.m_146908_() * 0.017453292F;
            player.m_20256_(player.m_20184_().m_82520_(-Mth.m_14031_(yaw) * 0.2, 0.0, Mth.m_14089_(yaw) * 0.2));
        }
        captureLaunch(player, player.m_20184_(), player.m_9236_().m_46467_(), true);
        return true;
    }

    /** Speed unchanged up to the configured knee; above it only the excess fraction is kept. */
    private static double compressForSwing(double speed) {
        double knee = ERConfig.jumpAttackKnee();
        if (speed <= knee) return speed;
        // Example: knee 0.3, excess 0.5 and speed 0.5 give 0.3 + 0.5 * 0.2 = 0.4.
        return knee + ERConfig.jumpAttackExcess() * (speed - knee);
    }

    /** On ground, in water or lava, climbing, gliding, flying or riding: no air handling. */
    private static boolean airControlBlocked(Player p) {
        return p.m_20096_() || groundedByPhysics || p.m_20069_() || p.m_20077_()
                || p.m_6147_() || p.m_21255_() || p.m_150110_().f_35935_ || p.m_20159_();
    }

    /**
     * Adds movement-input thrust to the horizontal velocity in the air, rotated by the
     * player's yaw, clamped to the larger of the current speed and the configured maximum.
     */
    private static void steerInAir(Player p) {
        if (!arcFlight) return;
        if (airControlBlocked(p)) { arcFlight = false; return; }

        Input input = Minecraft.m_91087_().f_91074_.f_108618_;
        if (input == null) return;
        double strafe = input.f_108566_, fwd = input.f_108567_ * ERConfig.jumpAirControlForwardFraction();
        double len = Math.sqrt(strafe * strafe + fwd * fwd);
        if (len < 0.001D) return;
        // Normalising only above length 1 keeps diagonal input from thrusting harder than a single
        // key. Partial input is left as it is.
        if (len > 1.0D) { strafe /= len; fwd /= len; }

        float yaw = p.m_146908_() * 0.017453292F;
        double sin = Mth.m_14031_(yaw), cos = Mth.m_14089_(yaw);
        double accel = ERConfig.jumpAirControlAccel();
        double ax = (strafe * cos - fwd * sin) * accel;
        double az = (fwd * cos + strafe * sin) * accel;

        Vec3 m = p.m_20184_();
        double before = Math.sqrt(m.f_82479_ * m.f_82479_ + m.f_82481_ * m.f_82481_);
        double nx = m.f_82479_ + ax, nz = m.f_82481_ + az;
        double after = Math.sqrt(nx * nx + nz * nz);
        // When already faster than the maximum, the clamp lets input turn the velocity without
        // adding speed. It never cuts below the current speed.
        double allowed = Math.max(before, ERConfig.jumpAirControlMaxSpeed());
        if (after > allowed && after > 1.0e-6D) {
            double clamp = allowed / after;
            nx *= clamp;
            nz *= clamp;
        }
        p.m_20334_(nx, m.f_82480_, nz);
        p.f_19812_ = true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.player != Minecraft.m_91087_().f_91074_) return;

        if (event.phase == TickEvent.Phase.START) {
            drivenThisTick = false;
            // Turning the arc off in the config mid-jump releases the curve at the next tick
            // start.
            if (jumpTick >= 0 && !arcActive()) releaseArc();
            if (jumpTick > 0) {
                // Something lowered the vertical velocity written last tick: write it again.
                Vec3 v = event.player.m_20184_();
                // Only a lower value is restored. A higher one is left for the impulse check in
                // driveJump, which ends the arc.
                if (v.f_82480_ < lastDriveDy - 1.0e-4) {
                    ERAnimations.LOGGER.debug("[ER-jump] velocity eaten between ticks (wrote {}, found {}) - re-asserting",
                            lastDriveDy, v.f_82480_);
                    event.player.m_20334_(v.f_82479_, lastDriveDy, v.f_82481_);
                    event.player.f_19812_ = true;
                }
            }
            // First airborne tick after liftoff: apply the captured launch if it is not slower.
            if (springPending && jumpTick > 0 && !event.player.m_20096_()) {
                springPending = false;
                Vec3 v = event.player.m_20184_();
                double cur = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
                double launch = Math.sqrt(jumpLaunchX * jumpLaunchX + jumpLaunchZ * jumpLaunchZ);
                if (launch >= cur) {
                    event.player.m_20334_(jumpLaunchX, v.f_82480_, jumpLaunchZ);
                    event.player.f_19812_ = true;
                }
                flightDrag = true;
            } else if (flightDrag) {
                // Leaving the air ends drag flight and clears the swing cap. A landing while the
                // action still holds also starts the landing hold.
                if (airControlBlocked(event.player)) {
                    flightDrag = false;
                    swingCompressed = false;
                    swingCap = -1;
                    if (event.player.m_20096_() || groundedByPhysics) {
                        LocalPlayerPatch landedPatch = ClientEngine.getInstance().getPlayerPatch();
                        if (landedPatch != null && held(landedPatch)) setLandedHold(true);
                    }
                } else {
                    Vec3 v = event.player.m_20184_();
                    // replace vanilla's 0.91 air drag with the configured one
                    double comp = ERConfig.jumpAirDrag() / 0.91;
                    double nx = v.f_82479_ * comp, nz = v.f_82481_ * comp;
                    double sp = Math.sqrt(nx * nx + nz * nz);
                    double launchSp = Math.sqrt(jumpLaunchX * jumpLaunchX + jumpLaunchZ * jumpLaunchZ);
                    boolean swinging = jumpAttackSwing(ClientEngine.getInstance().getPlayerPatch()).isPresent();
                    // The squash happens once, on the first swinging tick. Later ticks only clamp
                    // to swingCap. When the swing ends, the flag resets so the next swing squashes
                    // again.
                    if (swinging && !swingCompressed) {
                        // squash once when the swing starts; the cap holds for the rest of it
                        swingCompressed = true;
                        swingCap = compressForSwing(launchSp);
                        if (sp > 1.0e-6) {
                            double c = compressForSwing(sp);
                            nx *= c / sp;
                            nz *= c / sp;
                            sp = c;
                        }
                    } else if (!swinging) {
                        swingCompressed = false;
                        swingCap = -1;
                    }
                    // The clamp is never below the configured air-control maximum. So the launch
                    // speed or swing cap only loosens the limit above that value.
                    double allowed = Math.max(swinging && swingCap >= 0 ? swingCap
                            : launchSp, ERConfig.jumpAirControlMaxSpeed());
                    if (sp > allowed && sp > 1.0e-6) {
                        nx *= allowed / sp;
                        nz *= allowed / sp;
                        sp = allowed;
                    }
                    // During a swing, a held movement key adds a small push along the current direction.
                    if (sp > 1.0e-6 && swinging) {
                        Options o = Minecraft.m_91087_().f_91066_;
                        if (o.f_92085_.m_90857_() || o.f_92087_.m_90857_()
                                || o.f_92086_.m_90857_() || o.f_92088_.m_90857_()) {
                            double accel = jumpLaunchSprint ? 0.02548 : 0.01960;
                            nx += nx / sp * accel;
                            nz += nz / sp * accel;
                        }
                    }
                    event.player.m_20334_(nx, v.f_82480_, nz);
                    event.player.f_19812_ = true;
                }
            }
            steerInAir(event.player);
            suppressJumpAttackHop(event.player);
            holdJumpAttackLanding(event.player);
            return;
        }

        // END of tick: record the ground state for the next tick.
        groundedByPhysics = event.player.m_20096_();
        LocalPlayerPatch postPatch = EpicFightCapabilities.getEntityPatch(event.player,
                LocalPlayerPatch.class);
        // Landing mid-swing ends the drag flight at once and turns on the hold for the same tick.
        if (groundedByPhysics && postPatch != null && held(postPatch)
                && jumpAttackSwing(postPatch).isPresent()) {
            if (flightDrag) {
                flightDrag = false;
                swingCompressed = false;
                swingCap = -1;
            }
            setLandedHold(true);
        }
        holdAtTickEnd(event.player);

        if (!arcActive()) {
            releaseArc();
            return;
        }

        // No arc running: start one from the jump key.
        if (jumpTick < 0 && !tryStartJumpFromKey(event.player)) return;

        if (jumpAirborne && event.player.m_20096_()) {
            releaseArc();
            return;
        }
        if (!jumpAirborne) {
            // before liftoff the jump can still be cancelled by the entity state
            LocalPlayerPatch patch = ClientEngine.getInstance().getPlayerPatch();
            // Before liftoff, a state change that forbids the jump cancels it. After liftoff only
            // a landing ends it.
            if (!jumpAllowed(patch)) {
                releaseArc();
                return;
            }
        }
        driveJump(event.player);
    }

    /** The jump-attack animation currently playing and not yet ended, if any. */
    private static Optional<AnimationPlayer> jumpAttackSwing(LocalPlayerPatch patch) {
        if (patch == null) return Optional.empty();
        Animator animator = patch.getAnimator();
        AnimationManager.AnimationAccessor<?>[] rows = jumpAttacks();
        // Null means the animations are not registered yet. The caller then sees no swing.
        if (rows == null) return Optional.empty();
        for (AnimationManager.AnimationAccessor<?> accessor : rows) {
            if (accessor == null) continue;
            Optional<AnimationPlayer> player = animator.getPlayer(accessor);
            if (player.isPresent() && !player.get().isEnd()) return player;
        }
        return Optional.empty();
    }

    private static AnimationManager.AnimationAccessor<?>[] jumpAttacks() {
        AnimationManager.AnimationAccessor<?>[] built = erJumpAttacks;
        if (built != null) return built;
        // the left-hand set is checked as the sign that the animations are registered
        if (LeftHandAnimations.SW_JUMP == null) return null;
        built = new AnimationManager.AnimationAccessor[] {
                GreatswordAnimations.JUMP, GreatswordAnimations.OH_JUMP,
                GreatswordAnimations.AIR_HEAVY, GreatswordAnimations.OH_AIR_HEAVY,
                GreatswordAnimations.PS_AIR_HEAVY,
                ColossalGreatswordAnimations.JUMP, ColossalGreatswordAnimations.AIR_HEAVY,
                ColossalGreatswordAnimations.OH_JUMP, ColossalGreatswordAnimations.OH_AIR_HEAVY,
                ColossalGreatswordAnimations.PS_AIR_HEAVY,
                TachiAnimations.JUMP, TachiAnimations.AIR_HEAVY,
                TachiAnimations.OH_JUMP, TachiAnimations.OH_AIR_HEAVY,
                KatanaAnimations.JUMP, KatanaAnimations.AIR_HEAVY,
                KatanaAnimations.OH_JUMP, KatanaAnimations.OH_AIR_HEAVY,
                KatanaAnimations.PS_AIR_HEAVY,
                SwordAnimations.JUMP, SwordAnimations.AIR_HEAVY,
                SwordAnimations.OH_JUMP, SwordAnimations.OH_AIR_HEAVY,
                SwordAnimations.PS_AIR_HEAVY,
                LeftHandAnimations.GS_JUMP, LeftHandAnimations.KA_JUMP,
                LeftHandAnimations.SW_JUMP };
        erJumpAttacks = built;
        return built;
    }

    /**
     * During a jump attack and a few ticks after it, removes upward velocity when no
     * arc is running and the last liftoff is old enough.
     */
    private static void suppressJumpAttackHop(Player player) {
        LocalPlayerPatch patch = ClientEngine.getInstance().getPlayerPatch();
        // Re-armed on every swinging tick. Upward velocity is removed on the swing ticks and for
        // three ticks after the last one.
        if (jumpAttackSwing(patch).isPresent()) jumpAtkNoRise = 4;
        if (jumpAtkNoRise <= 0) return;
        jumpAtkNoRise--;
        // A running arc owns vertical velocity, so the hop is never removed against it.
        if (jumpTick >= 0) return;
        // leave the first ticks after liftoff alone
        if (jumpLiftoffAt > player.m_9236_().m_46467_() - JUMP_RISE_GRACE_TICKS) return;
        Vec3 m = player.m_20184_();
        if (m.f_82480_ > 0) {
            player.m_20334_(m.f_82479_, 0, m.f_82481_);
            player.f_19812_ = true;
        }
    }

    /** A jump attack that reaches the ground holds the player in place until the action ends. */
    private static void holdJumpAttackLanding(Player player) {
        LocalPlayerPatch patch = ClientEngine.getInstance().getPlayerPatch();
        boolean swinging = jumpAttackSwing(patch).isPresent();
        // The hold outlives the swing as long as the state stays held. It clears once the action
        // releases movement or the patch is missing.
        if (patch == null || !held(patch) || (!swinging && !landedHold)) {
            setLandedHold(false);
            return;
        }
        if (swinging && (player.m_20096_() || groundedByPhysics)) setLandedHold(true);
        if (landedHold) zeroHorizontal(player);
    }

    private static boolean held(LocalPlayerPatch patch) {
        EntityState state = patch.getEntityState();
        return state.inaction() || state.movementLocked();
    }

    private static void setLandedHold(boolean on) {
        landedHold = on;
        GroundHold.landed = on;
    }

    private static void zeroHorizontal(Player player) {
        Vec3 m = player.m_20184_();
        if (m.f_82479_ != 0 || m.f_82481_ != 0) {
            player.m_20334_(0, m.f_82480_, 0);
            player.f_19812_ = true;
        }
    }

    /** Zeroes the horizontal velocity before travel while the landing hold is on. */
    public static void holdBeforeTravel(Player player) {
        if (landedHold) zeroHorizontal(player);
    }

    private static boolean landedHold;
    /** Last tuck value sent to the server. */
    private static float tuckSent;
    /** Ground state recorded at the end of the previous player tick. */
    private static boolean groundedByPhysics;

    /** Ticks after liftoff during which a jump attack's rise is not removed. */
    private static final int JUMP_RISE_GRACE_TICKS = 7;
    private static final int JUMP_LAUNCH_FRESH_TICKS = 30;

    /**
     * Runs at most once per tick: onLivingJump and the END phase can both call it, and
     * drivenThisTick is reset only at START. Each call advances the timeline by one tick, so t0 =
     * k/20 and t1 = (k+1)/20 seconds.
     */
    private static void driveJump(LivingEntity p) {
        if (drivenThisTick) return;
        drivenThisTick = true;
        int k = jumpTick;
        float t0 = k / 20f, t1 = (k + 1) / 20f;
        // The 1e-4 tolerance keeps float rounding in k/20 from dropping or adding a tick at the
        // end of the curve.
        if (t1 > jumpScriptedEnd() + 1e-4f) {
            // The scripted curve is over: hand back to vanilla physics.
            releaseArc();
            return;
        }

        Vec3 m = p.m_20184_();
        // An outside upward impulse beyond what we wrote ends the arc.
        if (k > 0 && m.f_82480_ > lastDriveDy + EXTERNAL_IMPULSE_EPSILON) {
            releaseArc();
            return;
        }
        float delay = jumpDelay(), riseEnd = delay + jumpRise();
        double dy;
        if (t0 >= riseEnd - 1e-4f) {
            // hang: gravity scaled by the configured hang factor
            dy = lastDriveDy - VANILLA_GRAVITY * ERConfig.jumpHangGravity();
        } else {
            // wind-up and rise: follow the height curve
            dy = jumpHeightAt(t1) - jumpHeightAt(t0);
        }
        // True for exactly one tick: the one whose interval crosses the end of the wind-up. Only
        // that tick arms the launch spring and air steering.
        boolean liftoffTick = t0 <= delay + 1e-4f && t1 > delay + 1e-4f;
        if (liftoffTick) {
            p.m_20334_(m.f_82479_, dy, m.f_82481_);
            springPending = true;
            arcFlight = true;
        } else {
            p.m_20334_(m.f_82479_, dy, m.f_82481_);
        }
        lastDriveDy = dy;
        p.f_19812_ = true;
        p.f_19789_ = 0;         // no fall distance accrued
        if (t1 > delay + 1e-4f) jumpAirborne = true;
        jumpTick = k + 1;
    }

    public static void tuckBeforeTravel(Player player) {
        // tuck only while in an arc or in drag flight
        boolean open = (jumpAirborne || flightDrag) && !airControlBlocked(player);
        float tuck = 0.0F;
        if (open) {
            LocalPlayerPatch patch = ClientEngine.getInstance().getPlayerPatch();
            tuck = JumpTuck.quantise((float) SoleLift.soleLift(patch));
        }
        JumpTuck.set(player, tuck);
        // Only a change in the quantised value is sent, so the server gets one message per change,
        // not one per tick. tuckSent starts at 0, so a tuck of 0 is never sent first.
        if (tuck != tuckSent) {
            tuckSent = tuck;
            ERNetwork.CHANNEL.sendToServer(new JumpTuckMessage(tuck));
        }
    }

    /** Zeroes the horizontal velocity at the end of the tick while the landing hold is on. */
    private static void holdAtTickEnd(Player player) {
        if (landedHold) zeroHorizontal(player);
    }
}
