/*
 * Registers a sprite-set particle provider for each of the mod's particle types when the
 * provider-registration event fires. Bleeding gets its own provider, the four status types share
 * StatusParticle with one Style each, and the four slash sparks and six element arcs all use
 * SlashParticle with the SPARK style. Every entry in the WAKES map gets a BladeWakeParticle
 * provider that is also given that entry's id. Each registration calls get() on its registry
 * object, so those types must already be registered when the event runs.
 */
package com.er.client;

import com.er.client.wake.BladeWakeParticle;
import com.er.particle.ERParticles;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ERParticleProviders {
    private ERParticleProviders() {
    }

    public static void onRegisterProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ERParticles.BLEEDING.get(), BleedingParticle.Provider::new);
        event.registerSpriteSet(ERParticles.FROSTBITE.get(),
                s -> new StatusParticle.Provider(s, StatusParticle.Style.FROST));
        event.registerSpriteSet(ERParticles.POISON.get(),
                s -> new StatusParticle.Provider(s, StatusParticle.Style.POISON));
        event.registerSpriteSet(ERParticles.DARK.get(),
                s -> new StatusParticle.Provider(s, StatusParticle.Style.DARK));
        event.registerSpriteSet(ERParticles.EMBER.get(),
                s -> new StatusParticle.Provider(s, StatusParticle.Style.EMBER));
        event.registerSpriteSet(ERParticles.SLASH_MAGIC_SPARK.get(),
                s -> new SlashParticle.Provider(s, SlashParticle.Style.SPARK));
        // The holy, moon and bolt sparks use the same provider and style as the magic spark, so
        // they can only differ by the sprite set registered for each type.
        event.registerSpriteSet(ERParticles.SLASH_HOLY_SPARK.get(),
                s -> new SlashParticle.Provider(s, SlashParticle.Style.SPARK));
        event.registerSpriteSet(ERParticles.SLASH_MOON_SPARK.get(),
                s -> new SlashParticle.Provider(s, SlashParticle.Style.SPARK));
        event.registerSpriteSet(ERParticles.SLASH_BOLT_SPARK.get(),
                s -> new SlashParticle.Provider(s, SlashParticle.Style.SPARK));
        // every element arc uses the same spark style
        for (RegistryObject<SimpleParticleType> arc : new RegistryObject[]{ERParticles.ARC_FIRE,
                ERParticles.ARC_FROST, ERParticles.ARC_DARK, ERParticles.ARC_BLOOD, ERParticles.ARC_POISON,
                ERParticles.ARC_WIND}) {
            // Each array element is one RegistryObject, so each of the six arcs gets its own
            // registration with the same spark provider.
            event.registerSpriteSet(arc.get(), s -> new SlashParticle.Provider(s, SlashParticle.Style.SPARK));
        }
        // The lambda captures the map key, so each wake provider is built knowing which wake id it
        // belongs to.
        ERParticles.WAKES.forEach((id, type) ->
                event.registerSpriteSet(type.get(), s -> new BladeWakeParticle.Provider(s, id)));
    }

}
