/*
 * Drives a booted host through commands and ticks to check the client's jump arc, jump attacks,
 * leg tuck, sneaking input and the charging bar. Listeners registered in boot record the local
 * player's velocity at each tick start, once before and once after the mod's handling, and note
 * whether Epic Fight's charging bar overlay ended up canceled. Each test starts from standStill,
 * which resets camera, battle mode, input, position and velocity and empties the recorded lists.
 * Tests then read heights, BEFORE and AFTER from that known state.
 */
package com.er.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.combat.GroundHold;
import com.er.combat.JumpTuck;
import com.er.combat.JumpTuckMessage;
import com.er.config.ERConfig;
import com.er.status.ERNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** The client's jump arc, jump attacks, tuck and movement input, and the charging bar while a heavy is held. */
class JumpArcTest {
    private static ExampleHost host;
    private static Minecraft mc;
    /** The local player's velocity before and after the mod's tick-start handling, per tick. */
    private static final List<Vec3> BEFORE = new ArrayList<>(), AFTER = new ArrayList<>();
    /**
     * Stays null until the charging bar overlay renders; after that it holds whether that render
     * was canceled.
     */
    private static Boolean chargingBarCanceled;

    @BeforeAll
    static void boot() {
        host = ExampleHost.boot();
        mc = Minecraft.m_91087_();
        // Highest priority, so it captures the tick-start velocity before other handlers change
        // it. Only the START phase of the local player is recorded.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, TickEvent.PlayerTickEvent.class, e -> {
            if (e.player == mc.f_91074_ && e.phase == TickEvent.Phase.START) BEFORE.add(e.player.m_20184_());
        });
        // Lowest priority and receiving canceled events too, so it sees the velocity the mod's
        // start-of-tick handlers left.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, TickEvent.PlayerTickEvent.class, e -> {
            if (e.player == mc.f_91074_ && e.phase == TickEvent.Phase.START) AFTER.add(e.player.m_20184_());
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, RenderGuiOverlayEvent.Pre.class, e -> {
            if (e.getOverlay().id().equals(new ResourceLocation("epicfight", "charging_bar"))) chargingBarCanceled = e.isCanceled();
        });
    }

    @BeforeEach
    void settle() {
        standStill();
    }

    private static void standStill() {
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        // toggleMode flips the mode, so it is called only when battle mode is off; the jump tests
        // run in battle mode.
        if (!ClientEngine.getInstance().isBattleMode()) ClientEngine.getInstance().getPlayerPatch().toggleMode();
        // Releases all movement input and ticks 40 to let the player settle before the reset.
        for (String c : List.of("walk 0 0", "sprint off", "sneak off", "tick 40")) host.run(c);
        mc.f_91074_.m_6034_(0, 0, 0);
        mc.f_91074_.m_20256_(Vec3.f_82478_);
        // Position and velocity are zeroed and two ticks pass before the lists are cleared, so
        // recorded samples start after the reset.
        host.run("tick 2");
        BEFORE.clear();
        AFTER.clear();
    }

    private static double y() {
        return mc.f_91074_.m_20186_();
    }

    private static double flat(Vec3 v) {
        return Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
    }

    /** Jumps and returns the height after the jump tick and each of the next ticks. */
    private static List<Double> jump(int ticks) {
        // Index 0 is the height just after the jump command, and index i the height after i more
        // ticks, so jump(40) returns 41 heights.
        List<Double> ys = new ArrayList<>();
        host.run("jump");
        ys.add(y());
        for (int i = 0; i < ticks; i++) {
            host.run("tick");
            ys.add(y());
        }
        return ys;
    }

    @Test
    void jumpFollowsTheConfiguredCurveUntilItLands() {
        // Config times are in seconds; times 20 ticks per second and rounded they become tick
        // counts, e.g. 0.15 s of wind-up is 3 ticks.
        int windup = Math.round(ERConfig.jumpWindupSeconds() * 20), rise = Math.round(ERConfig.jumpRiseSeconds() * 20);
        int hang = Math.round(ERConfig.jumpHangSeconds() * 20);
        List<Double> ys = jump(40);
        // Through the wind-up the player stays on the ground: heights 0 from the jump tick up to
        // tick windup.
        for (int i = 0; i <= windup; i++) assertEquals(0.0, ys.get(i), 1e-9, "wind-up tick " + i);
        for (int i = windup + 1; i <= windup + rise; i++) {
            // Each rise tick must gain height, and the next gain must be smaller, which makes an
            // eased rise; at the last rise tick, next is the first step past the peak.
            double step = ys.get(i) - ys.get(i - 1), next = ys.get(i + 1) - ys.get(i);
            assertTrue(step > 0 && next < step, "eased rise at tick " + i);
        }
        assertEquals(ERConfig.jumpPeak(), ys.get(windup + rise), 1e-3);
        // Through the hang, the change in per-tick height gain is a fixed -0.08 times
        // jumpHangGravity.
        for (int i = windup + rise + 1; i <= windup + rise + hang; i++)
            assertEquals(-0.08 * ERConfig.jumpHangGravity(), (ys.get(i) - ys.get(i - 1)) - (ys.get(i - 1) - ys.get(i - 2)), 1e-6, "hang");
        // The first exact 0.0 height from the peak onwards; indexOf works on the sublist, so
        // windup + rise is added back. Without a 0.0, indexOf gives -1 and the check below fails.
        int landed = ys.subList(windup + rise, ys.size()).indexOf(0.0) + windup + rise;
        assertTrue(landed > windup + rise && mc.f_91074_.m_20096_());
        ys.subList(landed, ys.size()).forEach(h -> assertEquals(0.0, h, 1e-9, "stays landed"));
        // windup + 1 ticks cover a fresh wind-up plus one more tick, so the last two entries show
        // the ground and then the lift-off.
        List<Double> again = jump(windup + 1);
        assertTrue(again.get(windup) == 0.0 && again.get(windup + 1) > 0, "a new jump starts a new arc");
    }

    @Test
    void firstPersonAndVanillaModeKeepTheVanillaJump() {
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        // jump(0) holds only the height after the jump tick, which already shows the rise, with no
        // wind-up at ground level.
        assertEquals(0.42, jump(0).get(0), 1e-6);
        standStill();
        // standStill has turned battle mode back on, so this toggle switches to vanilla mode.
        ClientEngine.getInstance().getPlayerPatch().toggleMode();
        assertEquals(0.42, jump(0).get(0), 1e-6);
    }

    /** The largest horizontal speed the mod leaves at a tick start, after the jump tick. */
    private static double launch(String walk, boolean sprint, Vec3 takeoff) {
        // Sets the takeoff velocity directly, jumps, and takes the largest horizontal speed among
        // the AFTER samples of the next 12 ticks; standStill then resets for the next call.
        host.run(walk);
        host.run("sprint " + (sprint ? "on" : "off"));
        host.run("tick 5");
        mc.f_91074_.m_20256_(takeoff);
        host.run("jump");
        AFTER.clear();
        host.run("tick 12");
        double top = AFTER.stream().mapToDouble(JumpArcTest::flat).max().orElseThrow();
        standStill();
        return top;
    }

    @Test
    void sprintJumpIsShapedAndCappedAndAirInputSteers() {
        double sprint = ERConfig.jumpSprintMomentum(), side = ERConfig.jumpSideMomentum(), cap = ERConfig.jumpCarryCap();
        // A 0.35 forward sprint takeoff carries jumpSprintMomentum times 0.35, a 0.6 one is held
        // at jumpCarryCap, and a 0.35 sideways walk takes jumpSideMomentum times 0.35.
        assertEquals(sprint * 0.35, launch("walk 1 0", true, new Vec3(0, 0, 0.35)), 1e-6);
        assertEquals(cap, launch("walk 1 0", true, new Vec3(0, 0, 0.6)), 1e-6);
        assertEquals(side * 0.35, launch("walk 0 1", false, new Vec3(0.35, 0, 0)), 1e-6);

        jump(5);
        BEFORE.clear();
        AFTER.clear();
        host.run("walk 0 1");
        host.run("tick 10");
        double drag = ERConfig.jumpAirDrag() / 0.91;
        // Steering thrust is what AFTER gains over BEFORE scaled by the drag factor, read at the
        // second recorded tick of the held sideways input.
        assertEquals(ERConfig.jumpAirControlAccel(), AFTER.get(1).f_82479_ - BEFORE.get(1).f_82479_ * drag, 1e-9, "steering thrust");
        // No tick-start speed may pass jumpAirControlMaxSpeed, with 1e-9 slack for rounding.
        AFTER.forEach(v -> assertTrue(flat(v) <= ERConfig.jumpAirControlMaxSpeed() + 1e-9, "air speed " + flat(v)));
    }

    private static ServerPlayerPatch serverPatch() {
        return EpicFightCapabilities.getEntityPatch(mc.serverPlayer(), ServerPlayerPatch.class);
    }

    @Test
    void jumpAttackLosesItsRiseAfterTheGraceAndHoldsStillOnceLanded() {
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        host.run("give zweihander");
        // One tick into the jump the attack is still within the grace ticks, so the player keeps
        // rising.
        jump(1);
        host.run("attack");
        double before = y();
        host.run("tick");
        assertTrue(y() > before, "the rise stays within the grace ticks");
        standStill();

        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        // Seven ticks in, past the grace, an upward velocity set after the attack must not raise
        // the player.
        jump(7);
        host.run("attack");
        mc.f_91074_.m_20256_(new Vec3(0, 0.3, 0));
        before = y();
        host.run("tick");
        assertTrue(y() <= before, "rise removed during the jump attack");

        host.run("walk 1 0");
        // Walks forward and ticks until grounded, at most 20 ticks.
        for (int i = 0; i < 20 && !mc.f_91074_.m_20096_(); i++) host.run("tick");
        double z = mc.f_91074_.m_20189_();
        int held = 0;
        // Counts ticks while the server animator's action still plays, up to 60; each must show
        // GroundHold.landed and no horizontal speed despite the walk input.
        for (; held < 60 && !serverPatch().getAnimator().getPlayerFor(null).isEnd(); held++) {
            host.run("tick");
            assertTrue(GroundHold.landed);
            assertEquals(0.0, flat(mc.f_91074_.m_20184_()), 1e-9, "no horizontal speed after landing");
        }
        assertTrue(held > 0, "the jump attack outlasts the fall");
        // A few ticks after the action ends the hold is released and the still-held walk input
        // moves z forward.
        host.run("tick 3");
        assertFalse(GroundHold.landed);
        assertTrue(mc.f_91074_.m_20189_() > z, "free to walk once the action ends");
    }

    @Test
    void tuckIsQuantisedSentOncePerChangeAndStoredOnTheServer() {
        host.run("give zweihander");
        // sent is the count before the jump, and changes counts each tick whose client lift
        // differs from the one before; the final check requires exactly one message per change.
        int sent = ERNetwork.CHANNEL.sentCount(JumpTuckMessage.class), changes = 0;
        float last = JumpTuck.lift(mc.serverPlayer()), top = 0;
        for (int i = 0; i < 34; i++) {
            host.run(i == 0 ? "jump" : "tick");
            // The attack on the fourth pass starts a jump attack partway through the arc.
            if (i == 3) host.run("attack");
            float client = JumpTuck.lift(mc.f_91074_);
            assertEquals(client, JumpTuck.lift(mc.serverPlayer()), "server answers the client's lift");
            // Every lift value is a whole multiple of JumpTuck.QUANTUM.
            assertEquals(0.0F, client % JumpTuck.QUANTUM, 1e-6F);
            if (client != last) changes++;
            last = client;
            top = Math.max(top, client);
        }
        assertTrue(top > 0, "the legs tucked during the arc");
        assertEquals(0.0F, last, "no lift once landed");
        assertEquals(sent + changes, ERNetwork.CHANNEL.sentCount(JumpTuckMessage.class));
    }

    @Test
    void sneakingInputIsScaledToHalfSpeed() {
        host.run("walk 1 1");
        host.run("tick");
        // With both walk axes at 1 the input reads 1.0; once sneaking it reads 0.5 on both axes.
        assertEquals(1.0F, mc.f_91074_.f_108618_.f_108567_, 1e-6F);
        host.run("sneak on");
        host.run("tick");
        assertEquals(0.5F, mc.f_91074_.f_108618_.f_108567_, 1e-6F);
        assertEquals(0.5F, mc.f_91074_.f_108618_.f_108566_, 1e-6F);
    }

    @Test
    void chargingBarHiddenOnlyWhileTheGreatswordHeavyIsHeld() {
        host.run("give fiery_greatsword");
        host.run("tick");
        host.run("guard on");
        host.run("frame");
        // FALSE rather than null shows the overlay did render while guard, another held skill, was
        // active and left uncanceled.
        assertEquals(Boolean.FALSE, chargingBarCanceled, "another held skill leaves the bar");
        host.run("guard off");
        host.run("hold");
        host.run("frame");
        // Holding the greatsword heavy cancels the charging bar's render; release then ends the
        // hold.
        assertEquals(Boolean.TRUE, chargingBarCanceled);
        host.run("release");
    }
}
