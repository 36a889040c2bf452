// Stand-in for net.minecraft.world.entity.EntityType (Minecraft 1.20.1).
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = new EntityType<>(0.6F, 1.8F, "player");
    public static final EntityType<Mob> f_20501_ = new EntityType<>(0.6F, 1.95F, "zombie");
    final float width, height;
    private final String name;

    private EntityType(float width, float height, String name) { this.width = width; this.height = height; this.name = name; }
    @Override public String toString() { return name; }

    public interface EntityFactory<T extends Entity> { T m_20721_(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private float width = 0.6F, height = 1.8F;
        /**
         * The factory and category are dropped, so no entity is ever built from this type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(); }
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; }
        public Builder<T> m_20702_(int range) { return this; }
        public EntityType<T> m_20712_(String name) { return new EntityType<>(width, height, name); }
    }
}
