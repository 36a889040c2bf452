// Stand-in for com.mojang.blaze3d.vertex.PoseStack (Minecraft 1.20.1): one pose matrix.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    /**
     * There is a single pose here, with no push or pop as Minecraft's PoseStack has.
     */
    private final Pose pose = new Pose();

    public Pose m_85850_() { return pose; }
    public void m_85837_(double x, double y, double z) { pose.pose.translate((float) x, (float) y, (float) z); }

    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();
        public Matrix4f m_252922_() { return pose; }
    }
}
