/*
 * Hooks Epic Fight's weapon-type reload listener so that, once its default weapon types are
 * registered, the mod's own presets are applied again to the same static preset map, letting them
 * replace entries registered earlier.
 */
package com.er.mixin;

import com.er.ERAnimations;
import com.er.gameasset.ERWeapons;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponTypeReloadListener;

/**
 * Re-applies our weapon presets after Epic Fight registers its default weapon types, so ours take
 * precedence.
 */
@Mixin(value = WeaponTypeReloadListener.class, remap = false, priority = 2000)
public abstract class WeaponTypeOverrideMixin {

    /**
     * Shadow of the listener's static preset map, keyed by weapon type id, where each value builds
     * a capability builder for an item.
     */
    @Shadow
    @Final
    private static Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> PRESETS;

    /**
     * Runs on each return of the default registration; with require = 0, loading goes on without
     * this hook if the target is not found.
     */
    @Inject(method = "registerDefaultWeaponTypes", at = @At("RETURN"),
            remap = false, require = 0)
    private static void er$presetsWinLast(CallbackInfo ci) {
        ERWeapons.apply(PRESETS);
        ERAnimations.LOGGER.info("[ER] weapon presets re-applied after Epic Fight's defaults (ours win)");
    }
}
