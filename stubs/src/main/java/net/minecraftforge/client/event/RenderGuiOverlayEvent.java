// Stand-in for net.minecraftforge.client.event.RenderGuiOverlayEvent (Forge).
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent extends Event {
    public static class Pre extends RenderGuiOverlayEvent {
        private final NamedGuiOverlay overlay;

        public Pre(NamedGuiOverlay overlay) { this.overlay = overlay; }
        public NamedGuiOverlay getOverlay() { return overlay; }
    }
}
