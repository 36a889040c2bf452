// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui (Forge): renders each overlay unless its Pre event is canceled.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui {
    /** Host: the overlays in drawing order (vanilla ones draw nothing here), filled by RegisterGuiOverlaysEvent. */
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>(List.of(new NamedGuiOverlay(VanillaGuiOverlay.PLAYER_HEALTH.id(), (gui, g, pt, w, h) -> {})));

    public ForgeGui(Minecraft minecraft) {}

    /** Gui.render at the scaled size of an 854x480 window. */
    public void m_280421_(GuiGraphics g, float partialTick) {
        for (NamedGuiOverlay overlay : OVERLAYS)
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay))) overlay.overlay().render(this, g, partialTick, 427, 240);
    }
}
