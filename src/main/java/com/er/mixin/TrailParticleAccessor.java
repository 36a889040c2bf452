package com.er.mixin;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.client.particle.AbstractTrailParticle;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;

/**
 * Read access to Epic Fight trail particle fields; they are not obfuscated, hence {@code remap = false}.
 */
@Mixin(AbstractTrailParticle.class)
public interface TrailParticleAccessor {
	@Accessor(value = "trailInfo", remap = false)
	TrailInfo er$trailInfo();

	@Accessor(value = "owner", remap = false)
	EntityPatch<?> er$owner();

	/**
	 * Returns the field's own list, so TrailWakeMixin can test the destination list against it by
	 * identity.
	 */
	@Accessor(value = "trailEdges", remap = false)
	List<AbstractTrailParticle.TrailEdge> er$trailEdges();

	/**
	 * Read at the head of each tick to record whether the trail was still live.
	 */
	@Accessor(value = "shouldRemove", remap = false)
	boolean er$shouldRemove();
}
