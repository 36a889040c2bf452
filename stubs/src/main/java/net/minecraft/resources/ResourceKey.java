// Stand-in for net.minecraft.resources.ResourceKey (Minecraft 1.20.1).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation m_135782_) {
}
