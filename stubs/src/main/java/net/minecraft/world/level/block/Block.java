// Stand-in for net.minecraft.world.level.block.Block (Minecraft 1.20.1).
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static final List<Block> BY_ID = new ArrayList<>();
    private final String name;
    private final int id;
    /**
     * Each block has exactly one state here, whereas a Minecraft block can have many states.
     */
    private final BlockState state = new BlockState(this);

    public Block(String name) { this.name = name; id = BY_ID.size(); BY_ID.add(this); }
    /** stateById */
    public static BlockState m_49803_(int id) { return BY_ID.get(id).state; }
    /** getId */
    public static int m_49956_(BlockState state) { return state.m_60734_().id; }
    public BlockState m_49966_() { return state; }
    @Override public String toString() { return "minecraft:" + name; }
}
