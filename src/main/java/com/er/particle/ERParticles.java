/*
 * Declares all the mod's particle types in one deferred register under the er_animations
 * namespace. It holds fixed simple types for plain, spark and arc particles, plus one wake type
 * per wake family id. The wake entries are added in a static block while the class loads, but each
 * type object is built only when the register's supplier runs. register must be given the mod
 * event bus for any of these entries to be added.
 */
package com.er.particle;

import com.er.wake.WakeFamilies;
import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Particle types. Besides the simple types, one wake particle type is registered per wake family
 * id from {@link WakeFamilies}, named {@code wake_<id>}.
 */
public final class ERParticles {
	private ERParticles() {}

	/**
	 * Entries added here are held until the register is attached to the mod bus in register.
	 */
	public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
			DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "er_animations");

	/**
	 * Created with the flag false, unlike the spark and arc types below, which pass true.
	 */
	public static final RegistryObject<SimpleParticleType> BLEEDING = PARTICLE_TYPES.register("bleeding", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> FROSTBITE = PARTICLE_TYPES.register("frostbite", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> POISON = PARTICLE_TYPES.register("poison", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> DARK = PARTICLE_TYPES.register("dark", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> EMBER = PARTICLE_TYPES.register("ember", () -> new SimpleParticleType(false));

	// slash-arc sparks
	public static final RegistryObject<SimpleParticleType> SLASH_MAGIC_SPARK = PARTICLE_TYPES.register("slash_magic_spark", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> SLASH_HOLY_SPARK = PARTICLE_TYPES.register("slash_holy_spark", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> SLASH_MOON_SPARK = PARTICLE_TYPES.register("slash_moon_spark", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> SLASH_BOLT_SPARK = PARTICLE_TYPES.register("slash_bolt_spark", () -> new SimpleParticleType(true));

	// arc bursts
	public static final RegistryObject<SimpleParticleType> ARC_FIRE = PARTICLE_TYPES.register("arc_fire", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> ARC_FROST = PARTICLE_TYPES.register("arc_frost", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> ARC_DARK = PARTICLE_TYPES.register("arc_dark", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> ARC_BLOOD = PARTICLE_TYPES.register("arc_blood", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> ARC_POISON = PARTICLE_TYPES.register("arc_poison", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> ARC_WIND = PARTICLE_TYPES.register("arc_wind", () -> new SimpleParticleType(true));

	// wake particle types keyed by wake family id
	public static final Map<String, RegistryObject<ParticleType<BladeWakeOptions>>> WAKES;

	static {
		// An insertion-ordered map, so WAKES iterates in the order WakeFamilies.ids() returns. The
		// register calls run during static init, so the ids must be available by the time this
		// class loads.
		Map<String, RegistryObject<ParticleType<BladeWakeOptions>>> wakes =
				new LinkedHashMap<>();

		for (String id : WakeFamilies.ids()) {
			// For an id such as "fire", the type is registered as "wake_fire". Each id gets an
			// anonymous ParticleType with the shared text and buffer deserializer.
			wakes.put(id, PARTICLE_TYPES.register("wake_" + id,
					() -> new ParticleType<BladeWakeOptions>(false, BladeWakeOptions.deserializer()) {
						// Returns a fresh codec bound to this type on each call, so decoded
						// options point back at this exact wake type.
						@Override
						public Codec<BladeWakeOptions> m_7652_() {
							return BladeWakeOptions.codec(this);
						}
					}));
		}

		// A read-only view, so callers cannot add or remove wake entries after class init.
		WAKES = Collections.unmodifiableMap(wakes);
	}

	/**
	 * Attaches the register to the given mod event bus; without this call, none of the types above
	 * are registered.
	 */
	public static void register(IEventBus modBus) {
		PARTICLE_TYPES.register(modBus);
	}
}
