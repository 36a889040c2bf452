/*
 * Drives the booted example host through held heavy attacks and checks which animation each hold
 * and each release plays, how many charge ticks reach the attack animation, and how the colossus
 * weapon's stage changes what its hit box reaches. Each test first empties the off hand of both
 * the client and server players, gives the weapon and runs 70 ticks. The helpers read the server
 * player and its Epic Fight patch from the single Minecraft instance. Host commands answer with a
 * line of text, such as "hold: " followed by the animation, and the assertions compare that text.
 */
package com.er.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.combat.ChargeClips;
import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreatswordAnimations;
import com.er.weapon.ColossusStage;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.SynchedAnimationVariableKeys;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** The held heavy skill, the colossus blade's growing hit box. */
class HeavySkillTest {
    /**
     * JUnit creates a new test instance for each test method, so each test boots the host once.
     */
    private final ExampleHost host = ExampleHost.boot();

    private static ServerPlayer server() { return Minecraft.m_91087_().serverPlayer(); }

    private static ServerPlayerPatch patch() { return EpicFightCapabilities.getEntityPatch(server(), ServerPlayerPatch.class); }

    /**
     * Reads CHARGING_TICKS as stored against the given animation on the server patch's animator.
     * It gives -1 when no value is stored for that animation.
     */
    private static int chargeTicks(AssetAccessor<?> heavy) {
        return patch().getAnimator().getVariables().get(SynchedAnimationVariableKeys.CHARGING_TICKS.get(), heavy).orElse(-1);
    }

    private void ready(String item) {
        // Both the client player and the server player get an empty off hand, so only the
        // main-hand weapon given next is held.
        for (Player p : List.of(Minecraft.m_91087_().f_91074_, server())) p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        host.run("give " + item);
        host.run("tick 70");
    }

    @Test
    void holdChargesReleaseStrikesAndChainedHeavyPlaysTheSecondClips() {
        ready("simple_greatsword");
        assertEquals("hold: " + GreatswordAnimations.HEAVY_CHARGE, host.run("hold"));
        host.run("tick 12");
        assertTrue(ChargeClips.isCharging(patch()));
        assertEquals("release: " + GreatswordAnimations.HEAVY_ATTACK, host.run("release"));
        assertEquals(12, chargeTicks(GreatswordAnimations.HEAVY_ATTACK), "the ticks held reach CHARGING_TICKS");
        assertFalse(ChargeClips.isCharging(patch()));
        // A hold 17 ticks after the first release counts as a chained second heavy and plays
        // SECOND_CHARGE. Its 5 held ticks are stored as their own count, not added to the first
        // hold's 12.
        host.run("tick 17");
        assertEquals("hold: " + GreatswordAnimations.SECOND_CHARGE, host.run("hold"));
        host.run("tick 5");
        assertEquals("release: " + GreatswordAnimations.SECOND_HEAVY_ATTACK, host.run("release"));
        assertEquals(5, chargeTicks(GreatswordAnimations.SECOND_HEAVY_ATTACK));
        host.run("tick 30");
        assertEquals("hold: " + GreatswordAnimations.HEAVY_CHARGE, host.run("hold"), "a third heavy starts over");
        host.run("tick 3");
        host.run("release");
        // a basic attack breaks the chain: the next heavy is a first one again
        host.run("tick 30");
        host.run("attack");
        host.run("tick 20");
        assertEquals("hold: " + GreatswordAnimations.HEAVY_CHARGE, host.run("hold"));
        host.run("release");
        host.run("tick 40");
    }

    @Test
    void sprintingAndAirborneHoldsPlayTheInstantHeavies() {
        ready("simple_greatsword");
        // Walking forward with sprint on for one tick makes the hold choose RUN_HEAVY. It starts
        // at once with 0 charge ticks and keeps that animation on release.
        host.run("walk 1 0");
        host.run("sprint on");
        host.run("tick 1");
        assertEquals("hold: " + GreatswordAnimations.RUN_HEAVY, host.run("hold"));
        assertEquals(0, chargeTicks(GreatswordAnimations.RUN_HEAVY));
        assertEquals("release: " + GreatswordAnimations.RUN_HEAVY, host.run("release"), "release adds nothing");
        host.run("walk 0 0");
        host.run("sprint off");
        host.run("tick 40");
        host.run("jump");
        // Ticks one at a time while server().m_20096_() is true, at most 10 times, so the hold
        // comes only after the jump has begun or the bound has run out.
        for (int i = 0; i < 10 && server().m_20096_(); i++) host.run("tick 1");
        assertEquals("hold: " + GreatswordAnimations.AIR_HEAVY, host.run("hold"));
        host.run("release");
        host.run("tick 40");
    }

    @Test
    void colossusHitBoxGrowsWithTheChargedStage() {
        ready("colossus_greatsword");
        // The target is 4 blocks ahead, facing the player. The value m_21223_ gives now is the
        // baseline that later checks compare against to detect a hit.
        LivingEntity target = Minecraft.m_91087_().spawnTarget(4.0);
        float full = target.m_21223_();
        // a short charge stays at stage 0: the blade falls short
        assertEquals("hold: " + ColossalGreatswordAnimations.CHARGE, host.run("hold"));
        // Released after 2 ticks, the stage is still 0, and 30 ticks later the baseline is
        // unchanged, so the stage-0 box falls short of 4 blocks.
        host.run("tick 2");
        host.run("release");
        assertEquals(0, ColossusStage.of(patch()));
        host.run("tick 30");
        assertEquals(full, target.m_21223_());
        // a full charge reaches every stage; the grown box strikes
        host.run("hold");
        // With 31 held ticks the stage reaches COLOSSUS.max(), and the release to THRUST keeps
        // that stage.
        host.run("tick 31");
        assertEquals(ColossusStage.Growth.COLOSSUS.max(), ColossusStage.of(patch()));
        assertEquals("release: " + ColossalGreatswordAnimations.THRUST, host.run("release"));
        assertEquals(ColossusStage.Growth.COLOSSUS.max(), ColossusStage.of(patch()));
        // the off hand's joint always uses the stage-0 box
        List<Entity> off = GreatswordAnimations.COLLIDER.updateAndSelectCollideEntity(patch(),
                ColossalGreatswordAnimations.THRUST.get(), 0.0F, 0.1F, Armatures.BIPED.get().toolL, 1.0F);
        // Both queries use the same animation, the same time window from 0.0 to 0.1 and the same
        // scale, and differ only in the joint. So the target appearing in one list and not the
        // other comes from the box each joint is given.
        List<Entity> main = GreatswordAnimations.COLLIDER.updateAndSelectCollideEntity(patch(),
                ColossalGreatswordAnimations.THRUST.get(), 0.0F, 0.1F, Armatures.BIPED.get().toolR, 1.0F);
        assertFalse(off.contains(target));
        assertTrue(main.contains(target));
        host.run("tick 30");
        assertTrue(target.m_21223_() < full, "the grown thrust struck the target 4 blocks away");
        assertEquals(0, ColossusStage.of(patch()), "stage 0 once the heavy is over");
    }
}
