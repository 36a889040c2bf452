// Stand-in for Epic Fight's dodge skill (step/roll): plays the roll for its stamina.
package yesman.epicfight.skill.dodge;

import net.minecraft.network.FriendlyByteBuf;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.skill.*;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class DodgeSkill extends Skill {
    public DodgeSkill(SkillBuilder<? extends DodgeSkill> builder) { super(builder); }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        ServerPlayerPatch patch = container.getServerExecutor();
        if (patch.consumeForSkill(this, getResourceType())) patch.playAnimationSynchronized(Animations.BIPED_ROLL, 0.0F);
    }
}
