// Stand-in for Epic Fight's PlayerPatch: player mode, skill containers, held skill, stamina.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import yesman.epicfight.gameasset.*;
import yesman.epicfight.skill.*;
import yesman.epicfight.skill.modules.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public abstract class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    public enum PlayerMode { VANILLA, EPICFIGHT }

    private PlayerMode playerMode = PlayerMode.EPICFIGHT;
    private final Map<SkillSlots, SkillContainer> containers = new EnumMap<>(SkillSlots.class);
    private SkillSlots holdingSlot;
    private float stamina = 15.0F;

    protected PlayerPatch(T original) { super(original); }

    /** Host: the same player's patch on the other logical side. */
    protected abstract PlayerPatch<?> twin();

    public PlayerMode getPlayerMode() { return playerMode; }

    public boolean isBattleMode() { return playerMode == PlayerMode.EPICFIGHT; }

    public void toggleMode() {
        playerMode = isBattleMode() ? PlayerMode.VANILLA : PlayerMode.EPICFIGHT;
        PlayerPatch<?> t = twin();
        if (t != null) t.playerMode = playerMode;
        LOG.info("player mode {}", playerMode);
    }

    public SkillContainer getSkill(SkillSlots slot) {
        SkillContainer c = containers.computeIfAbsent(slot, s -> new SkillContainer(this, EpicFightSkills.defaultSkill(s)));
        if (slot == SkillSlots.WEAPON_INNATE) c.setSkill(getHoldingItemCapability(InteractionHand.MAIN_HAND).getInnateSkill(this, original.m_21205_()));
        if (slot == SkillSlots.WEAPON_PASSIVE) c.setSkill(getHoldingItemCapability(InteractionHand.MAIN_HAND).getPassiveSkill());
        return c;
    }

    public boolean isHoldingAny() { return holdingSlot != null; }

    public HoldableSkill getHoldingSkill() { return holdingSlot != null && getSkill(holdingSlot).getSkill() instanceof HoldableSkill h ? h : null; }

    /** Host: marks (or clears, with null) the skill in this slot as held, on both sides. */
    public void setHolding(SkillSlots slot) {
        holdingSlot = slot;
        PlayerPatch<?> t = twin();
        if (t != null) t.holdingSlot = slot;
    }

    public float getStamina() { return stamina; }

    /**
     * The maximum is fixed at 15 in this stub, unlike Epic Fight, which reads it from the player's
     * max stamina attribute.
     */
    public float getMaxStamina() { return 15.0F; }

    public void setStamina(float value) { stamina = Math.max(0.0F, Math.min(getMaxStamina(), value)); }

    /**
     * The cost is returned unchanged in this stub, while Epic Fight scales it by the player's
     * carried weight.
     */
    public float getModifiedStaminaConsume(float amount) { return amount; }

    public boolean consumeForSkill(Skill skill, Skill.Resource resource) { return consumeForSkill(skill, resource, skill.getDefaultConsumptionAmount(this)); }

    public boolean consumeForSkill(Skill skill, Skill.Resource resource, float amount) {
        if (resource != Skill.Resource.STAMINA || original.m_7500_()) return true;
        if (stamina < amount) return false;
        stamina -= amount;
        LOG.info("stamina -{} for {} (left {})", amount, skill, stamina);
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        stamina = Math.min(getMaxStamina(), stamina + 0.05F);
        getSkill(SkillSlots.WEAPON_INNATE);
        getSkill(SkillSlots.WEAPON_PASSIVE);
        for (SkillContainer c : containers.values()) c.update();
        HoldableSkill held = getHoldingSkill();
        if (held == null) holdingSlot = null;
        else if (!isLogicalClient()) held.holdTick(getSkill(holdingSlot));
    }
}
