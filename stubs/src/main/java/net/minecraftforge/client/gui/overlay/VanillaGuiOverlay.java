// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (Forge): drawn by the host's frame, not here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    PLAYER_HEALTH("player_health");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), (gui, g, pt, w, h) -> {});
    }

    public ResourceLocation id() { return type.id(); }
    public NamedGuiOverlay type() { return type; }
}
