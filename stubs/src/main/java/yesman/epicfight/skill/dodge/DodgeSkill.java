// Stand-in for Epic Fight's dodge skill (step/roll): plays the roll for its stamina.
package yesman.epicfight.skill.dodge;

import net.minecraft.network.*;
import yesman.epicfight.gameasset.*;
import yesman.epicfight.skill.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;

public class DodgeSkill extends Skill {
    public DodgeSkill(SkillBuilder<? extends DodgeSkill> builder) { super(builder); }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        ServerPlayerPatch patch = container.getServerExecutor();
        if (patch.consumeForSkill(this, getResourceType())) patch.playAnimationSynchronized(Animations.BIPED_ROLL_FORWARD, 0.0F);
    }
}
