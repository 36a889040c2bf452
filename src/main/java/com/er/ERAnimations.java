/*
 * Registers the mod's content and wiring once, when the mod loads: deferred registries for items,
 * particles, entity types and creative tabs attach to the mod event bus, then the network channel
 * and config are set up. Handler classes are put on the Forge game bus, and mod-bus listeners are
 * added for greatsword animations and skills. Renderer, particle-provider, overlay,
 * shield-property and client-event hooks are added only when running on the physical client.
 */
package com.er;

import com.er.client.ERClientEvents;
import com.er.client.ERParticleProviders;
import com.er.client.OccultRestoreOverlay;
import com.er.client.ShieldBlockingProperty;
import com.er.client.SlashProjectileRenderer;
import com.er.combat.ElementalReach;
import com.er.combat.LeftAttackMessage;
import com.er.combat.LongStaggers;
import com.er.combat.SneakAttackTracker;
import com.er.config.ERConfig;
import com.er.entity.SlashProjectile;
import com.er.gameasset.ERWeapons;
import com.er.gameasset.GreatswordAnimations;
import com.er.particle.ERParticles;
import com.er.registry.ERCreativeTabs;
import com.er.registry.ERItems;
import com.er.skill.ERSkills;
import com.er.status.ERNetwork;
import com.er.weapon.SlashFiring;
import com.er.weapon.TachiStats;
import com.er.weapon.WeaponProperties;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import yesman.epicfight.world.capabilities.item.Style;

/** The mod: registers its content, network, config and event handlers. */
@Mod("er_animations")
public final class ERAnimations {
    public static final Logger LOGGER = LoggerFactory.getLogger("er_animations");

    public ERAnimations() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;
        // Registers the ERStyles enum with Epic Fight's style manager under the mod id, so its
        // constants are known as styles alongside Epic Fight's own.
        Style.ENUM_MANAGER.registerEnumCls("er_animations", ERWeapons.ERStyles.class);
        // Attaching the deferred register to the mod bus lets the items be created during the
        // registry events that the bus fires later.
        ERItems.ITEMS.register(modBus);
        ERParticles.register(modBus);
        SlashProjectile.ENTITY_TYPES.register(modBus);
        ERCreativeTabs.register(modBus);
        ERNetwork.register();
        ERConfig.load();
        // Registering a Class object subscribes its static @SubscribeEvent methods, so these
        // handler classes need no instances.
        forgeBus.register(LongStaggers.class);
        forgeBus.register(ElementalReach.class);
        forgeBus.register(SlashFiring.class);
        forgeBus.register(TachiStats.class);
        forgeBus.register(WeaponProperties.class);
        forgeBus.register(LeftAttackMessage.class);
        forgeBus.register(SneakAttackTracker.class);
        // The event type each listener receives is inferred from the referenced method's
        // parameter.
        modBus.addListener(GreatswordAnimations::registerAnimations);
        modBus.addListener(ERSkills::buildSkills);
        // Keeps client-only classes such as renderers and overlays from being referenced on a
        // dedicated server, where loading them would fail.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            forgeBus.register(ERClientEvents.class);
            // enqueueWork defers the shield property registration to the main thread, since client
            // setup can run in parallel with other mods.
            modBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(ShieldBlockingProperty::register));
            modBus.addListener(ERParticleProviders::onRegisterProviders);
            modBus.addListener(OccultRestoreOverlay::onRegisterOverlays);
            // SlashProjectile.TYPE.get() only resolves after entity types are registered, which is
            // why it is called inside the listener rather than in the constructor.
            modBus.addListener((EntityRenderersEvent.RegisterRenderers event) ->
                    event.registerEntityRenderer(SlashProjectile.TYPE.get(), SlashProjectileRenderer::new));
        }
    }
}
