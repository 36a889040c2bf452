// Stand-in for Epic Fight's BattojutsuPassive: the held uchigatana sheathes after a while idle; any clip draws it.
package yesman.epicfight.skill.passive;

import java.util.*;
import yesman.epicfight.skill.*;

public class BattojutsuPassive extends Skill {
    private final Map<SkillContainer, Integer> idleTicks = new WeakHashMap<>();

    public BattojutsuPassive(SkillBuilder<? extends BattojutsuPassive> builder) { super(builder); }

    /** Host: sheathed once no clip has played for 100 ticks, drawn again while one plays. */
    @Override
    public void updateContainer(SkillContainer container) {
        int idle = container.getExecutor().getAnimator().getPlayerFor(null).isEnd() ? idleTicks.getOrDefault(container, 0) + 1 : 0;
        idleTicks.put(container, idle);
        container.getDataManager().setData(SkillDataKeys.SHEATH.get(), idle >= 100);
    }
}
