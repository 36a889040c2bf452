// Stand-in for Epic Fight's ClientAnimationProperties: client-only clip properties.
package yesman.epicfight.api.client.animation.property;

import java.util.*;
import yesman.epicfight.api.animation.property.AnimationProperty.*;

public class ClientAnimationProperties {
    public static final StaticAnimationProperty<List<TrailInfo>> TRAIL_EFFECT = new StaticAnimationProperty<>();
}
