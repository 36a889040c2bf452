// Stand-in for Epic Fight's SkillBuilder: what a skill is built from.
package yesman.epicfight.skill;

import net.minecraft.resources.*;

public class SkillBuilder<T extends Skill> {
    protected ResourceLocation registryName;
    protected Skill.Resource resource = Skill.Resource.NONE;
    protected float consumption;

    public SkillBuilder<T> setRegistryName(ResourceLocation registryName) { this.registryName = registryName; return this; }

    public SkillBuilder<T> setResource(Skill.Resource resource) { this.resource = resource; return this; }

    /**
     * The activate type is ignored in this stub; Epic Fight's builder keeps it.
     */
    public SkillBuilder<T> setActivateType(Skill.ActivateType activateType) { return this; }

    /** Host: the cost that Epic Fight reads from the skill's data file. */
    public SkillBuilder<T> setConsumption(float consumption) { this.consumption = consumption; return this; }
}
