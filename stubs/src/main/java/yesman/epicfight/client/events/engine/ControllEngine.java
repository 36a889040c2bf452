// Stand-in for Epic Fight's ControllEngine: the client's combat inputs, sent to the server player's skill slots.
package yesman.epicfight.client.events.engine;

import org.slf4j.*;
import net.minecraft.client.*;
import yesman.epicfight.client.*;
import yesman.epicfight.network.server.*;
import yesman.epicfight.skill.*;
import yesman.epicfight.skill.modules.*;
import yesman.epicfight.world.capabilities.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;

public class ControllEngine {
    private static final Logger LOG = LoggerFactory.getLogger("host");

    /**
     * In this stub, inputs act directly on the server player's patch and only in battle mode,
     * whereas Epic Fight's ControllEngine reads key presses on the client and sends skill requests
     * to the server as packets.
     */
    private static ServerPlayerPatch server() {
        return ClientEngine.getInstance().isBattleMode() ? EpicFightCapabilities.getEntityPatch(Minecraft.m_91087_().serverPlayer(), ServerPlayerPatch.class) : null;
    }

    /** Host: the typed combat inputs, pressed for the server player. */
    public static void attack() {
        ServerPlayerPatch patch = server();
        if (patch != null && !patch.isHoldingAny()) patch.getSkill(SkillSlots.BASIC_ATTACK).requestExecute();
    }

    public static void dodge() { hold(SkillSlots.DODGE, true); }

    public static void guard(boolean on) { hold(SkillSlots.GUARD, on); }

    public static void holdInnate() { hold(SkillSlots.WEAPON_INNATE, true); }

    public static void releaseInnate() { hold(SkillSlots.WEAPON_INNATE, false); }

    private static void hold(SkillSlots slot, boolean press) {
        ServerPlayerPatch patch = server();
        if (patch == null) return;
        SkillContainer container = patch.getSkill(slot);
        Skill skill = container.getSkill();
        if (!press) {
            if (skill == null || patch.getHoldingSkill() != skill) return;
            patch.setHolding(null);
            LOG.info("skill released: {}", skill);
            ((HoldableSkill) skill).onStopHolding(container, new SPSkillExecutionFeedback());
        } else if (skill instanceof HoldableSkill holdable) {
            if (patch.isHoldingAny() || !skill.isExecutableState(patch)) return;
            patch.setHolding(slot);
            LOG.info("skill held: {}", skill);
            holdable.startHolding(container);
        } else {
            container.requestExecute();
        }
    }
}
