/*
 * Checks, through the scripted host, that the left-attack key plays an off-hand attack chain on
 * the server when the two hands hold weapons of different categories, and plays nothing otherwise.
 * Each test starts from settle(), which leaves an uchigatana in the main hand, so a test only adds
 * the off-hand weapon. press() sends the key and reads back the clip the server patch is playing.
 * untilReady() ticks until a basic attack is allowed again, so chain() collects one clip per press
 * in order. The later tests check buffered presses through LeftHandCombat.PENDING, the stamina
 * costs of the dash and jump swings, and how fast the off-hand clip plays.
 */
package com.er.combat;

import static com.er.gameasset.LeftHandAnimations.GS_AUTO1;
import static com.er.gameasset.LeftHandAnimations.GS_AUTO2;
import static com.er.gameasset.LeftHandAnimations.GS_AUTO3;
import static com.er.gameasset.LeftHandAnimations.GS_AUTO4;
import static com.er.gameasset.LeftHandAnimations.GS_DASH;
import static com.er.gameasset.LeftHandAnimations.GS_JUMP;
import static com.er.gameasset.LeftHandAnimations.GS_SNEAK;
import static com.er.gameasset.LeftHandAnimations.SW_AUTO1;
import static com.er.gameasset.LeftHandAnimations.SW_AUTO2;
import static com.er.gameasset.LeftHandAnimations.SW_AUTO3;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.mixin.BasicAttackAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** The off-hand key plays the off-hand chain of a mixed stance on the server. */
class OffhandChainTest {
    private static ExampleHost host;
    private static Minecraft mc;

    /**
     * Runs once for the class, so host and mc are shared by every test; the iron_sword registered
     * here is the item that swordChainLoopsBackToItsSecondSwing puts in the off hand.
     */
    @BeforeAll
    static void boot() {
        // Epic Fight maps vanilla swords to its sword type (test resources); the host registers no vanilla items itself.
        ForgeRegistry.<Item>of(new ResourceLocation("minecraft", "item"))
                .register(new ResourceLocation("minecraft", "iron_sword"), new Item(new Item.Properties()));
        host = ExampleHost.boot();
        mc = Minecraft.m_91087_();
    }

    /**
     * Undoes what an earlier test left behind. It turns movement off and waits 80 ticks, zeroes
     * the client player's position and velocity, and refills stamina so the cost checks start from
     * a full bar. Last it gives the uchigatana, whose TACHI category differs from each off-hand
     * weapon used here.
     */
    @BeforeEach
    void settle() {
        for (String c : List.of("sprint off", "sneak off", "walk 0 0", "tick 80")) host.run(c);
        mc.f_91074_.m_6034_(0, 0, 0);
        mc.f_91074_.m_20256_(Vec3.f_82478_);
        host.run("tick 2");
        patch().setStamina(patch().getMaxStamina());
        host.run("give uchigatana");
    }

    /**
     * Every state check in this class (animator, stamina, entity state, skills) reads this
     * server-side patch, not the client player.
     */
    private static ServerPlayerPatch patch() {
        return EpicFightCapabilities.getEntityPatch(mc.serverPlayer(), ServerPlayerPatch.class);
    }

    /** The clip the server player is playing, or null. */
    private static AssetAccessor<?> playing() {
        // A player whose clip has ended reads as null, so a press that starts nothing after the
        // last clip finished returns null.
        AnimationPlayer p = patch().getAnimator().getPlayerFor(null);
        return p.isEnd() ? null : p.getAnimation();
    }

    /**
     * Returns whatever plays right after the key. If the press was only buffered, that is still
     * the current clip; pressMidSwingIsBufferedThenPlayedOrExpired relies on this.
     */
    private static AssetAccessor<?> press() {
        host.run("key left_attack");
        return playing();
    }

    private static void untilReady() {
        // The cap of 100 ticks ends the loop if the state never allows an attack, so the test does
        // not hang; reaching the cap is not asserted.
        for (int i = 0; i < 100 && !patch().getEntityState().canBasicAttack(); i++) host.run("tick");
    }

    /**
     * Waiting until ready after each press makes every press a fresh chain step rather than a
     * press buffered mid-swing.
     */
    private static List<AssetAccessor<?>> chain(int presses) {
        List<AssetAccessor<?>> swings = new ArrayList<>();
        for (int i = 0; i < presses; i++) {
            swings.add(press());
            untilReady();
        }
        return swings;
    }

    @Test
    void keySendsTheMessageAndTheServerPlaysTheChainInTurn() {
        host.run("give zweihander off");
        // The greatsword chain has four swings, so the fifth press wraps back to GS_AUTO1.
        assertEquals(List.of(GS_AUTO1, GS_AUTO2, GS_AUTO3, GS_AUTO4, GS_AUTO1), chain(5));
    }

    @Test
    void nothingWithoutAMixedStance() {
        host.run("give colossal_greatsword off");
        host.run("give zweihander");
        assertNull(press(), "same category in both hands");
        host.run("give uchigatana");
        // The off hand is cleared on the client and the server player alike, because the host has
        // no command for it.
        mc.f_91074_.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        mc.serverPlayer().m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        assertNull(press(), "empty off hand");
    }

    @Test
    void jumpSneakAndDashSwingsWithTheirStaminaCosts() {
        host.run("give zweihander off");
        // The accessor exposes the skill's own dash and air stamina costs, so the expected drops
        // are not hard-coded.
        BasicAttackAccessor costs = (BasicAttackAccessor) patch().getSkill(SkillSlots.BASIC_ATTACK).getSkill();

        host.run("sneak on");
        host.run("tick");
        assertEquals(GS_SNEAK, press());
        host.run("sneak off");
        untilReady();

        host.run("sprint on");
        host.run("walk 1 0");
        host.run("tick 3");
        float before = patch().getStamina();
        assertEquals(GS_DASH, press());
        assertEquals(costs.er$dashAttackConsumption(), before - patch().getStamina(), 0.1F);
        host.run("sprint off");
        host.run("walk 0 0");
        untilReady();
        host.run("tick 20");

        host.run("jump");
        // Polls m_20186_() for at most 10 ticks until it passes 0.1, so the press comes after the
        // jump has taken effect.
        for (int i = 0; i < 10 && mc.serverPlayer().m_20186_() < 0.1; i++) host.run("tick");
        before = patch().getStamina();
        assertEquals(GS_JUMP, press());
        assertEquals(costs.er$airAttackConsumption(), before - patch().getStamina(), 0.1F);
    }

    @Test
    void pressMidSwingIsBufferedThenPlayedOrExpired() {
        host.run("give zweihander off");
        UUID id = mc.serverPlayer().m_20148_();
        // Eight ticks into GS_AUTO1 the next step is not allowed yet. The second press leaves
        // GS_AUTO1 playing and is stored in PENDING under the player's UUID as now + 14; for
        // example, now 100 stores 114.
        assertEquals(GS_AUTO1, press());
        host.run("tick 8");
        long now = mc.serverLevel().m_46467_();
        assertEquals(GS_AUTO1, press());
        assertEquals(now + 14, LeftHandCombat.PENDING.get(id));
        // Ticks until GS_AUTO1 stops, at most 30 ticks; the buffered press then plays GS_AUTO2 and
        // removes its entry.
        for (int i = 0; i < 30 && playing() == GS_AUTO1; i++) host.run("tick");
        assertEquals(GS_AUTO2, playing(), "replayed once the swing allows");
        assertFalse(LeftHandCombat.PENDING.containsKey(id));

        untilReady();
        assertEquals(GS_AUTO3, press());
        host.run("tick");
        assertEquals(GS_AUTO3, press());
        // The entry is still present 14 ticks after the buffered press and is gone one tick later,
        // which matches the +14 stored above.
        host.run("tick 14");
        assertTrue(LeftHandCombat.PENDING.containsKey(id));
        host.run("tick");
        assertFalse(LeftHandCombat.PENDING.containsKey(id), "expired 14 ticks after the press");
        untilReady();
        // After the chain is ready again and 40 more ticks pass, nothing plays, which shows the
        // expired press was dropped rather than replayed.
        host.run("tick 40");
        assertNull(playing(), "an expired press never plays");
    }

    @Test
    void swordChainLoopsBackToItsSecondSwing() {
        host.run("give minecraft:iron_sword off");
        assertEquals(List.of(SW_AUTO1, SW_AUTO2, SW_AUTO3, SW_AUTO2, SW_AUTO3), chain(5));
    }

    @Test
    void offhandClipPlaysAtTheOffhandWeaponSpeed() {
        host.run("give colossal_greatsword off");
        press();
        // One tick after the press, the elapsed time is 0.05 seconds times the off-hand speed over
        // the basis: 0.05 × 0.7 = 0.035 for the colossal and 0.05 × 0.8 = 0.04 for the fiery.
        float slow = patch().getAnimator().getPlayerFor(null).getElapsedTime();
        untilReady();
        host.run("give fiery_greatsword off");
        press();
        float fast = patch().getAnimator().getPlayerFor(null).getElapsedTime();
        // colossal: 4 - 3.3 = 0.7 attacks a second over the greatsword basis 1.0; fiery: 4 - 3.2 = 0.8
        assertEquals(0.05F * 0.7F, slow, 1e-4F);
        assertEquals(0.05F * 0.8F, fast, 1e-4F);
    }
}
