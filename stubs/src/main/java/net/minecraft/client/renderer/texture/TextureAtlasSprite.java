// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite (Minecraft 1.20.1): a named atlas cell.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * The two floats are plain values here, not atlas coordinates.
 */
public record TextureAtlasSprite(ResourceLocation name, float m_118409_, float m_118410_) {
}
