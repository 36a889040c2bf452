// Stand-in for Epic Fight's AnimationPlayer: the playing clip, its elapsed time and end flag.
package yesman.epicfight.api.animation;

import java.util.*;
import net.minecraft.world.entity.*;
import yesman.epicfight.api.animation.types.*;
import yesman.epicfight.api.asset.*;

public class AnimationPlayer {
    AssetAccessor<? extends StaticAnimation> animation;
    float elapsedTime, prevElapsedTime;
    boolean end = true;
    private final Set<Object> struck = new HashSet<>();

    void start(AssetAccessor<? extends StaticAnimation> next) {
        animation = next;
        elapsedTime = prevElapsedTime = 0.0F;
        end = false;
        struck.clear();
    }

    public AssetAccessor<? extends DynamicAnimation> getAnimation() { return animation; }

    public float getElapsedTime() { return elapsedTime; }

    public float getPrevElapsedTime() { return prevElapsedTime; }

    public boolean isEnd() { return end; }

    /** Host: true the first time this entity is struck in this phase of the clip. */
    public boolean firstHitInPhase(AttackAnimation.Phase phase, Entity entity) { return struck.add(List.of(phase, entity)); }
}
