// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft 1.20.1).
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final List<String> blits = new ArrayList<>();

    public void m_280218_(ResourceLocation tex, int x, int y, int u, int v, int w, int h) {
        // Records a text line instead of drawing a textured quad.
        blits.add(String.format(Locale.ROOT, "%s %d,%d uv %d,%d %dx%d alpha %.2f", tex, x, y, u, v, w, h, RenderSystem.shaderAlpha()));
    }
    /** Host: one line per blit: texture, position, uv, size, shader alpha. */
    public List<String> blits() { return blits; }
}
