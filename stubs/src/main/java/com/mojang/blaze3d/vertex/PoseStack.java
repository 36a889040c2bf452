// Stand-in for com.mojang.blaze3d.vertex.PoseStack (Minecraft 1.20.1): one translation.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private final Pose pose = new Pose();

    public Pose m_85850_() { return pose; }
    public void m_85837_(double x, double y, double z) { pose.x += x; pose.y += y; pose.z += z; }

    public static final class Pose {
        private double x, y, z;
        public double[] transform(double px, double py, double pz) { return new double[]{x + px, y + py, z + pz}; }
    }
}
