// Stand-in for Epic Fight's BasicAttack: the combo counter walks the held item's auto attacks; dash and air swings.
package yesman.epicfight.skill;

import java.util.*;
import org.slf4j.*;
import net.minecraft.network.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;
import yesman.epicfight.world.capabilities.item.*;
import yesman.epicfight.world.entity.eventlistener.*;

public class BasicAttack extends Skill {
    private static final Logger LOG = LoggerFactory.getLogger("host");
    private float dashAttackConsumption = 3.0F, airAttackConsumption = 2.0F;

    public static SkillBuilder<BasicAttack> createBasicAttackBuilder() {
        return new SkillBuilder<BasicAttack>().setResource(Resource.STAMINA);
    }

    public BasicAttack(SkillBuilder<? extends BasicAttack> builder) { super(builder); }

    @Override
    public boolean isExecutableState(PlayerPatch<?> executor) { return executor.getEntityState().canBasicAttack(); }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        ServerPlayerPatch executor = container.getServerExecutor();
        ServerPlayer player = executor.getOriginal();
        CapabilityItem cap = executor.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        List<AnimationAccessor<? extends AttackAnimation>> combo = cap.getAutoAttackMotion(executor);
        if (combo == null || combo.size() < 3) return;
        int size = combo.size(), counter = container.getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get());
        boolean dash = player.m_20142_(), air = !player.m_20096_() && !player.m_20069_() && player.m_20184_().m_7098_() > -0.05D;
        if (dash) {
            counter = size - 2;
            executor.consumeForSkill(this, Resource.STAMINA, executor.getModifiedStaminaConsume(dashAttackConsumption));
        } else if (air) {
            counter = size - 1;
            executor.consumeForSkill(this, Resource.STAMINA, executor.getModifiedStaminaConsume(airAttackConsumption));
        } else {
            counter %= size - 2;
        }
        AnimationAccessor<? extends AttackAnimation> motion = combo.get(counter);
        setComboCounterWithEvent(ComboCounterHandleEvent.Causal.ANOTHER_ACTION_ANIMATION, executor, container, motion, dash || air ? 0 : counter + 1);
        executor.playAnimationSynchronized(motion, 0.0F);
    }

    /** The combo clock itself is the mod's (ComboExpiryMixin replaces this on the server). */
    @Override
    public void updateContainer(SkillContainer container) {}

    public static void setComboCounterWithEvent(ComboCounterHandleEvent.Causal causal, ServerPlayerPatch playerpatch, SkillContainer container,
                                                AnimationAccessor<? extends StaticAnimation> causalAnimation, int value) {
        int prev = container.getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get());
        // This stub stores the value as given and only logs. Epic Fight first fires a
        // ComboCounterHandleEvent, whose listeners can change the value that gets stored.
        container.getDataManager().setData(SkillDataKeys.COMBO_COUNTER.get(), value);
        if (value != prev + 1) LOG.info("combo counter {} -> {} ({})", prev, value, causal);
    }
}
