// Stand-in for Epic Fight's RenderEngine: item renderers by item (default: both hand meshes), patched entity renderers.
package yesman.epicfight.client.events.engine;

import java.util.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import yesman.epicfight.api.asset.*;
import yesman.epicfight.client.renderer.patched.entity.*;
import yesman.epicfight.client.renderer.patched.item.*;

public class RenderEngine {
    public static final AssetAccessor<Object> ITEM_MESH = () -> "item mesh";
    private final RenderItemBase defaultRenderer = new RenderItemBase(ITEM_MESH, ITEM_MESH, null);
    private final Map<Item, RenderItemBase> itemRenderers = new HashMap<>();

    public RenderItemBase getItemRenderer(ItemStack stack) { return itemRenderers.getOrDefault(stack.m_41720_(), defaultRenderer); }

    /** Host: gives an item its own renderer (e.g. one with no off-hand mesh). */
    public void putItemRenderer(Item item, RenderItemBase renderer) { itemRenderers.put(item, renderer); }

    /** Host: players and mobs draw through Epic Fight's patched renderer (with the item-in-hand layer). */
    public static void registerRenderers() {
        EntityRenderers.m_174036_(EntityType.f_20532_, PatchedLivingEntityRenderer::new);
        EntityRenderers.m_174036_(EntityType.f_20501_, PatchedLivingEntityRenderer::new);
    }
}
