// Stand-in for Epic Fight's WeaponTypeReloadListener: the weapon type presets, Epic Fight's defaults first.
package yesman.epicfight.world.capabilities.item;

import java.util.*;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.gameasset.*;

public class WeaponTypeReloadListener {
    private static final Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> PRESETS = new HashMap<>();

    public static void registerDefaultWeaponTypes() {
        PRESETS.put(new ResourceLocation("epicfight", "sword"), item -> weapon(CapabilityItem.WeaponCategories.SWORD, CapabilityItem.Styles.ONE_HAND, "sword", ColliderPreset.SWORD));
        PRESETS.put(new ResourceLocation("epicfight", "greatsword"), item -> weapon(CapabilityItem.WeaponCategories.GREATSWORD, CapabilityItem.Styles.TWO_HAND, "greatsword", ColliderPreset.GREATSWORD));
        PRESETS.put(new ResourceLocation("epicfight", "tachi"), item -> weapon(CapabilityItem.WeaponCategories.TACHI, CapabilityItem.Styles.TWO_HAND, "tachi", ColliderPreset.TACHI));
        PRESETS.put(new ResourceLocation("epicfight", "uchigatana"), item -> weapon(CapabilityItem.WeaponCategories.UCHIGATANA, CapabilityItem.Styles.TWO_HAND, "uchigatana", ColliderPreset.UCHIGATANA));
        PRESETS.put(new ResourceLocation("epicfight", "longsword"), item -> weapon(CapabilityItem.WeaponCategories.LONGSWORD, CapabilityItem.Styles.TWO_HAND, "longsword", ColliderPreset.LONGSWORD));
    }

    private static CapabilityItem.Builder weapon(WeaponCategory category, Style style, String combo, Collider collider) {
        return WeaponCapability.builder().category(category).styleProvider(p -> style).collider(collider).canBePlacedOffhand(style.canUseOffhand())
                .weaponCombinationPredicator(p -> style.canUseOffhand() && p.getHoldingItemCapability(InteractionHand.OFF_HAND).getWeaponCategory() == category).newStyleCombo(style, Animations.COMBOS.get(combo).toArray(new AnimationAccessor[0]));
    }

    public static Function<Item, CapabilityItem.Builder> get(ResourceLocation typeName) { return PRESETS.get(typeName); }
}
