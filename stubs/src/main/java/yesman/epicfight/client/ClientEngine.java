// Stand-in for Epic Fight's ClientEngine: the client player's patch, battle mode, the render engine.
package yesman.epicfight.client;

import net.minecraft.client.*;
import yesman.epicfight.client.events.engine.*;
import yesman.epicfight.client.world.capabilites.entitypatch.player.*;
import yesman.epicfight.world.capabilities.*;

public class ClientEngine {
    private static final ClientEngine INSTANCE = new ClientEngine();
    public final RenderEngine renderEngine = new RenderEngine();

    public static ClientEngine getInstance() { return INSTANCE; }

    public LocalPlayerPatch getPlayerPatch() {
        return EpicFightCapabilities.getEntityPatch(Minecraft.m_91087_().f_91074_, LocalPlayerPatch.class);
    }

    public boolean isBattleMode() {
        LocalPlayerPatch patch = getPlayerPatch();
        return patch != null && patch.isBattleMode();
    }
}
