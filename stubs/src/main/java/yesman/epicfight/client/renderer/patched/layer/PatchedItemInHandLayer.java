// Stand-in for Epic Fight's PatchedItemInHandLayer: draws the held items; the off hand only when valid.
package yesman.epicfight.client.renderer.patched.layer;

import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PatchedItemInHandLayer {
    private static final Map<Entity, List<ItemStack>> DRAWN = new WeakHashMap<>();

    /** Host: the stacks this layer drew for the entity last time, main hand first. */
    public static List<ItemStack> drawnFor(Entity entity) { return DRAWN.getOrDefault(entity, List.of()); }

    public void renderLayer(LivingEntityPatch<?> entitypatch, LivingEntity entity, MultiBufferSource buffer, int packedLight) {
        List<ItemStack> drawn = new ArrayList<>();
        ItemStack main = entity.m_21205_();
        if (!main.m_41619_()) {
            ClientEngine.getInstance().renderEngine.getItemRenderer(main).renderItemInHand(false, buffer);
            drawn.add(main);
        }
        if (entitypatch.isOffhandItemValid()) {
            ItemStack off = entity.m_21206_();
            if (!off.m_41619_()) {
                ClientEngine.getInstance().renderEngine.getItemRenderer(off).renderItemInHand(true, buffer);
                drawn.add(off);
            }
        }
        DRAWN.put(entity, drawn);
    }
}
