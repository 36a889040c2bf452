// Stand-in for Epic Fight's RenderItemBase: an item's hand meshes and trail; draws one quad per item.
package yesman.epicfight.client.renderer.patched.item;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.api.client.animation.property.*;

public class RenderItemBase {
    protected final AssetAccessor<?> offhandMesh;
    protected final TrailInfo trailInfo;

    public RenderItemBase(AssetAccessor<?> mainhandMesh, AssetAccessor<?> offhandMesh, TrailInfo trailInfo) { this.offhandMesh = offhandMesh; this.trailInfo = trailInfo; }

    public TrailInfo trailInfo() { return trailInfo; }

    /** Host: the item as one quad at the hand (x = -0.4 main hand, +0.4 off hand). */
    public void renderItemInHand(boolean offhand, MultiBufferSource buffer) {
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110451_());
        double x = offhand ? 0.4 : -0.4;
        for (double[] c : new double[][] {{0, 0}, {0, 1}, {0.1, 1}, {0.1, 0}}) vc.m_5483_(x + c[0], 0.8 + c[1], 0.0).m_6122_(255, 255, 255, 255).m_5752_();
    }
}
