// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.20.1).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static float alpha = 1;
    /**
     * Blend calls do nothing here; Minecraft changes the GL blend state.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void setShaderColor(float r, float g, float b, float a) { alpha = a; }
    /** Host: the shader colour's alpha. */
    public static float shaderAlpha() { return alpha; }
}
