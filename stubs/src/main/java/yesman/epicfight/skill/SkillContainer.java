// Stand-in for Epic Fight's SkillContainer: a slot's skill, its executor and data.
package yesman.epicfight.skill;

import org.slf4j.*;
import io.netty.buffer.*;
import net.minecraft.network.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;

public class SkillContainer {
    private static final Logger LOG = LoggerFactory.getLogger("host");
    private final PlayerPatch<?> executor;
    private final SkillDataManager dataManager = new SkillDataManager();
    private Skill skill;

    public SkillContainer(PlayerPatch<?> executor, Skill skill) { this.executor = executor; this.skill = skill; }

    public PlayerPatch<?> getExecutor() { return executor; }

    public ServerPlayerPatch getServerExecutor() { return executor instanceof ServerPlayerPatch s ? s : null; }

    public Skill getSkill() { return skill; }

    public void setSkill(Skill skill) { this.skill = skill; }

    public SkillDataManager getDataManager() { return dataManager; }

    /** Host: a client request reaching the server: runs the skill if the executor's state allows it. */
    public void requestExecute() {
        if (skill == null) return;
        if (!skill.isExecutableState(executor)) {
            LOG.info("skill refused: {} by {} (state {})", skill, executor.getOriginal().hostName(), executor.getEntityState());
            return;
        }
        LOG.info("skill executed: {} by {}", skill, executor.getOriginal().hostName());
        skill.executeOnServer(this, new FriendlyByteBuf(Unpooled.buffer()));
    }

    public void update() { if (skill != null) skill.updateContainer(this); }
}
