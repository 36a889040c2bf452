// Stand-in for Epic Fight's ActionAnimation: a locking clip that moves its entity along its facing.
package yesman.epicfight.api.animation.types;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.animation.property.AnimationProperty.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.api.model.*;
import yesman.epicfight.world.capabilities.entitypatch.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;

public class ActionAnimation extends StaticAnimation {
    public ActionAnimation(float transitionTime, AnimationAccessor<? extends ActionAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(transitionTime, false, accessor, armature);
        newTimePair(0.0F, Float.MAX_VALUE).addState(EntityState.MOVEMENT_LOCKED, true).addState(EntityState.TURNING_LOCKED, true)
                .addState(EntityState.CAN_BASIC_ATTACK, false).addState(EntityState.CAN_SKILL_EXECUTION, false).addState(EntityState.INACTION, true);
    }

    @Override
    public void begin(LivingEntityPatch<?> patch) {
        super.begin(patch);
        if (patch instanceof ServerPlayerPatch sp) sp.onActionBegin(this, getProperty(ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER).orElse(true));
    }

    @Override
    public void tick(LivingEntityPatch<?> patch, AnimationPlayer player, float prev, float elapsed) {
        super.tick(patch, player, prev, elapsed);
        move(patch, prev, elapsed);
    }

    /** Host: forward root displacement (blocks) reached at the given time; no keyframes here. */
    protected double rootDistance(float time) { return 0.0; }

    protected void move(LivingEntityPatch<?> patch, float prev, float elapsed) {
        LivingEntity entity = patch.getOriginal();
        double d = rootDistance(elapsed) - rootDistance(prev), yaw = Math.toRadians(entity.m_146908_());
        if ((patch.isLogicalClient() || !(entity instanceof Player)) && d != 0.0) entity.m_6478_(MoverType.SELF, new Vec3(-Math.sin(yaw) * d, 0.0, Math.cos(yaw) * d));
    }
}
