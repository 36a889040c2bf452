// Stand-in for net.minecraft.world.level.Level (Minecraft 1.20.1): game time, entity lookup, the flat ground.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    private static long gameTime;
    public final boolean f_46443_;
    protected final RandomSource f_46441_ = RandomSource.m_216327_();

    protected Level(boolean client) { f_46443_ = client; }
    /** Host: whether a box of that half width centred at x,z stands over the ground platform. */
    public static boolean overGround(double x, double z, double hw) { return Math.abs(x) < 16 + hw && Math.abs(z) < 16 + hw; }
    public static void setGameTime(long t) { gameTime = t; }
    public abstract List<Entity> entities();

    public boolean m_5776_() { return f_46443_; }
    /**
     * One static game time is shared by every Level and set by setGameTime, whereas Minecraft
     * keeps the game time in each level's own data.
     */
    public long m_46467_() { return gameTime; }
    public RandomSource m_213780_() { return f_46441_; }
    public boolean m_7967_(Entity e) { return false; }
    public Entity m_6815_(int id) {
        for (Entity e : entities()) if (e.m_19879_() == id) return e;
        return null;
    }
    public <T extends Entity> List<T> m_6443_(Class<T> c, AABB box, Predicate<? super T> p) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities())
            if (c.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && p.test(c.cast(e))) out.add(c.cast(e));
        return out;
    }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> p) {
        return m_6443_(Entity.class, box, e -> e != except && p.test(e));
    }
    /**
     * Grass exists only at y -1 over the platform and air everywhere else, whereas Minecraft reads
     * the block state from loaded chunks.
     */
    public BlockState m_8055_(BlockPos pos) {
        return pos.m_123342_() == -1 && overGround(pos.m_123341_() + 0.5, pos.m_123343_() + 0.5, 0.4)
                ? Blocks.f_50440_.m_49966_() : Blocks.f_50016_.m_49966_();
    }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent s, SoundSource src, float volume, float pitch) {
        if (!f_46443_) Minecraft.log("sound {} at {} {} {}", s.m_11660_(), Math.round(x), Math.round(y), Math.round(z));
    }
}
