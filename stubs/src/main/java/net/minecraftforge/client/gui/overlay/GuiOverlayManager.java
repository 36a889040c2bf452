// Stand-in for net.minecraftforge.client.gui.overlay.GuiOverlayManager (Forge): the overlays in drawing order.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

public final class GuiOverlayManager {
    /** Host: filled by RegisterGuiOverlaysEvent. */
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    static {
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) OVERLAYS.add(v.type());
    }

    public static List<NamedGuiOverlay> getOverlays() { return List.copyOf(OVERLAYS); }
}
