// Stand-in for Epic Fight's EpicFightDamageSource: an attack clip's hit, carrying its stun.
package yesman.epicfight.world.damagesource;

import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.api.animation.types.*;

/**
 * Holds a hit's attacker, stun type and animation, of which only the stun type can change later.
 */
public class EpicFightDamageSource extends DamageSource {
    private final AnimationAccessor<? extends StaticAnimation> animation;
    private StunType stunType;

    public EpicFightDamageSource(LivingEntity attacker, StunType stunType, AnimationAccessor<? extends StaticAnimation> animation) {
        super(attacker);
        this.stunType = stunType;
        this.animation = animation;
    }

    public StunType getStunType() { return stunType; }

    public void setStunType(StunType stunType) { this.stunType = stunType; }

    public AnimationAccessor<? extends StaticAnimation> getAnimation() { return animation; }
}
