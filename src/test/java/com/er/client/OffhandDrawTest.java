/*
 * Checks which items the item-in-hand layer draws for the player in three off-hand cases: two
 * blades held together, a moonknight blade with an empty off hand, and a katana left idle until it
 * is sheathed. One host is booted for the whole class, and before each test every hand of
 * mc.f_91074_ and of the server player is emptied, so tests start from the same hands. Each test
 * drives the host with text commands, renders a frame through drawn(), and compares the drawn
 * items in order, main hand first.
 */
package com.er.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.er.registry.ERItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.client.renderer.patched.layer.PatchedItemInHandLayer;

/** What the item-in-hand layer draws in the off hand, through OffhandItemRenderMixin. */
class OffhandDrawTest {
    /**
     * Booted once in boot() and shared by every test, so anything other than the hands cleared in
     * emptyHands() carries over from one test to the next.
     */
    private static ExampleHost host;
    private static Minecraft mc;

    @BeforeAll
    static void boot() {
        host = ExampleHost.boot();
        mc = Minecraft.m_91087_();
    }

    @BeforeEach
    void emptyHands() {
        for (InteractionHand hand : InteractionHand.values()) {
            // Both mc.f_91074_ and the server player are cleared, so a stack left on either one by
            // an earlier test cannot show up in this one.
            mc.f_91074_.m_21008_(hand, ItemStack.f_41583_);
            mc.serverPlayer().m_21008_(hand, ItemStack.f_41583_);
        }
    }

    /** The items the layer drew for the player in a new frame, main hand first. */
    private static List<Item> drawn() {
        // A new frame is run first, so the list reflects the commands and renderer swaps made
        // since the last call rather than an older frame.
        host.run("frame");
        return PatchedItemInHandLayer.drawnFor(mc.f_91074_).stream().map(ItemStack::m_41720_).toList();
    }

    private static void withoutOffhandMesh(Item item) {
        // Puts a plain RenderItemBase, built with two null arguments, in place of the item's
        // renderer; the tests use this to take away the off-hand mesh and then expect the off hand
        // to be skipped.
        ClientEngine.getInstance().renderEngine.putItemRenderer(item, new RenderItemBase(RenderEngine.ITEM_MESH, null, null));
    }

    @Test
    void powerStanceDrawsTheOffhandWeaponWhenItsRendererHasAnOffhandMesh() {
        Item zweihander = ERItems.ZWEIHANDER.get(), colossal = ERItems.COLOSSAL_GREATSWORD.get();
        host.run("give zweihander");
        host.run("give colossal_greatsword off");
        assertEquals(List.of(zweihander, colossal), drawn());
        // The colossal blade is still held after this swap, so the change in the next check comes
        // from the renderer alone.
        withoutOffhandMesh(colossal);
        assertEquals(List.of(zweihander), drawn());
    }

    @Test
    void moonknightBladeConjuresItsSpectralTwinInAnEmptyOffhand() {
        Item moon = ForgeRegistries.ITEMS.getValue(new ResourceLocation("er_animations", "moonknight_greatsword"));
        host.run("give moonknight_greatsword");
        assertEquals(List.of(moon, moon), drawn());
        // The second blade takes the main hand, so only it is drawn and the off hand stays empty.
        host.run("give dark_moon_greatsword");
        assertEquals(List.of(ERItems.DARK_MOON_GREATSWORD.get()), drawn(), "another legendary blade conjures nothing");
        // The moonknight blade is equipped again before its mesh is removed, so the mesh is the
        // only thing that differs from the first check.
        host.run("give moonknight_greatsword");
        withoutOffhandMesh(moon);
        assertEquals(List.of(moon), drawn(), "no spectral twin without an off-hand mesh");
    }

    @Test
    void nothingIsDrawnInTheOffhandWhileTheKatanaIsSheathed() {
        Item katana = ERItems.UCHIGATANA.get();
        host.run("give uchigatana");
        host.run("give uchigatana off");
        host.run("tick 100"); // idle long enough: Epic Fight's Battojutsu sheathes it
        assertEquals(List.of(katana), drawn());
        host.run("attack");
        // The extra tick lets the swing take effect before drawn() renders its frame.
        host.run("tick");
        assertEquals(List.of(katana, katana), drawn(), "drawn again by the swing");
    }
}
