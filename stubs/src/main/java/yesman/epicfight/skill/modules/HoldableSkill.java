// Stand-in for Epic Fight's HoldableSkill: a skill held down (key press) and released.
package yesman.epicfight.skill.modules;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import yesman.epicfight.network.server.SPSkillExecutionFeedback;
import yesman.epicfight.skill.*;

public interface HoldableSkill {
    default void startHolding(SkillContainer container) {}

    default void holdTick(SkillContainer container) {}

    default void onStopHolding(SkillContainer container, SPSkillExecutionFeedback feedbackPacket) {}

    @OnlyIn(Dist.CLIENT)
    KeyMapping getKeyMapping();
}
