// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (Forge).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    PLAYER_HEALTH;

    public ResourceLocation id() { return new ResourceLocation("minecraft", "player_health"); }
}
