// Stand-in for net.minecraft.client.particle.SpriteSet (Minecraft 1.20.1).
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Has only the age-based lookup, while vanilla's SpriteSet also picks a sprite at random.
 */
public interface SpriteSet {
    TextureAtlasSprite m_5819_(int age, int lifetime);
}
