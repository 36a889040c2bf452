// Stand-in for Epic Fight's Skill: id, resource, activate type, and the server execution hooks.
package yesman.epicfight.skill;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public abstract class Skill {
    public enum Resource { NONE, WEAPON_CHARGE, COOLDOWN, STAMINA }

    public enum ActivateType { ONE_SHOT, DURATION, TOGGLE, HELD }

    protected final ResourceLocation registryName;
    protected final Resource resource;
    protected final ActivateType activateType;
    protected final float consumption;

    public Skill(SkillBuilder<? extends Skill> builder) {
        this.registryName = builder.registryName;
        this.resource = builder.resource;
        this.activateType = builder.activateType;
        this.consumption = builder.consumption;
    }

    public ResourceLocation getRegistryName() { return registryName; }

    public Resource getResourceType() { return resource; }

    public float getDefaultConsumptionAmount(PlayerPatch<?> playerpatch) { return consumption; }

    public boolean isExecutableState(PlayerPatch<?> executor) { return executor.getEntityState().canUseSkill(); }

    public boolean canExecute(SkillContainer container) { return true; }

    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {}

    public void updateContainer(SkillContainer container) {}

    @Override public String toString() { return String.valueOf(registryName); }
}
