// Stand-in for Epic Fight's GuardSkill: a held guard that blocks hits from the front and plays the guard motion.
package yesman.epicfight.skill.guard;

import org.slf4j.*;
import net.minecraft.client.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraftforge.event.entity.living.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.client.input.*;
import yesman.epicfight.gameasset.*;
import yesman.epicfight.skill.*;
import yesman.epicfight.skill.modules.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;
import yesman.epicfight.world.capabilities.item.*;

public class GuardSkill extends Skill implements HoldableSkill {
    private static final Logger LOG = LoggerFactory.getLogger("host");

    public enum BlockType { GUARD_BREAK, GUARD }

    public GuardSkill(SkillBuilder<? extends GuardSkill> builder) { super(builder); }

    @Override public KeyMapping getKeyMapping() { return EpicFightKeyMappings.GUARD; }

    protected AnimationAccessor<? extends StaticAnimation> getGuardMotion(SkillContainer container, PlayerPatch<?> playerpatch, CapabilityItem itemCapability, BlockType blockType) {
        return blockType == BlockType.GUARD_BREAK ? Animations.BIPED_HIT_LONG : Animations.SWORD_GUARD_HIT;
    }

    /** Host: a hit on the guarding player. Blocks it when the attacker is in front: 2 stamina, else the guard breaks. */
    public boolean guard(SkillContainer container, LivingHurtEvent event) {
        ServerPlayerPatch patch = container.getServerExecutor();
        Player player = patch.getOriginal();
        Entity attacker = event.getSource().m_7639_();
        if (attacker != null && attacker.m_20182_().m_82546_(player.m_20182_()).m_82526_(player.m_20154_()) < 0.0) return false;
        // This stub charges a fixed 2 stamina; Epic Fight scales the guard cost with the blocked
        // damage.
        BlockType type = patch.consumeForSkill(this, Resource.STAMINA, 2.0F) ? BlockType.GUARD : BlockType.GUARD_BREAK;
        AnimationAccessor<? extends StaticAnimation> motion = getGuardMotion(container, patch, patch.getHoldingItemCapability(InteractionHand.MAIN_HAND), type);
        LOG.info("guard {} against {} with {}", type, event.getAmount(), motion);
        if (motion != null) patch.playAnimationSynchronized(motion, 0.0F);
        return type != BlockType.GUARD_BREAK;
    }
}
