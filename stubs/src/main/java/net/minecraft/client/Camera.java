// Stand-in for net.minecraft.client.Camera (Minecraft 1.20.1): eye position, or 4 blocks behind it in third person.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float yRot;

    public Vec3 m_90583_() { return position; }
    public float m_90590_() { return yRot; }
    /** Host: follows the entity for the camera type. */
    public void setup(Entity e, CameraType type) {
        yRot = e.m_146908_();
        Vec3 eye = e.m_146892_();
        // No block clipping here; Minecraft pulls the camera closer when blocks are in the way.
        position = type.m_90612_() ? eye : eye.m_82546_(e.m_20154_().m_82490_(4));
    }
}
