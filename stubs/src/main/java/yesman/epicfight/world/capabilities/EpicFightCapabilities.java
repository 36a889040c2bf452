// Stand-in for Epic Fight's EpicFightCapabilities: entity patches (made on first ask) and item capabilities.
package yesman.epicfight.world.capabilities;

import java.util.*;
import net.minecraft.client.player.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import yesman.epicfight.client.world.capabilites.entitypatch.player.*;
import yesman.epicfight.world.capabilities.entitypatch.*;
import yesman.epicfight.world.capabilities.entitypatch.player.*;
import yesman.epicfight.world.capabilities.item.*;
import yesman.epicfight.api.data.reloader.*;

public class EpicFightCapabilities {
    private static final Map<Entity, EntityPatch<?>> PATCHES = new WeakHashMap<>();

    @SuppressWarnings("rawtypes")
    public static <T extends EntityPatch> T getEntityPatch(Entity entity, Class<T> type) {
        if (entity == null) return null;
        EntityPatch<?> patch = PATCHES.get(entity);
        // This stub makes a patch on the first lookup and keeps it in a weak map. Epic Fight
        // attaches patches as Forge capabilities when the entity is created.
        if (patch == null) {
            if (entity instanceof LocalPlayer lp) patch = new LocalPlayerPatch(lp);
            else if (entity instanceof ServerPlayer sp) patch = new ServerPlayerPatch(sp);
            else if (entity instanceof LivingEntity le) patch = new LivingEntityPatch<>(le);
            else return null;
            PATCHES.put(entity, patch);
        }
        return type.isInstance(patch) ? type.cast(patch) : null;
    }

    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        return ItemCapabilityReloadListener.get(stack);
    }
}
