// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui (Forge): renders each overlay unless its Pre event is canceled.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui {
    /** Host: the scaled gui size of an 854x480 window. */
    public static final int WIDTH = 427, HEIGHT = 240;

    public ForgeGui(Minecraft minecraft) {}

    /** Gui.render: every overlay unless its Pre event is canceled. */
    public void m_280421_(GuiGraphics g, float partialTick) {
        for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay))) continue;
            overlay.overlay().render(this, g, partialTick, WIDTH, HEIGHT);
        }
    }
}
