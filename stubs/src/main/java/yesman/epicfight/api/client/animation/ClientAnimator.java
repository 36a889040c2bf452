// Stand-in for Epic Fight's ClientAnimator: mirrors clips client side, holds living motions, gives a pose.
package yesman.epicfight.api.client.animation;

import java.util.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.api.utils.math.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public class ClientAnimator extends Animator {
    private final Map<LivingMotions, AssetAccessor<? extends StaticAnimation>> livingAnimations = new EnumMap<>(LivingMotions.class);

    public ClientAnimator(LivingEntityPatch<?> entitypatch) { super(entitypatch); }

    @Override protected boolean quiet() { return true; }

    public void addLivingAnimation(LivingMotions motion, AssetAccessor<? extends StaticAnimation> animation) { livingAnimations.put(motion, animation); }

    public AssetAccessor<? extends StaticAnimation> getLivingAnimation(LivingMotions motion, AssetAccessor<? extends StaticAnimation> defaultGetter) {
        return livingAnimations.getOrDefault(motion, defaultGetter);
    }

    public AssetAccessor<? extends StaticAnimation> getJumpAnimation() { return livingAnimations.get(LivingMotions.JUMP); }

    /**
     * Only both legs get a sine lift over the clip, peaking at 0.3 halfway through, whereas Epic
     * Fight builds the pose from its animation layers.
     */
    public Pose getPose(float partialTicks) {
        Pose pose = new Pose();
        AnimationPlayer p = getPlayerFor(null);
        float total = p.isEnd() ? 0.0F : p.getAnimation().get().getTotalTime();
        if (total > 0.0F) {
            OpenMatrix4f lift = OpenMatrix4f.createTranslation(0.0F, (float) (0.3 * Math.sin(Math.PI * Math.min(1.0F, p.getElapsedTime() / total))), 0.0F);
            pose.putJointData("Leg_R", lift);
            pose.putJointData("Leg_L", lift);
        }
        return pose;
    }
}
