// Stand-in for Epic Fight's mod class: its own listeners (patch ticks, guard, stun) and registry hooks.
package yesman.epicfight.main;

import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.eventbus.api.*;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.gameasset.*;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.guard.GuardSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

public class EpicFightMod {
    /** Host: Epic Fight's Forge-bus listeners, its own animations and skills on the mod bus, its renderers. */
    public static void init(IEventBus forgeBus, IEventBus modBus) {
        forgeBus.register(EpicFightMod.class);
        modBus.addListener(EventPriority.HIGHEST, false, AnimationManager.AnimationRegistryEvent.class, Animations::build);
        modBus.addListener(EventPriority.HIGHEST, false, SkillBuildEvent.class, EpicFightSkills::build);
        RenderEngine.registerRenderers();
        // the skill-hold charging bar: a bar while the client player holds a skill
        modBus.addListener(EventPriority.NORMAL, false, net.minecraftforge.client.event.RegisterGuiOverlaysEvent.class, e -> e.registerAboveAll("charging_bar", (gui, g, partialTick, w, h) -> {
            if (yesman.epicfight.client.ClientEngine.getInstance().getPlayerPatch().isHoldingAny())
                g.m_280218_(new net.minecraft.resources.ResourceLocation("epicfight", "textures/gui/charging_bar.png"), w / 2 - 40, h - 40, 0, 0, 80, 5);
        }));
    }

    /** Host: the entity's name in the log. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(event.getEntity(), LivingEntityPatch.class);
        if (patch != null) patch.tick();
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHurtGuard(LivingHurtEvent event) {
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(event.getEntity(), ServerPlayerPatch.class);
        if (patch != null && patch.getHoldingSkill() instanceof GuardSkill guard) {
            SkillContainer container = patch.getSkill(yesman.epicfight.skill.SkillSlots.GUARD);
            if (guard.guard(container, event)) event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHurtStun(LivingHurtEvent event) {
        if (!(event.getSource() instanceof EpicFightDamageSource source)) return;
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(event.getEntity(), LivingEntityPatch.class);
        if (patch != null) patch.onHurtBy(source, event.getAmount());
    }
}
