// Stand-in for net.minecraft.client.Options (Minecraft 1.20.1): movement keys, hide-gui, camera type (third person here).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92085_ = key("key.forward"), f_92086_ = key("key.left"), f_92087_ = key("key.back"),
            f_92088_ = key("key.right"), f_92089_ = key("key.jump"), f_92090_ = key("key.sneak"), f_92091_ = key("key.sprint");
    public boolean f_92062_;
    /**
     * Starts in third person here; Minecraft's default is first person.
     */
    private CameraType cameraType = CameraType.THIRD_PERSON_BACK;

    public CameraType m_92176_() { return cameraType; }
    private static KeyMapping key(String name) { return new KeyMapping(name, null, null, 0, null); }
    public void m_92157_(CameraType t) { cameraType = t; }
}
