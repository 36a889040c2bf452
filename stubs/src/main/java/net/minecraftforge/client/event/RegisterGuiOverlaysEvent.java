// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent (Forge): ids are namespaced by the active mod.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<NamedGuiOverlay> overlays = ForgeGui.OVERLAYS;

    /**
     * Neither register method rejects an id that is already registered, whereas Forge refuses a
     * duplicate overlay id.
     */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        for (int i = 0; i < overlays.size(); i++) if (overlays.get(i).id().equals(other)) { overlays.add(i + 1, named(id, overlay)); return; }
        throw new IllegalArgumentException("no overlay " + other);
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) { overlays.add(named(id, overlay)); }

    private static NamedGuiOverlay named(String id, IGuiOverlay overlay) {
        return new NamedGuiOverlay(new ResourceLocation(FMLJavaModLoadingContext.get().modId(), id), overlay);
    }
}
