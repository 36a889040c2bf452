// Stand-in for Epic Fight's WeaponTypeReloadListener: the weapon type presets, Epic Fight's defaults first.
package yesman.epicfight.world.capabilities.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import yesman.epicfight.api.animation.AnimationManager.*;
import yesman.epicfight.gameasset.*;

/**
 * Makes one preset per combo list, each a one-handed weapon with only that combo; unknown names
 * give null.
 */
public class WeaponTypeReloadListener {
    private static final Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> PRESETS = new HashMap<>();

    public static void registerDefaultWeaponTypes() {
        for (String type : Animations.COMBOS.keySet())
            PRESETS.put(new ResourceLocation("epicfight", type), item -> WeaponCapability.builder().newStyleCombo(CapabilityItem.Styles.ONE_HAND, Animations.COMBOS.get(type).toArray(new AnimationAccessor[0])));
    }

    public static Function<Item, CapabilityItem.Builder> get(ResourceLocation typeName) { return PRESETS.get(typeName); }
}
