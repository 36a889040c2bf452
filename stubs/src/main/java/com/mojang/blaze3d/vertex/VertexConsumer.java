// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);
    VertexConsumer m_6122_(int r, int g, int b, int a);
    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }
    default VertexConsumer m_5601_(float x, float y, float z) { return this; }
    default void m_5752_() {}
    /** For the Matrix4f overload: a vertex through the pose. */
    default VertexConsumer vertex(PoseStack.Pose pose, float x, float y, float z) {
        double[] p = pose.transform(x, y, z);
        return m_5483_(p[0], p[1], p[2]);
    }
}
