// Stand-in for net.minecraft.client.player.Input / KeyboardInput (Minecraft 1.20.1): impulses from the key states.
package net.minecraft.client.player;

import net.minecraft.client.*;

public class Input {
    public float f_108566_, f_108567_;
    public boolean f_108572_;

    public boolean m_108577_() { return f_108567_ > 1.0E-5F; }
    private static float axis(KeyMapping plus, KeyMapping minus) { return (plus.m_90857_() ? 1 : 0) - (minus.m_90857_() ? 1 : 0); }
    /** KeyboardInput.tick; sneaking scales the impulses. */
    public void tick(boolean slow, float sneakFactor) {
        // Sets no shift-key or per-direction flags, unlike vanilla's KeyboardInput.
        Options o = Minecraft.m_91087_().f_91066_;
        f_108567_ = axis(o.f_92085_, o.f_92087_);
        f_108566_ = axis(o.f_92086_, o.f_92088_);
        f_108572_ = o.f_92089_.m_90857_();
        if (slow) { f_108566_ *= sneakFactor; f_108567_ *= sneakFactor; }
    }
}
