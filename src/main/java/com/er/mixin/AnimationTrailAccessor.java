package com.er.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.particle.AnimationTrailParticle;

/** Exposes the private {@code animation} field of the trail particle; it may
 *  be null. */
@Mixin(AnimationTrailParticle.class)
public interface AnimationTrailAccessor {
    /**
     * With remap = false the field name is matched as written. Callers must handle a null result.
     */
    @Accessor(value = "animation", remap = false)
    AssetAccessor<? extends StaticAnimation> er$animation();
}
