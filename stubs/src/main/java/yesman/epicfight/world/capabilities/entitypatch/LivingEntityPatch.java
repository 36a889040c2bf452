// Stand-in for Epic Fight's LivingEntityPatch: animator, entity state, held item capabilities, hit reaction.
package yesman.epicfight.world.capabilities.entitypatch;

import org.slf4j.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraftforge.common.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.api.client.animation.*;
import yesman.epicfight.api.forgeevent.*;
import yesman.epicfight.api.model.*;
import yesman.epicfight.gameasset.*;
import yesman.epicfight.world.capabilities.*;
import yesman.epicfight.world.capabilities.item.*;
import yesman.epicfight.world.damagesource.*;

public class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    protected static final Logger LOG = LoggerFactory.getLogger("host");
    private Animator animator;

    public LivingEntityPatch(T original) { super(original); }

    public Animator getAnimator() {
        if (animator == null) {
            animator = isLogicalClient() ? new ClientAnimator(this) : new Animator(this);
            MinecraftForge.EVENT_BUS.post(new InitAnimatorEvent(this, animator));
        }
        return animator;
    }

    public ClientAnimator getClientAnimator() { return getAnimator() instanceof ClientAnimator c ? c : null; }

    public EntityState getEntityState() { return getAnimator().getEntityState(); }

    /**
     * This stub always gives the biped armature, unlike Epic Fight, where each entity patch
     * supplies its own armature.
     */
    public Armature getArmature() { return Armatures.BIPED.get(); }

    public CapabilityItem getHoldingItemCapability(InteractionHand hand) {
        return EpicFightCapabilities.getItemStackCapability(original.m_21120_(hand));
    }

    public boolean isOffhandItemValid() { return getHoldingItemCapability(InteractionHand.MAIN_HAND).checkOffhandValid(this); }

    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        // This stub only plays the clip on this side's animator, unlike Epic Fight, which also
        // sends it to the clients tracking the entity.
        getAnimator().playAnimation(animation, transitionTimeModifier);
    }

    public void playAnimationInClientSide(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        if (!isLogicalClient() || animation == null) return;
        LOG.info("animation started (client): {} on {}", animation.registryName(), original.hostName());
        getAnimator().playAnimation(animation, transitionTimeModifier);
    }

    /** Host: the attack damage of the hand that strikes. */
    public float getAttackDamage(InteractionHand hand) { return handValue(Attributes.f_22281_, 1.0, hand); }

    public float getAttackSpeed(InteractionHand hand) { return handValue(Attributes.f_22283_, 4.0, hand); }

    /** Host: the attribute for the main hand; for the off hand, base plus the off-hand item's additions. */
    private float handValue(Attribute attribute, double base, InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND) return (float) original.m_21133_(attribute);
        double v = base;
        for (AttributeModifier m : original.m_21206_().m_41638_(EquipmentSlot.MAINHAND).get(attribute))
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) v += m.m_22218_();
        return (float) v;
    }

    public void tick() { getAnimator().tick(); }

    /** Host: the stun of an Epic Fight hit that went through: logged, and the hit clip plays. */
    public void onHurtBy(EpicFightDamageSource source, float amount) {
        StunType stun = source.getStunType();
        LOG.info("stun {} on {} ({} from {})", stun, original.hostName(), amount, source.getAnimation());
        if (stun == StunType.SHORT) playAnimationSynchronized(Animations.BIPED_HIT_SHORT, 0.0F);
        else if (stun == StunType.LONG) playAnimationSynchronized(Animations.BIPED_HIT_LONG, 0.0F);
    }
}
