package com.er.client.wake;

import java.util.List;

import net.minecraft.world.phys.Vec3;

import yesman.epicfight.client.particle.AbstractTrailParticle;

/**
 * Smooths the newest trail edges: each is pulled towards the midpoint of its neighbours, so a
 * fast swing's ribbon bends instead of kinking.
 */
public final class TrailSmoothing {

    private TrailSmoothing() {}

    /** Smooths the last {@code newCount} edges (and the one before them) by {@code amount} (0 … 1). */
    public static void smooth(List<AbstractTrailParticle.TrailEdge> edges, int newCount, float amount) {
        // Smoothing needs a neighbour on each side, so fewer than three edges are left as they
        // are.
        if (amount <= 0F || edges.size() < 3) return;
        // from is at least 1, so every smoothed edge has an earlier neighbour.
        int from = Math.max(1, edges.size() - newCount - 1);
        // Positions are copied first so each pull reads unsmoothed neighbours, not ones already
        // moved in this pass.
        Vec3[] start = new Vec3[edges.size()], end = new Vec3[edges.size()];
        for (int i = from - 1; i < edges.size(); i++) {
            start[i] = edges.get(i).start;
            end[i] = edges.get(i).end;
        }
        // the newest edge has no neighbour ahead of it and stays where the blade is
        for (int i = from; i < edges.size() - 1; i++) {
            AbstractTrailParticle.TrailEdge e = edges.get(i);
            // The replacement edge keeps the old lifetime.
            edges.set(i, new AbstractTrailParticle.TrailEdge(pull(start, i, amount), pull(end, i, amount), e.lifetime));
        }
    }

    private static Vec3 pull(Vec3[] p, int i, float amount) {
        Vec3 mid = p[i - 1].m_82549_(p[i + 1]).m_82490_(0.5D);
        // amount 1 moves the point onto the midpoint; 0.5 moves it halfway there.
        return p[i].m_82549_(mid.m_82546_(p[i]).m_82490_(amount));
    }
}
