// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.20.1).
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random r;
    private RandomSource(Random r) { this.r = r; }
    public static RandomSource m_216327_() { return new RandomSource(new Random()); }
    public float m_188501_() { return r.nextFloat(); }
    public int m_188503_(int bound) { return r.nextInt(bound); }
    public boolean m_188499_() { return r.nextBoolean(); }
    public double m_188583_() { return r.nextGaussian(); }
}
