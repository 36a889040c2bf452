// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft 1.20.1).
package net.minecraft.world.level.block;

/**
 * Only air and grass exist here, whereas Minecraft defines every vanilla block.
 */
public final class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50440_ = new Block("grass_block");
}
