// Stand-in for Epic Fight's ServerPlayerPatch: clips played here are mirrored on the player's client.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.client.*;
import net.minecraft.client.player.*;
import net.minecraft.server.level.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.client.world.capabilites.entitypatch.player.*;
import yesman.epicfight.skill.*;
import yesman.epicfight.world.capabilities.*;
import yesman.epicfight.world.entity.eventlistener.*;

public class ServerPlayerPatch extends PlayerPatch<ServerPlayer> {
    public ServerPlayerPatch(ServerPlayer original) { super(original); }

    @Override
    protected PlayerPatch<?> twin() {
        LocalPlayer lp = Minecraft.m_91087_().f_91074_;
        return lp != null && lp.m_20148_().equals(original.m_20148_()) ? EpicFightCapabilities.getEntityPatch(lp, LocalPlayerPatch.class) : null;
    }

    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        super.playAnimationSynchronized(animation, transitionTimeModifier);
        // This stub copies the clip only to the same player's patch on the local client, found
        // through twin(). Epic Fight sends a packet to the clients instead.
        PlayerPatch<?> client = twin();
        if (client != null) client.getAnimator().playAnimation(animation, transitionTimeModifier);
    }

    /** Host: an action clip began here; the combo counter resets unless the clip keeps it. */
    public void onActionBegin(ActionAnimation animation, boolean resetCombo) {
        SkillContainer basic = getSkill(SkillSlots.BASIC_ATTACK);
        if (resetCombo && basic.getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get()) > 0) {
            BasicAttack.setComboCounterWithEvent(ComboCounterHandleEvent.Causal.ANOTHER_ACTION_ANIMATION, this, basic, animation.getAccessor(), 0);
        }
    }
}
