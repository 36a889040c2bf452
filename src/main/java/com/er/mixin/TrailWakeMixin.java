package com.er.mixin;

import com.er.client.wake.BladeWake;
import com.er.client.wake.TrailSmoothing;
import com.er.client.wake.WakeConfig;

import java.util.List;

import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.client.particle.AbstractTrailParticle;
import yesman.epicfight.client.particle.AnimationTrailParticle;

/**
 * After an animation trail builds its edges, either drops the newly added edges while the ribbon
 * has to wait, or smooths them and hands them to {@link BladeWake#shed}. Whether the trail was
 * still live is remembered at the start of each tick and passed along.
 */
@Mixin(AbstractTrailParticle.class)
public abstract class TrailWakeMixin {

	@Unique
	private boolean er$windowOpen;

	/**
	 * Both names are listed because remap is off; require = 1 makes loading fail if neither
	 * matches.
	 */
	@Inject(method = {"tick", "m_5989_"}, at = @At("HEAD"), remap = false, require = 1)
	private void er$rememberTheWindow(CallbackInfo ci) {
		// Captured before tick can change shouldRemove, so shed sees the state from the start of
		// the tick.
		this.er$windowOpen = !((TrailParticleAccessor) this).er$shouldRemove();
	}

	@Inject(method = "makeTrailEdges", at = @At("TAIL"), remap = false, require = 1)
	private void er$shedTheWake(List<Vec3> startPositions, List<Vec3> endPositions,
			List<AbstractTrailParticle.TrailEdge> dest, CallbackInfo ci) {
		TrailParticleAccessor self = (TrailParticleAccessor) this;

		// makeTrailEdges may fill other lists; only this particle's own edge list on animation
		// trails is handled.
		if (dest != self.er$trailEdges() || !((Object) this instanceof AnimationTrailParticle)) {
			return;
		}

		if (BladeWake.ribbonWaits(self.er$owner(), self.er$trailInfo(),
				((AnimationTrailAccessor) this).er$animation())) {
			// Drops one edge from the end per start position, which removes the edges just
			// appended; it stops early if the list empties.
			for (int i = 0; i < startPositions.size() && !dest.isEmpty(); i++) {
				dest.remove(dest.size() - 1);
			}

			return;
		}

		// Smoothing runs before shed so the wake is built from the smoothed edges.
		TrailSmoothing.smooth(dest, startPositions.size(), WakeConfig.trailSmooth());

		BladeWake.shed(
				(AbstractTrailParticle) (Object) this,
				self.er$owner(),
				self.er$trailInfo(),
				((AnimationTrailAccessor) this).er$animation(),
				dest,
				startPositions.size(),
				this.er$windowOpen);
	}
}
