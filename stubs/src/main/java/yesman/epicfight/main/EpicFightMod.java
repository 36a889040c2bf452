// Stand-in for Epic Fight's mod class: its own listeners (patch ticks, guard, stun) and registry hooks.
package yesman.epicfight.main;

import net.minecraft.resources.*;
import net.minecraftforge.client.event.*;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.event.lifecycle.*;
import yesman.epicfight.api.animation.*;
import yesman.epicfight.api.forgeevent.*;
import yesman.epicfight.client.*;
import yesman.epicfight.client.events.engine.*;
import yesman.epicfight.gameasset.*;
import yesman.epicfight.skill.*;
import yesman.epicfight.skill.guard.*;
import yesman.epicfight.world.capabilities.*;
import yesman.epicfight.world.capabilities.entitypatch.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;
import yesman.epicfight.world.capabilities.item.*;
import yesman.epicfight.world.damagesource.*;

public class EpicFightMod {
    /** Host: Epic Fight's Forge-bus listeners, its own animations and skills on the mod bus, its renderers and charging bar. */
    public static void init(IEventBus forgeBus, IEventBus modBus) {
        forgeBus.register(EpicFightMod.class);
        Style.ENUM_MANAGER.registerEnumCls("epicfight", CapabilityItem.Styles.class);
        modBus.addListener(EventPriority.HIGHEST, false, FMLCommonSetupEvent.class, e -> Style.ENUM_MANAGER.loadEnum());
        modBus.addListener(EventPriority.HIGHEST, false, AnimationManager.AnimationRegistryEvent.class, Animations::registerAnimations);
        modBus.addListener(EventPriority.HIGHEST, false, SkillBuildEvent.class, EpicFightSkills::buildSkillEvent);
        RenderEngine.registerRenderers();
        modBus.addListener(EventPriority.NORMAL, false, RegisterGuiOverlaysEvent.class, e -> e.registerAboveAll("charging_bar", (gui, g, partialTick, w, h) -> {
            if (ClientEngine.getInstance().getPlayerPatch().isHoldingAny()) g.m_280218_(new ResourceLocation("epicfight", "textures/gui/charging_bar.png"), w / 2 - 40, h - 40, 0, 0, 80, 5);
        }));
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(event.getEntity(), LivingEntityPatch.class);
        if (patch != null) patch.tick();
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHurtGuard(LivingHurtEvent event) {
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(event.getEntity(), ServerPlayerPatch.class);
        // Guard runs straight from this Forge hurt listener in this stub, while in Epic Fight the
        // guard skill reacts through the player's skill event listeners.
        if (patch != null && patch.getHoldingSkill() instanceof GuardSkill guard && guard.guard(patch.getSkill(SkillSlots.GUARD), event)) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHurtStun(LivingHurtEvent event) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(event.getEntity(), LivingEntityPatch.class);
        if (event.getSource() instanceof EpicFightDamageSource source && patch != null) patch.onHurtBy(source, event.getAmount());
    }
}
