/*
 * Checks the movesets that replace Epic Fight's own. Preset ids and item capabilities resolve to
 * this mod's combo clips and innate skills, and the off hand chooses between the one-handed and
 * power-stance sets. Attack presses step through the chain, including dash and jump swings, and
 * guarding plays the mod's guard-hit clips. This mod's attacks run at play speed 1, while other
 * namespaces keep attack-speed scaling, and the client animator maps the jump, sneak and kneel
 * motions to its clips. Capabilities come from the server player's main-hand stack and are
 * resolved against the server player patch.
 */
package com.er.gameasset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.er.skill.ERSkills;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.client.animation.ClientAnimator;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponTypeReloadListener;

/** Presets, combo chains, guard hits, natural speed, living motions. */
class MovesetTest {
    private final ExampleHost host = ExampleHost.boot();

    static ServerPlayer server() { return Minecraft.m_91087_().serverPlayer(); }

    static ServerPlayerPatch patch() { return EpicFightCapabilities.getEntityPatch(server(), ServerPlayerPatch.class); }

    /** Empties the off hand of both player instances (the host has no command for it). */
    static void emptyOffHand() {
        // Most tests call this first, so an off-hand item left by an earlier test cannot switch
        // the moveset to the one-handed or power-stance set.
        for (Player p : List.of(Minecraft.m_91087_().f_91074_, server())) p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
    }

    private CapabilityItem held(String item) {
        host.run("give " + item);
        return EpicFightCapabilities.getItemStackCapability(server().m_21205_());
    }

    @Test
    void ourPresetsWinAndOurItemsCarryThem() {
        emptyOffHand();
        // Epic Fight's own ids now hold our movesets
        CapabilityItem efSword = WeaponTypeReloadListener.get(new ResourceLocation("epicfight", "sword")).apply(null).build();
        assertEquals(SwordAnimations.AUTO1, efSword.getAutoAttackMotion(patch()).get(0));
        CapabilityItem gs = held("simple_greatsword");
        assertSame(CapabilityItem.WeaponCategories.GREATSWORD, gs.getWeaponCategory());
        assertEquals(List.of(GreatswordAnimations.AUTO1, GreatswordAnimations.AUTO2, GreatswordAnimations.AUTO3,
                GreatswordAnimations.DASH, GreatswordAnimations.JUMP), gs.getAutoAttackMotion(patch()));
        assertSame(ERSkills.GREATSWORD_HEAVY, gs.getInnateSkill(patch(), server().m_21205_()));
        assertSame(ERSkills.COLOSSAL_THRUST, held("colossus_greatsword").getInnateSkill(patch(), server().m_21205_()));
        CapabilityItem zwei = held("zweihander");
        assertEquals(ColossalGreatswordAnimations.AUTO1, zwei.getAutoAttackMotion(patch()).get(0));
        assertSame(ERSkills.CLAYMORE_THRUST, zwei.getInnateSkill(patch(), server().m_21205_()));
        CapabilityItem katana = held("uchigatana");
        assertSame(CapabilityItem.WeaponCategories.TACHI, katana.getWeaponCategory());
        assertSame(ERSkills.KATANA_THRUST, katana.getInnateSkill(patch(), server().m_21205_()));
        // the off hand picks the set: another category -> one-handed, the same category -> power stance
        host.run("give sharp_greatsword off");
        // katana was taken before the off-hand give, yet it now returns the one-handed OH_AUTO1,
        // so the set is chosen from the patch's current hands on each call.
        assertEquals(KatanaAnimations.OH_AUTO1, katana.getAutoAttackMotion(patch()).get(0));
        CapabilityItem curved = held("dismounter");
        // The dismounter with a greatsword in the off hand gets the power-stance PS_AUTO1, while
        // its innate skill is TACHI_HEAVY and isTachi holds for it. With the off hand emptied, the
        // same capability returns TachiAnimations.AUTO1.
        assertEquals(GreatswordAnimations.PS_AUTO1, curved.getAutoAttackMotion(patch()).get(0));
        assertSame(ERSkills.TACHI_HEAVY, curved.getInnateSkill(patch(), server().m_21205_()));
        assertTrue(ERWeapons.isTachi(server().m_21205_().m_41720_()));
        emptyOffHand();
        assertEquals(TachiAnimations.AUTO1, curved.getAutoAttackMotion(patch()).get(0));
    }

    @Test
    void attackPressesWalkTheChainWithDashAndJumpSwings() {
        emptyOffHand();
        host.run("give simple_greatsword");
        host.run("tick 40");
        // Zeroing the combo counter makes the first press start at AUTO1, whatever earlier tests
        // left in it.
        patch().getSkill(SkillSlots.BASIC_ATTACK).getDataManager().setData(SkillDataKeys.COMBO_COUNTER.get(), 0);
        assertEquals("attack: " + GreatswordAnimations.AUTO1, host.run("attack"));
        assertEquals("attack: " + GreatswordAnimations.AUTO1, host.run("attack"), "locked until the chain time");
        // Eighteen ticks reach the chain time, so the third press advances to AUTO2.
        host.run("tick 18");
        assertEquals("attack: " + GreatswordAnimations.AUTO2, host.run("attack"));
        host.run("tick 30");
        host.run("walk 1 0");
        host.run("sprint on");
        // One tick of sprinting while walking is enough for the next press to choose DASH.
        host.run("tick 1");
        assertEquals("attack: " + GreatswordAnimations.DASH, host.run("attack"));
        host.run("walk 0 0");
        host.run("sprint off");
        host.run("tick 30");
        assertEquals("attack: " + GreatswordAnimations.AUTO2, host.run("attack"), "the dash enters the combo at Auto2");
        host.run("tick 30");
        host.run("jump");
        // Polls m_20096_() for up to 10 ticks after the jump and presses once it reads false.
        for (int i = 0; i < 10 && server().m_20096_(); i++) host.run("tick 1");
        assertEquals("attack: " + GreatswordAnimations.JUMP, host.run("attack"));
        host.run("tick 40");
    }

    @Test
    void guardingGreatSwordAndKatanaPlayOurGuardHit() {
        emptyOffHand();
        host.run("spawn 2");
        for (String item : List.of("simple_greatsword", "uchigatana")) {
            host.run("give " + item);
            host.run("tick 40");
            host.run("guard on");
            // The hurt reply ends with ", " plus the clip that was played, which must be the held
            // item's own guard hit.
            String hurt = host.run("hurt 2");
            Object own = item.equals("uchigatana") ? KatanaAnimations.GUARD_HIT : GreatswordAnimations.GUARD_HIT;
            assertTrue(hurt.endsWith(", " + own), hurt);
            host.run("guard off");
        }
    }

    @Test
    void ourAttacksPlayAtNaturalSpeed() {
        emptyOffHand();
        host.run("give simple_greatsword");
        host.run("tick 40");
        host.run("attack");
        AttackAnimation ours = GreatswordAnimations.AUTO1.get();
        // AUTO1 is asked for its play speed while the pressed attack is running; 1.0 means no
        // attack-speed scaling is applied.
        assertEquals(1.0F, ours.getPlaySpeed(patch(), ours));
        AttackAnimation theirs = Animations.COMBOS.get("greatsword").get(0).get();
        // Epic Fight's own greatsword combo, checked with the same patch, must still differ from
        // 1.0.
        assertNotEquals(1.0F, theirs.getPlaySpeed(patch(), theirs), "other namespaces keep the attack-speed scaling");
        host.run("tick 40");
    }

    @Test
    void playersGetOurLivingMotions() {
        // The living-motion mapping is read from the client player's animator, not from the server
        // patch.
        ClientAnimator animator = ClientEngine.getInstance().getPlayerPatch().getClientAnimator();
        assertSame(GreatswordAnimations.JUMP_LIVING, animator.getLivingAnimation(LivingMotions.JUMP, null));
        assertSame(GreatswordAnimations.SNEAK_WALK, animator.getLivingAnimation(LivingMotions.SNEAK, null));
        assertSame(GreatswordAnimations.SNEAK_IDLE, animator.getLivingAnimation(LivingMotions.KNEEL, null));
    }
}
