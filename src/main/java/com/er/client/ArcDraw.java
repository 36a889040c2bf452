package com.er.client;

import com.er.vfx.client.VfxRenderTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

/**
 * Draws slash projectiles in code: the crescent as a tapered arc of quads with fading ghosts at
 * its recent positions, the spear/beam as two crossed tapered blades; an additive glow in
 * {@link VfxRenderTypes#flat()} around a core in {@link VfxRenderTypes#solidGlass()}, coloured
 * along the {@link ArcRamp} and breathing over an 8-tick cycle.
 */
public final class ArcDraw {

    /**
     * Twelve quads cover the ±70° span, so each segment spans about 11.7°.
     */
    private static final int SEGMENTS = 12;
    private static final double SPAN = Math.toRadians(70.0);

    private ArcDraw() {}

    /** The crescent: body, core and the ghosts left at the positions in {@code hist} (newest first). */
    public static void render(ArcRamp ramp, float scale, float tilt, Vec3 pos, Vec3 dir, List<Vec3> hist,
                              double speed, float bodyL, float breath, int frame4, PoseStack pose,
                              MultiBufferSource buffers) {
        Vec3[] b = basis(dir, tilt);
        float pulse = pulse(breath);
        float radius = bodyL * 0.5F * scale;
        VertexConsumer glow = buffers.m_6299_(VfxRenderTypes.flat());
        // Ghosts are drawn oldest first. Index 0 is the current position, which the body below
        // covers. Example: with 4 entries at speed ≥ 1, h = 3 fades to 0.45 × 0.25 ≈ 0.11 and h =
        // 1 to about 0.34.
        for (int h = hist.size() - 1; h >= 1; h--) {
            // older ghosts are fainter; a slow slash leaves weaker ghosts
            float fade = 0.45F * (1F - h / (float) hist.size()) * (float) Math.min(1.0D, speed);
            // Ghost offsets are taken relative to pos, the same origin the body uses at a zero
            // offset.
            arc(glow, pose, ramp, b, hist.get(h).m_82546_(pos), radius, 0.5F * pulse, fade, 0F, 0.5F, false);
        }
        arc(glow, pose, ramp, b, Vec3.f_82478_, radius, pulse, 0.85F, 0F, 0.6F, false);
        // the core shimmers with the 4-frame cycle
        float shimmer = 1F + 0.04F * (frame4 - 1.5F);
        arc(buffers.m_6299_(VfxRenderTypes.solidGlass()), pose, ramp, b, Vec3.f_82478_, radius * 0.96F,
                0.45F * pulse * shimmer, 1F, 0.5F, 1F, true);
    }

    /** The spear or beam: two crossed blades, tail to tip, with a narrower core. */
    public static void spear(PoseStack pose, MultiBufferSource buffers, ArcRamp ramp, float bodyL, Vec3 dir,
                             float tilt, float breath) {
        Vec3[] b = basis(dir, tilt);
        float half = bodyL * 0.5F, width = bodyL * 0.07F * pulse(breath);
        // Plane 1 is the rolled side and plane 2 the normal, so the two blades cross at right
        // angles along forward.
        for (int plane = 1; plane <= 2; plane++) {
            // each buffer is asked for right before drawing: an immediate source ends the other's batch
            blade(buffers.m_6299_(VfxRenderTypes.flat()), pose, ramp, b, b[plane], half, width, 0F, 0.6F, 0.8F, false);
            blade(buffers.m_6299_(VfxRenderTypes.solidGlass()), pose, ramp, b, b[plane], half * 0.9F, width * 0.4F,
                    0.5F, 1F, 1F, true);
        }
    }

    /** Forward, side (rolled by {@code tilt} degrees about forward) and the plane normal. */
    private static Vec3[] basis(Vec3 dir, float tilt) {
        Vec3 f = dir.m_82541_();
        Vec3 side = f.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        // A straight up or down direction crosses world up to nothing. The x axis stands in as the
        // side, and up is still derived from it.
        if (side.m_82556_() < 1.0E-6) side = new Vec3(1, 0, 0);
        Vec3 up = side.m_82537_(f);
        double r = Math.toRadians(tilt), c = Math.cos(r), s = Math.sin(r);
        // Both rolled axes stay perpendicular to forward and to each other for any tilt.
        return new Vec3[]{f, side.m_82490_(c).m_82549_(up.m_82490_(s)), up.m_82490_(c).m_82546_(side.m_82490_(s))};
    }

    /** 1 ± 0.12 over the 8-tick breathing cycle. */
    private static float pulse(float breath) {
        // Example: breath 2 gives the peak of 1.12 and breath 6 the low of 0.88.
        return 1F + 0.12F * (float) Math.sin(breath / 8.0F * 2.0F * Math.PI);
    }

    /** One arc band: thick and bright mid-arc ({@code tHigh}), thin and dim at the horns ({@code tLow}). */
    private static void arc(VertexConsumer vc, PoseStack pose, ArcRamp ramp, Vec3[] b, Vec3 off, float radius,
                            float width, float alpha, float tLow, float tHigh, boolean normals) {
        for (int i = 0; i < SEGMENTS; i++) {
            // Angles run from -SPAN at i = 0 to +SPAN at the last segment.
            double a0 = SPAN * (2.0 * i / SEGMENTS - 1.0), a1 = SPAN * (2.0 * (i + 1) / SEGMENTS - 1.0);
            // h is 0 at the horns and 1 at mid-arc.
            float h0 = 1F - (float) (Math.abs(a0) / SPAN), h1 = 1F - (float) (Math.abs(a1) / SPAN);
            float t0 = tLow + (tHigh - tLow) * h0, t1 = tLow + (tHigh - tLow) * h1;
            // Each quad runs outer a0, outer a1, inner a1, inner a0. Outer vertices keep 30% alpha
            // at the horns, while inner ones fade to zero.
            vertex(vc, pose, b, arcPoint(b, off, radius, a0), ramp.at(t0), alpha * (0.3F + 0.7F * h0), normals);
            vertex(vc, pose, b, arcPoint(b, off, radius, a1), ramp.at(t1), alpha * (0.3F + 0.7F * h1), normals);
            vertex(vc, pose, b, arcPoint(b, off, radius - thickness(radius, width, h1), a1), ramp.at(t1), alpha * h1, normals);
            vertex(vc, pose, b, arcPoint(b, off, radius - thickness(radius, width, h0), a0), ramp.at(t0), alpha * h0, normals);
        }
    }

    private static float thickness(float radius, float width, float horn) {
        // Thickness is zero at the horns, and the sqrt makes it grow quickly away from them.
        // Example: radius 2, width 1, mid-arc gives 0.56.
        return radius * 0.28F * width * (float) Math.sqrt(horn);
    }

    /** A point of the arc at angle {@code a}; the arc bulges forward around the body's centre. */
    private static Vec3 arcPoint(Vec3[] b, Vec3 off, float r, double a) {
        // The point lies at r·cos a − 0.6r along forward. Mid-arc sits 0.4r ahead of centre; at
        // the ±70° horns cos ≈ 0.34, so they sit about 0.26r behind.
        return off.m_82549_(b[0].m_82490_(r * Math.cos(a) - r * 0.6D)).m_82549_(b[1].m_82490_(r * Math.sin(a)));
    }

    /** Two tapered quads across {@code axis}: tail (tLow, faint) to the widest point, then to the tip. */
    private static void blade(VertexConsumer vc, PoseStack pose, ArcRamp ramp, Vec3[] b, Vec3 axis, float half,
                              float width, float tLow, float tHigh, float alpha, boolean normals) {
        // The widest point lies 20% of the half-length ahead of centre.
        Vec3 tail = b[0].m_82490_(-half), mid = b[0].m_82490_(half * 0.2F), tip = b[0].m_82490_(half);
        Vec3 w = axis.m_82490_(width), wTail = axis.m_82490_(width * 0.2F);
        float[] cTail = ramp.at(tLow), cMid = ramp.at(tHigh), cTip = ramp.at((tLow + tHigh) * 0.5F);
        vertex(vc, pose, b, tail.m_82546_(wTail), cTail, alpha * 0.2F, normals);
        vertex(vc, pose, b, tail.m_82549_(wTail), cTail, alpha * 0.2F, normals);
        vertex(vc, pose, b, mid.m_82549_(w), cMid, alpha, normals);
        vertex(vc, pose, b, mid.m_82546_(w), cMid, alpha, normals);
        // The second quad repeats the wide edge reversed and doubles the tip, so it collapses into
        // a triangle.
        vertex(vc, pose, b, mid.m_82546_(w), cMid, alpha, normals);
        vertex(vc, pose, b, mid.m_82549_(w), cMid, alpha, normals);
        vertex(vc, pose, b, tip, cTip, alpha, normals);
        vertex(vc, pose, b, tip, cTip, alpha, normals);
    }

    private static void vertex(VertexConsumer vc, PoseStack pose, Vec3[] b, Vec3 p, float[] rgb, float alpha,
                               boolean normals) {
        vc.m_252986_(pose.m_85850_().m_252922_(), (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_85950_(rgb[0], rgb[1], rgb[2], Math.max(0F, Math.min(1F, alpha)));
        // Only the core pass writes normals, using the plane normal for every vertex.
        if (normals) vc.m_5601_((float) b[2].f_82479_, (float) b[2].f_82480_, (float) b[2].f_82481_);
        vc.m_5752_();
    }
}
