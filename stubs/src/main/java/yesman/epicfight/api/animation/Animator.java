// Stand-in for Epic Fight's (server) Animator: one player advancing its clip by play speed each tick.
package yesman.epicfight.api.animation;

import java.util.*;
import org.slf4j.*;
import yesman.epicfight.api.animation.property.AnimationProperty.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public class Animator {
    protected static final Logger LOG = LoggerFactory.getLogger("host");
    protected final LivingEntityPatch<?> entitypatch;
    protected final AnimationPlayer player = new AnimationPlayer();
    private final AnimationVariables variables = new AnimationVariables();

    public Animator(LivingEntityPatch<?> entitypatch) { this.entitypatch = entitypatch; }

    /**
     * This stub ignores transitionTimeModifier and starts the clip at once, while Epic Fight uses
     * it to time the transition into the clip.
     */
    public void playAnimation(AssetAccessor<? extends StaticAnimation> nextAnimation, float transitionTimeModifier) {
        StaticAnimation next = nextAnimation == null ? null : nextAnimation.get();
        if (next == null) return;
        player.start(nextAnimation);
        if (!quiet()) LOG.info("animation started: {} on {} (speed {})", nextAnimation.registryName(), entitypatch.getOriginal().hostName(), next.getPlaySpeed(entitypatch, next));
        next.begin(entitypatch);
    }

    /** Host: the client animator mirrors the server's clips without logging them again. */
    protected boolean quiet() { return false; }

    public void tick() {
        AnimationPlayer p = player;
        if (p.end) return;
        AssetAccessor<? extends StaticAnimation> playing = p.animation;
        StaticAnimation anim = playing.get();
        float speed = anim.getPlaySpeed(entitypatch, anim), total = anim.getTotalTime();
        PlaybackSpeedModifier modifier = anim.getProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER).orElse(null);
        if (modifier != null) speed = modifier.modify(anim, entitypatch, speed, p.prevElapsedTime, p.elapsedTime);
        p.prevElapsedTime = p.elapsedTime;
        p.elapsedTime += 0.05F * speed;
        if (anim.isRepeat() && total > 0.0F && p.elapsedTime >= total) {
            p.elapsedTime -= total;
            p.prevElapsedTime = 0.0F;
        } else if (!anim.isRepeat() && p.elapsedTime > total) {
            p.elapsedTime = total;
        }
        anim.tick(entitypatch, p, p.prevElapsedTime, p.elapsedTime);
        if (p.animation != playing || p.end || anim.isRepeat() || p.elapsedTime < total) return;
        p.end = true;
        if (!quiet()) LOG.info("animation ended: {} on {}", playing.registryName(), entitypatch.getOriginal().hostName());
    }

    public Optional<AnimationPlayer> getPlayer(AssetAccessor<?> playingAnimation) {
        AssetAccessor<?> a = player.animation;
        return a != null && playingAnimation != null && a.get() == playingAnimation.get() ? Optional.of(player) : Optional.empty();
    }

    public AnimationPlayer getPlayerFor(AssetAccessor<?> playingAnimation) { return player; }

    public EntityState getEntityState() { return player.end ? EntityState.DEFAULT_STATE : player.animation.get().getState(player.elapsedTime); }

    public AnimationVariables getVariables() { return variables; }
}
