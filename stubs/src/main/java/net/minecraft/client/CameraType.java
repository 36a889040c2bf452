// Stand-in for net.minecraft.client.CameraType (Minecraft 1.20.1).
package net.minecraft.client;

public enum CameraType {
    /**
     * There is no THIRD_PERSON_FRONT here, unlike Minecraft.
     */
    FIRST_PERSON, THIRD_PERSON_BACK;
    public boolean m_90612_() { return this == FIRST_PERSON; }
}
