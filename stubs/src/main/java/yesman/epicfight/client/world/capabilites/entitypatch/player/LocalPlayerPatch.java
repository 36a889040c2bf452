// Stand-in for Epic Fight's LocalPlayerPatch: the client player's patch (client animator).
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import net.minecraft.client.*;
import net.minecraft.client.player.*;
import yesman.epicfight.world.capabilities.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;

public class LocalPlayerPatch extends PlayerPatch<LocalPlayer> {
    public LocalPlayerPatch(LocalPlayer original) { super(original); }

    @Override
    protected PlayerPatch<?> twin() {
        return EpicFightCapabilities.getEntityPatch(Minecraft.m_91087_().serverPlayer(), ServerPlayerPatch.class);
    }
}
