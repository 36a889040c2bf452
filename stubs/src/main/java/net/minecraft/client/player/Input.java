// Stand-in for net.minecraft.client.player.Input / KeyboardInput (Minecraft 1.20.1): impulses from the key states.
package net.minecraft.client.player;

import net.minecraft.client.*;

public class Input {
    public float f_108566_, f_108567_;
    public boolean f_108568_, f_108569_, f_108570_, f_108571_, f_108572_, f_108573_;

    public boolean m_108577_() { return f_108567_ > 1.0E-5F; }
    /** KeyboardInput.tick: up/down/left/right, jump and sneak keys; sneaking scales the impulses. */
    public void tick(boolean slow, float sneakFactor) {
        Options o = Minecraft.m_91087_().f_91066_;
        f_108568_ = o.f_92085_.m_90857_();
        f_108569_ = o.f_92087_.m_90857_();
        f_108570_ = o.f_92086_.m_90857_();
        f_108571_ = o.f_92088_.m_90857_();
        f_108567_ = f_108568_ == f_108569_ ? 0 : f_108568_ ? 1 : -1;
        f_108566_ = f_108570_ == f_108571_ ? 0 : f_108570_ ? 1 : -1;
        f_108572_ = o.f_92089_.m_90857_();
        f_108573_ = o.f_92090_.m_90857_();
        if (slow) { f_108566_ *= sneakFactor; f_108567_ *= sneakFactor; }
    }
}
