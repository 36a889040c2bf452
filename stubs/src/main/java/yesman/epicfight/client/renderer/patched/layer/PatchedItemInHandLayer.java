// Stand-in for Epic Fight's PatchedItemInHandLayer: draws the held items; the off hand only when valid.
package yesman.epicfight.client.renderer.patched.layer;

import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import yesman.epicfight.client.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public class PatchedItemInHandLayer {
    private static final Map<Entity, List<ItemStack>> DRAWN = new WeakHashMap<>();

    /** Host: the stacks this layer drew for the entity last time, main hand first. */
    public static List<ItemStack> drawnFor(Entity entity) { return DRAWN.getOrDefault(entity, List.of()); }

    public void renderLayer(LivingEntityPatch<?> entitypatch, LivingEntity entity, MultiBufferSource buffer, int packedLight) {
        List<ItemStack> drawn = new ArrayList<>();
        draw(entity.m_21205_(), false, buffer, drawn);
        if (entitypatch.isOffhandItemValid()) draw(entity.m_21206_(), true, buffer, drawn);
        DRAWN.put(entity, drawn);
    }

    private static void draw(ItemStack stack, boolean offhand, MultiBufferSource buffer, List<ItemStack> drawn) {
        if (stack.m_41619_()) return;
        ClientEngine.getInstance().renderEngine.getItemRenderer(stack).renderItemInHand(offhand, buffer);
        drawn.add(stack);
    }
}
