// Stand-in for Epic Fight's Skill: id, resource, and the server execution hooks.
package yesman.epicfight.skill;

import net.minecraft.network.*;
import net.minecraft.resources.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;

public abstract class Skill {
    public enum Resource { NONE, WEAPON_CHARGE, STAMINA }

    public enum ActivateType { HELD }

    protected final ResourceLocation registryName;
    protected final Resource resource;
    protected final float consumption;

    public Skill(SkillBuilder<? extends Skill> builder) {
        this.registryName = builder.registryName;
        this.resource = builder.resource;
        this.consumption = builder.consumption;
    }

    public Resource getResourceType() { return resource; }

    public float getDefaultConsumptionAmount(PlayerPatch<?> playerpatch) { return consumption; }

    public boolean isExecutableState(PlayerPatch<?> executor) { return executor.getEntityState().canUseSkill(); }

    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {}

    public void updateContainer(SkillContainer container) {}

    @Override public String toString() { return String.valueOf(registryName); }
}
