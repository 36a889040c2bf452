// Stand-in for Epic Fight's own Animations: hit, guard and roll clips and the default weapon combos.
package yesman.epicfight.gameasset;

import java.util.*;
import net.minecraft.world.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.types.*;

public class Animations {
    public static AnimationAccessor<ActionAnimation> BIPED_HIT_SHORT, BIPED_HIT_LONG, SWORD_GUARD_HIT;
    public static AnimationAccessor<DodgeAnimation> BIPED_ROLL_FORWARD;
    public static final Map<String, List<AnimationAccessor<? extends AttackAnimation>>> COMBOS = new HashMap<>();

    public static void registerAnimations(AnimationManager.AnimationRegistryEvent event) {
        event.newBuilder("epicfight", b -> {
            BIPED_HIT_SHORT = b.nextAccessor("biped/combat/hit_short", a -> timed(new ActionAnimation(0.05F, a, Armatures.BIPED), 0.4F));
            BIPED_HIT_LONG = b.nextAccessor("biped/combat/hit_long", a -> timed(new ActionAnimation(0.05F, a, Armatures.BIPED), 0.8F));
            SWORD_GUARD_HIT = b.nextAccessor("biped/skill/guard_sword_hit", a -> timed(new ActionAnimation(0.05F, a, Armatures.BIPED), 0.4F));
            BIPED_ROLL_FORWARD = b.nextAccessor("biped/skill/roll_forward", a -> timed(new DodgeAnimation(0.1F, a, Armatures.BIPED), 0.6F));
            // In this stub, each weapon gets the same four moves with one shared phase timing,
            // unlike Epic Fight, where each weapon has its own move list and timings.
            for (String weapon : new String[] {"sword", "greatsword", "tachi", "uchigatana"}) {
                List<AnimationAccessor<? extends AttackAnimation>> combo = new ArrayList<>();
                for (String move : new String[] {"auto1", "auto2", "dash", "airslash"})
                    combo.add(b.<BasicAttackAnimation>nextAccessor("biped/combat/" + weapon + "_" + move, a -> new BasicAttackAnimation(0.1F, a, Armatures.BIPED,
                            new AttackAnimation.Phase(0.0F, 0.15F, 0.3F, 0.45F, 0.6F, 0.7F, InteractionHand.MAIN_HAND, Armatures.BIPED.get().toolR, null))));
                COMBOS.put(weapon, combo);
            }
        });
    }

    private static <A extends StaticAnimation> A timed(A anim, float totalTime) {
        anim.setTotalTime(totalTime);
        return anim;
    }
}
