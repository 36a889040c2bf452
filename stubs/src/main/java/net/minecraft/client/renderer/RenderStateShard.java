// Stand-in for net.minecraft.client.renderer.RenderStateShard (Minecraft 1.20.1); shards carry no state here.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    public RenderStateShard(String name, Runnable setup, Runnable clear) {}
    private static final RenderStateShard S = new RenderStateShard(null, null, null) {};
    protected static final RenderStateShard f_173099_ = S, f_173103_ = S, f_173104_ = S, f_110134_ = S, f_110135_ = S,
            f_110139_ = S, f_110110_ = S, f_110158_ = S, f_110152_ = S, f_110111_ = S, f_110113_ = S, f_110114_ = S, f_110115_ = S;

    public static class TextureStateShard extends RenderStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) { super(null, null, null); }
    }
}
