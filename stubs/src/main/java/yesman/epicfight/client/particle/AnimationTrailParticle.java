// Stand-in for Epic Fight's AnimationTrailParticle: a clip's trail; the blade sweeps 180 degrees around its owner.
package yesman.epicfight.client.particle;

import java.util.*;
import org.slf4j.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.api.client.animation.property.*;
import yesman.epicfight.client.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public class AnimationTrailParticle extends AbstractTrailParticle {
    private static final Logger LOG = LoggerFactory.getLogger("host");
    private final AssetAccessor<? extends StaticAnimation> animation;

    public AnimationTrailParticle(ClientLevel level, LivingEntityPatch<?> owner, AssetAccessor<? extends StaticAnimation> animation, TrailInfo trailInfo) {
        super(level, owner, trailInfo);
        this.animation = animation;
    }

    /** Host: the clip's trail (unset fields from the held item's renderer, then the default) into the particle engine. */
    public static void spawn(LivingEntityPatch<?> owner, AssetAccessor<? extends StaticAnimation> animation, TrailInfo info) {
        Minecraft mc = Minecraft.m_91087_();
        InteractionHand hand = info.hand() == null ? InteractionHand.MAIN_HAND : info.hand();
        TrailInfo skin = ClientEngine.getInstance().renderEngine.getItemRenderer(owner.getOriginal().m_21120_(hand)).trailInfo();
        TrailInfo full = info.overwrite(skin).overwrite(TrailInfo.PREVIEWER_DEFAULT_TRAIL);
        mc.f_91061_.m_107344_(new AnimationTrailParticle(mc.f_91073_, owner, animation, full));
        LOG.info("trail spawned: {} {} {}-{}", animation.registryName(), full.joint(), full.startTime(), full.endTime());
    }

    /**
     * Blade points here come from a half-turn sweep about a point 1.2 above the feet, using only
     * the lengths of start and end, whereas Epic Fight takes them from the trail joint's animated
     * pose.
     */
    @Override
    protected boolean collectPositions(List<Vec3> starts, List<Vec3> ends) {
        LivingEntity entity = (LivingEntity) owner.getOriginal();
        AnimationPlayer player = ((LivingEntityPatch<?>) owner).getAnimator().getPlayerFor(null);
        if (!entity.m_6084_() || player.getAnimation() != animation || player.isEnd() || player.getPrevElapsedTime() > trailInfo.endTime()) return false;
        float from = Math.max(player.getPrevElapsedTime(), trailInfo.startTime()), to = Math.min(player.getElapsedTime(), trailInfo.endTime());
        if (to < trailInfo.startTime()) return true;
        int n = Math.max(1, trailInfo.interpolateCount());
        float span = Math.max(1.0E-4F, trailInfo.endTime() - trailInfo.startTime());
        double yaw = Math.toRadians(entity.m_146908_()), mirror = trailInfo.hand() == InteractionHand.OFF_HAND ? -1.0 : 1.0;
        Vec3 shoulder = entity.m_20182_().m_82520_(0.0, 1.2, 0.0);
        for (int i = 1; i <= n; i++) {
            double swing = mirror * Math.PI * (((from + (to - from) * i / n) - trailInfo.startTime()) / span - 0.5);
            Vec3 dir = new Vec3(-Math.sin(yaw + swing), 0.0, Math.cos(yaw + swing));
            starts.add(shoulder.m_82549_(dir.m_82490_(trailInfo.start().m_82553_())));
            ends.add(shoulder.m_82549_(dir.m_82490_(trailInfo.end().m_82553_())));
        }
        return true;
    }
}
