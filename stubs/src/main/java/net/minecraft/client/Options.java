// Stand-in for net.minecraft.client.Options (Minecraft 1.20.1): movement keys, hide-gui, camera type (third person here).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92085_ = key("key.forward", 87),
            f_92086_ = key("key.left", 65),
            f_92087_ = key("key.back", 83),
            f_92088_ = key("key.right", 68),
            f_92089_ = key("key.jump", 32),
            f_92090_ = key("key.sneak", 340),
            f_92091_ = key("key.sprint", 341);
    public boolean f_92062_;
    private CameraType cameraType = CameraType.THIRD_PERSON_BACK;

    public CameraType m_92176_() { return cameraType; }
    private static KeyMapping key(String name, int code) { return new KeyMapping(name, code, "key.categories.movement"); }
    public void m_92157_(CameraType t) { cameraType = t; }
}
