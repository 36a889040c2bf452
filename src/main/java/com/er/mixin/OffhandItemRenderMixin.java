package com.er.mixin;

import com.er.client.BattojutsuSheath;
import com.er.client.MoonSpectral;
import com.er.combat.Powerstance;
import com.er.compat.ConjuredBlades;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.client.renderer.patched.layer.PatchedItemInHandLayer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * Off-hand rendering in {@code PatchedItemInHandLayer.renderLayer}.
 *
 * <p>The layer's {@code isOffhandItemValid()} check is redirected so that a
 * conjured blade, the Moon Spectral blade, or a power-stance dual wield also
 * counts as a valid off-hand, and the {@code getOffhandItem()} call is
 * redirected to hand the layer the stack to draw (sheathed: nothing).
 *
 * <p>Outside these cases the original values pass through unchanged.
 */
@Mixin(value = PatchedItemInHandLayer.class)
public class OffhandItemRenderMixin {
    /** A conjured off-hand blade ({@link ConjuredBlades#offhand}) or the Moon
     *  Spectral blade is drawn only if its renderer is safe to use off-hand. */
    @Redirect(method = "renderLayer",
            at = @At(value = "INVOKE",
                     target = "Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;isOffhandItemValid()Z"),
            remap = false)
    private boolean er_animations$shouldRenderOffhand(LivingEntityPatch<?> patch) {
        // A conjured off-hand blade decides alone. If its renderer is unsafe the result is false,
        // even when the real off hand would be valid.
        ItemStack conjured = ConjuredBlades.offhand(patch);
        if (!conjured.m_41619_()) {
            RenderItemBase conjRend =
                ClientEngine.getInstance().renderEngine.getItemRenderer(conjured);
            return conjRend != null && er_animations$rendererIsSafe(conjRend);
        }
        // Epicfight's own check is consulted only after the conjured blade, and a true result is
        // kept as is.
        if (patch.isOffhandItemValid()) return true;
        if (MoonSpectral.shouldConjure(patch)) {
            RenderItemBase conjRend =
                ClientEngine.getInstance().renderEngine.getItemRenderer(
                        MoonSpectral.conjuredStack());
            // drop the companion if this renderer has no off-hand mesh
            return conjRend != null && er_animations$rendererIsSafe(conjRend);
        }
        // Dual-wield power stance: the off-hand item renders when the main
        // hand's category is a power-stance category and both hands are wielded.
        CapabilityItem heldCap = patch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        // All three conditions must hold. The off-hand mesh scan runs last, so only for a dual
        // wield.
        return heldCap != null && Powerstance.isPowerstanceCategory(heldCap.getWeaponCategory())
                && Powerstance.isDualWielding(patch) && er_animations$offhandRendererIsSafe(patch);
    }

    /** Whether the renderer of the entity's off-hand item can render off-hand. */
    private static boolean er_animations$offhandRendererIsSafe(LivingEntityPatch<?> patch) {
        ItemStack offhand =
            patch.getOriginal().m_21206_();
        RenderItemBase renderer =
            ClientEngine.getInstance().renderEngine.getItemRenderer(offhand);
        return renderer != null && er_animations$rendererIsSafe(renderer);
    }

    private static boolean er_animations$rendererIsSafe(RenderItemBase renderer) {
        // Results are cached per renderer instance. Two simultaneous first lookups may both scan,
        // and they store the same result.
        Boolean cached = er_animations$SAFE.get(renderer);
        if (cached != null) return cached;
        boolean safe = er_animations$scanOffhandMeshes(renderer);
        er_animations$SAFE.put(renderer, safe);
        return safe;
    }

    /** Scan every {@code AssetAccessor} field declared on the renderer's class;
     *  a null one whose name contains "off" marks a missing off-hand mesh.
     *  Any reflective failure reads as unsafe. */
    private static boolean er_animations$scanOffhandMeshes(RenderItemBase renderer) {
        try {
            // Only fields declared on the renderer's own class are read. Inherited fields are not
            // scanned.
            for (Field f : renderer.getClass().getDeclaredFields()) {
                if (!AssetAccessor.class.isAssignableFrom(f.getType())) continue;
                // The name match ignores case, so offHandMesh and OFFHAND_MODEL both count. A null
                // field without "off" in its name is ignored.
                if (!f.getName().toLowerCase(Locale.ROOT).contains("off")) continue;
                f.setAccessible(true);
                if (f.get(renderer) == null) return false; // empty off-hand slot
            }
            // A class with no matching fields counts as safe.
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return false; // fail closed: no off-hand render rather than a crash
        }
    }

    /** per-renderer cache; {@link Boolean#FALSE} = unsafe. The scan runs once
     *  per renderer instance. */
    private static final Map<RenderItemBase, Boolean> er_animations$SAFE =
        Collections.synchronizedMap(new WeakHashMap<>());

    @Redirect(method = "renderLayer",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/world/entity/LivingEntity;getOffhandItem()Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack er_animations$offhandRenderStack(LivingEntity living) {
        // The patch may be null, and every branch below checks it.
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(living, LivingEntityPatch.class);
        // Battojutsu: while the sheath is shown, nothing renders in the off hand.
        if (patch != null && BattojutsuSheath.shouldShowSheath(patch)) {
            // The sheath check comes first, so it also hides a conjured or Moon Spectral blade.
            return ItemStack.f_41583_;
        }
        // a conjured blade takes the off-hand's render slot, whatever the
        // real off-hand holds
        if (patch != null) {
            ItemStack conjured = ConjuredBlades.offhand(patch);
            if (!conjured.m_41619_()) return conjured;
        }
        // Moon Spectral: render its own stack in the off hand
        if (patch != null && MoonSpectral.shouldConjure(patch)) {
            return MoonSpectral.conjuredStack();
        }
        // Without a patch, or when no case applies, the real off-hand stack is drawn.
        return living.m_21206_();
    }
}
