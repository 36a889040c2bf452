// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge).
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Only three registries here, where Forge's ForgeRegistries declares many more.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(new ResourceLocation("minecraft", "item"));
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.of(new ResourceLocation("minecraft", "particle_type"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(new ResourceLocation("minecraft", "entity_type"));
}
