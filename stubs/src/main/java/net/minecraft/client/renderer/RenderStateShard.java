// Stand-in for net.minecraft.client.renderer.RenderStateShard (Minecraft 1.20.1).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String f_110133_;

    public RenderStateShard(String name, Runnable setup, Runnable clear) { f_110133_ = name; }
    private static RenderStateShard shard(String name) { return new RenderStateShard(name, () -> {}, () -> {}) {}; }
    protected static final RenderStateShard f_173099_ = shard("rendertype_lightning_shader"),
            f_173103_ = shard("position_color_tex_lightmap_shader"),
            f_173104_ = shard("position_color_shader"),
            f_110134_ = shard("no_transparency"),
            f_110135_ = shard("additive_transparency"),
            f_110139_ = shard("translucent_transparency"),
            f_110110_ = shard("no_cull"),
            f_110158_ = shard("cull"),
            f_110152_ = shard("lightmap"),
            f_110111_ = shard("depth_always"),
            f_110113_ = shard("depth_lequal"),
            f_110114_ = shard("color_depth_write"),
            f_110115_ = shard("color_write");
    @Override public String toString() { return f_110133_; }

    public static class TextureStateShard extends RenderStateShard {
        private final ResourceLocation texture;
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", () -> {}, () -> {});
            this.texture = texture;
        }
        @Override public String toString() { return "texture[" + texture + "]"; }
    }
}
