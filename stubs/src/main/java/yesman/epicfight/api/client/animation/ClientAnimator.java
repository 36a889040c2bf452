// Stand-in for Epic Fight's ClientAnimator: mirrors clips client side, holds living motions, gives a pose.
package yesman.epicfight.api.client.animation;

import java.util.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ClientAnimator extends Animator {
    private final Map<LivingMotions, AssetAccessor<? extends StaticAnimation>> livingAnimations = new EnumMap<>(LivingMotions.class);

    public ClientAnimator(LivingEntityPatch<?> entitypatch) { super(entitypatch); }

    @Override protected boolean quiet() { return true; }

    public void addLivingAnimation(LivingMotions motion, AssetAccessor<? extends StaticAnimation> animation) { livingAnimations.put(motion, animation); }

    public AssetAccessor<? extends StaticAnimation> getLivingAnimation(LivingMotions motion, AssetAccessor<? extends StaticAnimation> defaultGetter) {
        return livingAnimations.getOrDefault(motion, defaultGetter);
    }

    public AssetAccessor<? extends StaticAnimation> getJumpAnimation() { return livingAnimations.get(LivingMotions.JUMP); }

    public Pose getPose(float partialTicks) {
        Pose pose = new Pose();
        AnimationPlayer p = getPlayerFor(null);
        DynamicAnimation anim = p.getAnimation() == null ? null : p.getAnimation().get();
        if (anim != null && !p.isEnd() && anim.getTotalTime() > 0.0F) {
            float lift = (float) (0.3 * Math.sin(Math.PI * Math.min(1.0F, p.getElapsedTime() / anim.getTotalTime())));
            pose.putJointData("Leg_R", OpenMatrix4f.createTranslation(0.0F, lift, 0.0F));
            pose.putJointData("Leg_L", OpenMatrix4f.createTranslation(0.0F, lift, 0.0F));
        }
        return pose;
    }
}
