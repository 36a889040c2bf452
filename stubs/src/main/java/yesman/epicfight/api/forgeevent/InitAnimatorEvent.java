// Stand-in for Epic Fight's InitAnimatorEvent: posted on the Forge bus when a patch's animator is made.
package yesman.epicfight.api.forgeevent;

import net.minecraftforge.eventbus.api.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public class InitAnimatorEvent extends Event {
    private final LivingEntityPatch<?> entitypatch;
    private final Animator animator;

    public InitAnimatorEvent(LivingEntityPatch<?> entitypatch, Animator animator) { this.entitypatch = entitypatch; this.animator = animator; }

    public LivingEntityPatch<?> getEntityPatch() { return entitypatch; }

    public Animator getAnimator() { return animator; }
}
