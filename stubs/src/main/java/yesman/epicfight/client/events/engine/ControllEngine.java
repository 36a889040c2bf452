// Stand-in for Epic Fight's ControllEngine: the client's combat inputs, sent to the server player's skill slots.
package yesman.epicfight.client.events.engine;

import org.slf4j.*;
import net.minecraft.client.Minecraft;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.skill.*;
import yesman.epicfight.skill.modules.HoldableSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class ControllEngine {
    private static final Logger LOG = LoggerFactory.getLogger("host");

    private static ServerPlayerPatch server() {
        return ClientEngine.getInstance().isBattleMode() ? EpicFightCapabilities.getEntityPatch(Minecraft.m_91087_().serverPlayer(), ServerPlayerPatch.class) : null;
    }

    public static void attack() {
        ServerPlayerPatch patch = server();
        if (patch != null && !patch.isHoldingAny()) patch.getSkill(SkillSlots.BASIC_ATTACK).requestExecute();
    }

    public static void dodge() {
        ServerPlayerPatch patch = server();
        if (patch != null) patch.getSkill(SkillSlots.DODGE).requestExecute();
    }

    public static void guard(boolean on) { hold(SkillSlots.GUARD, on); }

    public static void holdInnate() { hold(SkillSlots.WEAPON_INNATE, true); }

    public static void releaseInnate() { hold(SkillSlots.WEAPON_INNATE, false); }

    private static void hold(SkillSlots slot, boolean press) {
        ServerPlayerPatch patch = server();
        if (patch == null) return;
        SkillContainer container = patch.getSkill(slot);
        if (!press) {
            HoldableSkill held = patch.getHoldingSkill();
            if (held == null || held != container.getSkill()) return;
            patch.setHolding(null);
            LOG.info("skill released: {}", container.getSkill());
            held.onStopHolding(container);
        } else if (container.getSkill() instanceof HoldableSkill holdable) {
            if (patch.isHoldingAny() || !container.getSkill().isExecutableState(patch)) return;
            patch.setHolding(slot);
            LOG.info("skill held: {}", container.getSkill());
            holdable.startHolding(container);
        } else {
            container.requestExecute();
        }
    }
}
