/*
 * Drives combat on the server player through host commands and Epic Fight's player patch. It
 * checks when the basic attack combo counter resets, which animation attacks and dodges pick while
 * sneaking or after a roll, a swing while falling, how air and ground clips and rolls move the
 * player near a sneak edge, which hit animation a target plays, and how many block particles
 * ground-shattering swings send. ready() puts both players back in a known state before each
 * check: both at the origin with empty hands, at most one item given, 60 ticks waited and the
 * counter zeroed.
 */
package com.er.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.config.ERConfig;
import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreatswordAnimations;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** Combo expiry, sneak attack swap, air speed, action moves, long staggers, ground shatter. */
class CombatMixinTest {
    /**
     * Instance field, so each test boots its own host under JUnit's default lifecycle.
     */
    private final ExampleHost host = ExampleHost.boot();

    private static Minecraft mc() { return Minecraft.m_91087_(); }

    private static ServerPlayer server() { return mc().serverPlayer(); }

    private static ServerPlayerPatch patch() { return EpicFightCapabilities.getEntityPatch(server(), ServerPlayerPatch.class); }

    private static int combo() {
        // Reads the counter from the basic attack skill's data manager on the server player, the
        // same place ready() zeroes it.
        return patch().getSkill(SkillSlots.BASIC_ATTACK).getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get());
    }

    private static Object stunClip(LivingEntity target) {
        // Gives the animation the target's patch is playing now, compared by the tests with the
        // expected hit animation.
        return EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class).getAnimator().getPlayerFor(null).getAnimation();
    }

    /** Back at the spawn, idle, standing, nothing in either hand but {@code main}. */
    private void ready(String main) {
        host.run("sneak off");
        host.run("walk 0 0");
        // Applied to both mc().f_91074_ and the server player, so neither carries position, motion
        // or items from an earlier step.
        for (Player p : List.of(mc().f_91074_, server())) {
            p.m_6034_(0, 0, 0);
            p.m_20256_(Vec3.f_82478_);
            p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
        if (main != null) host.run("give " + main);
        // The counter is zeroed only after the 60 ticks, so a swing from an earlier step cannot
        // leave a count behind.
        host.run("tick 60");
        patch().getSkill(SkillSlots.BASIC_ATTACK).getDataManager().setData(SkillDataKeys.COMBO_COUNTER.get(), 0);
    }

    @Test
    void comboCounterExpiresAfterTheGraceAndAtOnceWhileGuarding() {
        ready("simple_greatsword");
        host.run("attack");
        assertEquals(1, combo());
        // Whatever the configured grace G is, the counter must still be 1 after 20 + G ticks and
        // be 0 twelve ticks later.
        int grace = ERConfig.comboGraceTicks();
        host.run("tick " + (20 + grace));
        assertEquals(1, combo(), "the window opens when the swing ends (26 ticks)");
        host.run("tick 12");
        assertEquals(0, combo());
        host.run("attack");
        host.run("tick 20");
        // A fresh swing plus 20 ticks, then a single tick of guarding, must already zero the
        // counter without waiting for the grace.
        host.run("guard on");
        host.run("tick 1");
        assertEquals(0, combo(), "guarding drops the combo at once");
        host.run("guard off");
    }

    @Test
    void sneakingSwapsEveryEntryAndADodgeOnlyTheFirst() {
        ready("simple_greatsword");
        host.run("sneak on");
        host.run("tick 1");
        // host.run returns a line naming the action and the animation it chose, so the expected
        // text is built the same way.
        assertEquals("attack: " + GreatswordAnimations.SNEAK_ATTACK, host.run("attack"));
        host.run("tick 20");
        assertEquals("attack: " + GreatswordAnimations.SNEAK_ATTACK, host.run("attack"));
        host.run("sneak off");
        host.run("tick 40");
        // With sneaking off, the roll makes only the first entry the sneak attack: 14 ticks later
        // it is, the next swing is AUTO2, and after a roll followed by 40 idle ticks the first
        // swing is plain AUTO1.
        assertEquals("dodge: " + Animations.BIPED_ROLL_FORWARD, host.run("dodge"));
        host.run("tick 14");
        assertEquals("attack: " + GreatswordAnimations.SNEAK_ATTACK, host.run("attack"), "entry 0 right after the roll");
        host.run("tick 20");
        assertEquals("attack: " + GreatswordAnimations.AUTO2, host.run("attack"));
        host.run("tick 40");
        host.run("dodge");
        host.run("tick 40");
        assertEquals("attack: " + GreatswordAnimations.AUTO1, host.run("attack"), "the window after a roll is short");
    }

    @Test
    void greatSwordAirSwingReadsNoVerticalSpeed() {
        ready("simple_greatsword");
        // falling fast: Epic Fight alone would swing the ground combo (vertical speed <= -0.05)
        server().m_6853_(false);
        // A downward speed of 0.4 is well past the -0.05 the comment above gives, and it is set on
        // the server player only.
        server().m_20256_(new Vec3(0, -0.4, 0));
        assertEquals("attack: " + GreatswordAnimations.JUMP, host.run("attack"));
        ready(null);
    }

    @Test
    void groundedAirClipMovesOnlyVerticallyAndOurBladesPassTheSneakEdge() {
        ready("simple_greatsword");
        // The air clip is started directly while the player stands on the ground, then the
        // position read after 15 ticks must not have moved from the origin.
        patch().playAnimationSynchronized(GreatswordAnimations.JUMP, 0.0F);
        host.run("tick 15");
        assertEquals(0.0, mc().f_91074_.m_20189_(), 1.0E-6, "air clip on the ground: no horizontal move");
        patch().playAnimationSynchronized(GreatswordAnimations.AUTO1, 0.0F);
        host.run("tick 15");
        // The same 15 ticks of a ground swing must carry the player more than 0.4 past the origin
        // ready() set.
        assertTrue(mc().f_91074_.m_20189_() > 0.4, "a ground swing steps forward");

        // sneak-walk up to the edge of the ground (z = 16): the back-off stops the player there
        ready(null);
        host.run("sneak on");
        host.run("walk 1 0");
        host.run("tick 400");
        host.run("walk 0 0");
        host.run("tick 5");
        double edge = mc().f_91074_.m_20189_();
        // Accepts a stop anywhere from one block short of the edge to half a block past it.
        assertTrue(edge > 15.0 && edge < 16.5, "stopped at the edge: " + edge);
        host.run("dodge");
        host.run("tick 15");
        // An empty-handed roll may shift the player by no more than 0.06; after the Great Sword is
        // given and 5 ticks pass, the same roll must end more than one block past the edge.
        assertEquals(edge, mc().f_91074_.m_20189_(), 0.06, "an empty-handed roll is held back");
        host.run("give simple_greatsword");
        host.run("tick 5");
        host.run("dodge");
        host.run("tick 15");
        assertTrue(mc().f_91074_.m_20189_() > edge + 1.0, "a Great Sword roll passes the edge");
        ready(null);
    }

    @Test
    void listedAnimationsStaggerLongAndGracefulJumpsOnlyWithTheTrait() {
        ready("simple_greatsword");
        host.run("give sharp_greatsword off");
        // The off-hand sharp greatsword makes the first attack the power-stance AUTO1, whose hit
        // must give the long stagger.
        LivingEntity target = mc().spawnTarget(2.0);
        assertEquals("attack: " + GreatswordAnimations.PS_AUTO1, host.run("attack"));
        host.run("tick 16");
        assertEquals(Animations.BIPED_HIT_LONG, stunClip(target));
        ready("simple_greatsword");
        target = mc().spawnTarget(2.0);
        patch().playAnimationSynchronized(GreatswordAnimations.JUMP, 0.0F);
        host.run("tick 12");
        assertEquals(Animations.BIPED_HIT_SHORT, stunClip(target), "a plain blade's jump staggers short");
        host.run("tag ERTrait graceful");
        // The 40 ticks after tagging let the earlier short stagger end before the second jump hits
        // the same target.
        host.run("tick 40");
        patch().playAnimationSynchronized(GreatswordAnimations.JUMP, 0.0F);
        host.run("tick 12");
        assertEquals(Animations.BIPED_HIT_LONG, stunClip(target), "a graceful blade's jump staggers long");
    }

    @Test
    void shatterSwingsCrackTheGroundCellByCell() {
        ready("colossal_greatsword");
        // sent is the level's live map, so later reads see new counts without fetching it again.
        Map<String, Integer> sent = mc().serverLevel().particlesSent;
        sent.clear();
        assertEquals("attack: " + ColossalGreatswordAnimations.AUTO1, host.run("attack"));
        host.run("tick 11");
        assertEquals(0, sent.getOrDefault("minecraft:block", 0), "nothing before the hit beat (0.60 s)");
        host.run("tick 3");
        // Eleven ticks in nothing is sent; three more must send exactly 16, as the message's 12 ×
        // 0.35 = 4.2 comes out as 4 per cell over 2 × 2 cells.
        assertEquals(4 * 4, sent.getOrDefault("minecraft:block", 0), "2x2 cells, 12 each scaled by 0.35");
        host.run("tick 40");
        // the power-stance jump heavy opens a 3x3 crack
        host.run("give sharp_greatsword off");
        patch().playAnimationSynchronized(ColossalGreatswordAnimations.PS_AIR_HEAVY, 0.0F);
        sent.clear();
        host.run("tick 14");
        // The same 4 per cell over a 3 × 3 crack gives 36, counted from the clear just before
        // these ticks.
        assertEquals(9 * 4, sent.getOrDefault("minecraft:block", 0));
        ready(null);
    }
}
