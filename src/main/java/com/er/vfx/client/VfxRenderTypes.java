/*
 * Builds the render types the custom particles draw with. Three of them are texture-keyed
 * factories: additive, additive without depth test, and alpha-blended. The other three are fixed
 * types: flat additive, opaque solid and translucent solid glass. Each is built in a static field,
 * and the public methods only look one up or return it. The class extends RenderType only so these
 * initialisers can name its protected state shards, and its constructor refuses to create an
 * instance.
 */
package com.er.vfx.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Shared render types for the custom VFX particles. Textured types are
 * memoized per texture.
 */
public final class VfxRenderTypes extends RenderType {
    /**
     * Buffer size given to each of the six types built here, so changing it affects them all
     * alike.
     */
    private static final int BUFFER = 8192;

    /** Textured, additive blend, no culling, colour write only, depth-tested. */
    private static final Function<ResourceLocation, RenderType> ADDITIVE = Util.m_143827_(tex -> RenderType.m_173215_(
            "er_vfx_additive",
            DefaultVertexFormat.f_85820_,
            VertexFormat.Mode.QUADS,
            BUFFER,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173103_)
                    .m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
                    .m_110685_(f_110135_)
                    .m_110661_(f_110110_)
                    .m_110671_(f_110152_)
                    .m_110687_(f_110115_)
                    .m_110663_(f_110113_)
                    .m_110691_(false)));

    /**
     * {@link #ADDITIVE} minus the depth test, so it shows through terrain.
     */
    private static final Function<ResourceLocation, RenderType> ADDITIVE_THROUGH = Util.m_143827_(tex -> RenderType.m_173215_(
            "er_vfx_additive_through",
            DefaultVertexFormat.f_85820_,
            VertexFormat.Mode.QUADS,
            BUFFER,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173103_)
                    .m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
                    .m_110685_(f_110135_)
                    .m_110661_(f_110110_)
                    .m_110671_(f_110152_)
                    .m_110687_(f_110115_)
                    .m_110663_(f_110111_)
                    .m_110691_(false)));

    /** Textured, alpha blend, sorted on upload, no culling, colour write only. */
    private static final Function<ResourceLocation, RenderType> TRANSLUCENT = Util.m_143827_(tex -> RenderType.m_173215_(
            "er_vfx_translucent",
            DefaultVertexFormat.f_85820_,
            VertexFormat.Mode.QUADS,
            BUFFER,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173103_)
                    .m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
                    .m_110685_(f_110139_)
                    .m_110661_(f_110110_)
                    .m_110671_(f_110152_)
                    .m_110687_(f_110115_)
                    .m_110663_(f_110113_)
                    .m_110691_(false)));

    /** Untextured, additive blend, no culling, colour write only. */
    private static final RenderType FLAT = RenderType.m_173215_(
            "er_vfx_flat",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS,
            BUFFER,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173104_)
                    .m_110685_(f_110135_)
                    .m_110661_(f_110110_)
                    .m_110687_(f_110115_)
                    .m_110663_(f_110113_)
                    .m_110691_(false));

    /** Additive, depth-tested. */
    public static RenderType additive(ResourceLocation texture) {
        // The type is built on the first call for a texture, and that same instance is returned
        // afterwards, so calling this every frame creates no new types. Being depth-tested, these
        // quads are hidden by terrain in front of them.
        return ADDITIVE.apply(texture);
    }

    /** Additive, without depth test. */
    public static RenderType additiveThrough(ResourceLocation texture) {
        // Cached in a separate map from additive, so one texture can have both variants at once.
        // The built state differs from ADDITIVE only in its depth test shard.
        return ADDITIVE_THROUGH.apply(texture);
    }

    /** Alpha-blended. */
    public static RenderType translucent(ResourceLocation texture) {
        // Differs from additive in the blend shard and in sorting quads on upload, which keeps
        // overlapping see-through quads blending in a consistent order.
        return TRANSLUCENT.apply(texture);
    }

    /** Untextured additive type. */
    public static RenderType flat() {
        // One shared instance with no texture shard. It uses a different vertex format from the
        // textured types, so vertices must be written in that format.
        return FLAT;
    }

    /**
     * Opaque, untextured, back-face culled; writes colour and depth.
     */
    private static final RenderType SOLID = RenderType.m_173215_(
            "er_vfx_solid",
            DefaultVertexFormat.f_85816_,
            VertexFormat.Mode.QUADS,
            BUFFER,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173099_)
                    .m_110685_(f_110134_)
                    .m_110661_(f_110158_)
                    .m_110671_(f_110152_)
                    .m_110687_(f_110114_)
                    .m_110663_(f_110113_)
                    .m_110691_(false));

    public static RenderType solid() {
        // The single opaque type here. Because it writes depth, effects drawn after it are
        // depth-tested against its surfaces.
        return SOLID;
    }

    /**
     * Translucent counterpart of {@link #solid()}: alpha-blended, sorted on upload,
     * no culling, depth-tested but writing no depth, so quads drawn later still blend over it.
     */
    private static final RenderType SOLID_GLASS = RenderType.m_173215_(
            "er_vfx_solid_glass",
            DefaultVertexFormat.f_85816_,
            VertexFormat.Mode.QUADS,
            BUFFER,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173099_)
                    .m_110685_(f_110139_)
                    .m_110661_(f_110110_)
                    .m_110671_(f_110152_)
                    .m_110687_(f_110115_)
                    .m_110663_(f_110113_)
                    .m_110691_(false));

    public static RenderType solidGlass() {
        // This type shares SOLID's vertex format and shader shard. The same vertex data can
        // therefore be drawn through either type to switch between opaque and see-through.
        return SOLID_GLASS;
    }

    // Only extends RenderType to reach its protected state shards; never instantiated.
    private VfxRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode,
                           int bufferSize, boolean affectsCrumbling, boolean sortOnUpload,
                           Runnable setupState, Runnable clearState) {
        // Java requires the superclass constructor to run first, so the throw can only follow it.
        // Nothing in this class calls the constructor.
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        throw new UnsupportedOperationException("state holder only");
    }
}
