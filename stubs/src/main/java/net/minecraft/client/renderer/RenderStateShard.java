// Stand-in for net.minecraft.client.renderer.RenderStateShard (Minecraft 1.20.1); shards carry no state here.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    /**
     * Ignores the name and both callbacks, which vanilla keeps and runs around each draw.
     */
    public RenderStateShard(String name, Runnable setup, Runnable clear) {}
    private static final RenderStateShard NO_STATE = new RenderStateShard(null, null, null) {};
    /**
     * All these shards are one empty object here, unlike vanilla's distinct shards.
     */
    protected static final RenderStateShard f_173099_ = NO_STATE, f_173103_ = NO_STATE, f_173104_ = NO_STATE, f_110134_ = NO_STATE, f_110135_ = NO_STATE,
            f_110139_ = NO_STATE, f_110110_ = NO_STATE, f_110158_ = NO_STATE, f_110152_ = NO_STATE, f_110111_ = NO_STATE, f_110113_ = NO_STATE, f_110114_ = NO_STATE, f_110115_ = NO_STATE;

    public static class TextureStateShard extends RenderStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) { super(null, null, null); }
    }
}
