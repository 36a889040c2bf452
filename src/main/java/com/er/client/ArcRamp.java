package com.er.client;

import com.er.entity.SlashPalette;

/**
 * A small colour ramp per {@link SlashPalette}: the edge, body and core colours of a slash,
 * sampled from 0 (the horns and outer rim) to 1 (the hot core).
 */
public final class ArcRamp {

    /** Edge, body, core as 0xRRGGBB. */
    private final int[] stops;

    private ArcRamp(int... stops) {
        this.stops = stops;
    }

    public static ArcRamp of(SlashPalette palette) {
        return switch (palette) {
            // Each palette gives three stops: edge, body, core.
            case FIRE -> new ArcRamp(0xB4320A, 0xFCAD3F, 0xFFF0C8);
            case FROST -> new ArcRamp(0x3C78C8, 0x8CCDFF, 0xF0FAFF);
            case HOLY -> new ArcRamp(0xC89A3C, 0xFFDA6E, 0xFFF8E0);
            case MAGIC -> new ArcRamp(0x5A3CB4, 0xA98AE8, 0xEEE6FF);
            case DARK -> new ArcRamp(0x1E5A50, 0x46C8B4, 0xD2FFF5);
            case BLOOD -> new ArcRamp(0x6E0A14, 0xDF4C52, 0xFFD2D2);
            case POISON -> new ArcRamp(0x3C6E1E, 0x96DC5A, 0xEAFFD2);
            case WIND -> new ArcRamp(0x8CA0A0, 0xD2E6E6, 0xFFFFFF);
            case BOLT -> new ArcRamp(0x5064C8, 0xB4CDFF, 0xFFFFFF);
        };
    }

    /** RGB in 0..1 at {@code t} (0 edge … 0.5 body … 1 core), clamped. */
    public float[] at(float t) {
        // u runs 0..2. i is capped at 1, so t = 1 yields i = 1, f = 1, the core exactly, and
        // stops[i + 1] stays in range. Example: t = 0.75 gives u = 1.5, halfway from body to core.
        float u = Math.max(0F, Math.min(1F, t)) * (stops.length - 1);
        int i = Math.min((int) u, stops.length - 2);
        float f = u - i;
        float[] rgb = new float[3];
        for (int c = 0; c < 3; c++) {
            // The shifts 16, 8 and 0 pick out red, green and blue.
            int shift = 16 - 8 * c;
            float a = (stops[i] >> shift & 0xFF) / 255F, b = (stops[i + 1] >> shift & 0xFF) / 255F;
            rgb[c] = a + (b - a) * f;
        }
        return rgb;
    }
}
