/*
 * Maps weapon-type ids to functions that build each item's Epic Fight weapon capability. apply
 * puts one function per id into the preset map; each function calls type with a category, three
 * combo arrays and one heavy skill, and type wires these into a WeaponCapability builder whose
 * style provider is styleOf. The stance is worked out again from the entity's hands whenever the
 * provider is asked, so changing the off-hand item switches between the two-hand, one-hand and
 * power-stance combos without rebuilding anything. The clips are static fields of the animation
 * classes, and the functions read those fields when they run for an item, not when apply runs.
 */
package com.er.gameasset;

import com.er.registry.ERItems;
import com.er.skill.ERSkills;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.gameasset.EpicFightSkills;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.capabilities.item.WeaponCapability;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/** Our weapon types, put over Epic Fight's presets after its defaults are registered. */
public final class ERWeapons {

    private ERWeapons() {}

    /** Both hands hold weapons of one category: the power-stance combos. */
    public enum ERStyles implements Style {
        POWER_STANCE;

        private final int id;

        /**
         * The id comes from the shared Style.ENUM_MANAGER rather than from ordinal(), and
         * universalOrdinal returns that id.
         */
        ERStyles() {
            this.id = Style.ENUM_MANAGER.assign(this);
        }

        /**
         * Reports that the off hand may be used in this style, which power stance needs because
         * both hands hold blades.
         */
        @Override public boolean canUseOffhand() { return true; }

        @Override public int universalOrdinal() { return id; }
    }

    /** Combo list of one stance: the autos, then the dash and the air swing (Epic Fight's layout). */
    @SafeVarargs
    private static AnimationManager.AnimationAccessor<? extends AttackAnimation>[] combo(AnimationManager.AnimationAccessor<? extends AttackAnimation>... clips) {
        // The varargs array is returned as is, so argument order is combo order: the last two
        // entries must stay the dash and the air swing, and there may be three autos or four (the
        // katana has four).
        return clips;
    }

    /** Our types under Epic Fight's ids (greatsword, sword, tachi, uchigatana) and ours (colossal and curved greatsword). */
    public static void apply(Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> presets) {
        // Each function runs once per item, so every builder is made fresh from the current clip
        // fields; putting under an epicfight id replaces whatever preset the map held for it.
        presets.put(new ResourceLocation("epicfight", "greatsword"), item -> type(CapabilityItem.WeaponCategories.GREATSWORD,
                combo(GreatswordAnimations.AUTO1, GreatswordAnimations.AUTO2, GreatswordAnimations.AUTO3, GreatswordAnimations.DASH, GreatswordAnimations.JUMP),
                combo(GreatswordAnimations.OH_AUTO1, GreatswordAnimations.OH_AUTO2, GreatswordAnimations.OH_AUTO3, GreatswordAnimations.OH_DASH, GreatswordAnimations.OH_JUMP),
                combo(GreatswordAnimations.PS_AUTO1, GreatswordAnimations.PS_AUTO2, GreatswordAnimations.PS_AUTO3, GreatswordAnimations.PS_DASH, GreatswordAnimations.JUMP),
                ERSkills.GREATSWORD_HEAVY));
        // The heavy is chosen per item: ERItems.baseOf(item) is compared by identity with the
        // Zweihander, so only that base gets CLAYMORE_THRUST and every other colossal item gets
        // COLOSSAL_THRUST.
        presets.put(new ResourceLocation("er_animations", "colossal_greatsword"), item -> type(CapabilityItem.WeaponCategories.GREATSWORD,
                combo(ColossalGreatswordAnimations.AUTO1, ColossalGreatswordAnimations.AUTO2, ColossalGreatswordAnimations.AUTO3, ColossalGreatswordAnimations.DASH, ColossalGreatswordAnimations.JUMP),
                combo(ColossalGreatswordAnimations.OH_AUTO1, ColossalGreatswordAnimations.OH_AUTO2, ColossalGreatswordAnimations.OH_AUTO3, ColossalGreatswordAnimations.OH_DASH, ColossalGreatswordAnimations.OH_JUMP),
                combo(ColossalGreatswordAnimations.PS_AUTO1, ColossalGreatswordAnimations.PS_AUTO2, ColossalGreatswordAnimations.PS_AUTO3, ColossalGreatswordAnimations.OH_DASH, ColossalGreatswordAnimations.OH_JUMP),
                // the Zweihander thrusts like a claymore; the colossal blades grow
                ERItems.baseOf(item) == ERItems.ZWEIHANDER.get() ? ERSkills.CLAYMORE_THRUST : ERSkills.COLOSSAL_THRUST));
        // Curved greatswords use the GREATSWORD category, so a greatsword in the off hand puts
        // them in power stance; they swing the tachi clips but borrow the greatsword power-stance
        // autos and dash.
        presets.put(new ResourceLocation("er_animations", "curved_greatsword"), item -> type(CapabilityItem.WeaponCategories.GREATSWORD,
                combo(TachiAnimations.AUTO1, TachiAnimations.AUTO2, TachiAnimations.AUTO3, TachiAnimations.DASH, TachiAnimations.JUMP),
                combo(TachiAnimations.OH_AUTO1, TachiAnimations.OH_AUTO2, TachiAnimations.OH_AUTO3, TachiAnimations.OH_DASH, TachiAnimations.OH_JUMP),
                combo(GreatswordAnimations.PS_AUTO1, GreatswordAnimations.PS_AUTO2, GreatswordAnimations.PS_AUTO3, GreatswordAnimations.PS_DASH, TachiAnimations.JUMP),
                ERSkills.TACHI_HEAVY));
        // Kept as a local function so the tachi and uchigatana share it; its two-hand list has
        // four autos before the dash and jump.
        Function<Item, CapabilityItem.Builder> katana = item -> type(CapabilityItem.WeaponCategories.TACHI,
                combo(KatanaAnimations.AUTO1, KatanaAnimations.AUTO2, KatanaAnimations.AUTO3, KatanaAnimations.AUTO4, KatanaAnimations.DASH, KatanaAnimations.JUMP),
                combo(KatanaAnimations.OH_AUTO1, KatanaAnimations.OH_AUTO2, KatanaAnimations.OH_AUTO3, KatanaAnimations.OH_DASH, KatanaAnimations.OH_JUMP),
                combo(KatanaAnimations.PS_AUTO1, KatanaAnimations.PS_AUTO2, KatanaAnimations.PS_AUTO3, KatanaAnimations.PS_DASH, KatanaAnimations.OH_JUMP),
                ERSkills.KATANA_THRUST);
        // The tachi uses the katana builder unchanged. The uchigatana below casts it to
        // WeaponCapability.Builder, which holds because type builds with
        // WeaponCapability.builder(). It then sets a new style provider: a player whose
        // weapon-passive data has SHEATH set gets the sheath style, and anyone else goes to
        // styleOf with TACHI.
        presets.put(new ResourceLocation("epicfight", "tachi"), katana);
        // Epic Fight's uchigatana rule: sheathed while its Battojutsu passive says so
        presets.put(new ResourceLocation("epicfight", "uchigatana"), item -> ((WeaponCapability.Builder) katana.apply(item))
                .styleProvider(patch -> patch instanceof PlayerPatch<?> player
                        && player.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager().getDataValue(SkillDataKeys.SHEATH.get())
                        ? CapabilityItem.Styles.SHEATH : styleOf(patch, CapabilityItem.WeaponCategories.TACHI))
                .passiveSkill(EpicFightSkills.BATTOJUTSU_PASSIVE));
        // Swords use the SWORD category, so power stance needs a second sword; their power-stance
        // list ends with the one-hand air swing.
        presets.put(new ResourceLocation("epicfight", "sword"), item -> type(CapabilityItem.WeaponCategories.SWORD,
                combo(SwordAnimations.AUTO1, SwordAnimations.AUTO2, SwordAnimations.AUTO3, SwordAnimations.DASH, SwordAnimations.JUMP),
                combo(SwordAnimations.OH_AUTO1, SwordAnimations.OH_AUTO2, SwordAnimations.OH_AUTO3, SwordAnimations.OH_DASH, SwordAnimations.OH_JUMP),
                combo(SwordAnimations.PS_AUTO1, SwordAnimations.PS_AUTO2, SwordAnimations.PS_AUTO3, SwordAnimations.PS_DASH, SwordAnimations.OH_JUMP),
                ERSkills.SWORD_THRUST));
    }

    /** One weapon type: the stance picked by the off hand picks the combo; one innate heavy for all stances. */
    private static CapabilityItem.Builder type(WeaponCategory category,
            AnimationManager.AnimationAccessor<? extends AttackAnimation>[] twoHand,
            AnimationManager.AnimationAccessor<? extends AttackAnimation>[] oneHand,
            AnimationManager.AnimationAccessor<? extends AttackAnimation>[] powerStance, Skill heavy) {
        // Every type shares GreatswordAnimations.COLLIDER and may sit in the off hand. One heavy
        // skill is attached to each of the four styles, and SHEATH reuses the two-hand combo.
        return WeaponCapability.builder()
                .category(category)
                .styleProvider(patch -> styleOf(patch, category))
                .collider(GreatswordAnimations.COLLIDER)
                .canBePlacedOffhand(true)
                .newStyleCombo(CapabilityItem.Styles.TWO_HAND, twoHand)
                .newStyleCombo(CapabilityItem.Styles.ONE_HAND, oneHand)
                .newStyleCombo(ERStyles.POWER_STANCE, powerStance)
                .innateSkill(CapabilityItem.Styles.TWO_HAND, stack -> heavy)
                .innateSkill(CapabilityItem.Styles.ONE_HAND, stack -> heavy)
                .innateSkill(ERStyles.POWER_STANCE, stack -> heavy)
                // sheathed (the uchigatana's Battojutsu): swings as drawn two-handed, which draws it
                .newStyleCombo(CapabilityItem.Styles.SHEATH, twoHand)
                .innateSkill(CapabilityItem.Styles.SHEATH, stack -> heavy);
    }

    /** Empty off hand: two-handed; a weapon of the same category: power stance; else one-handed. */
    private static Style styleOf(LivingEntityPatch<?> patch, WeaponCategory category) {
        LivingEntity entity = patch.getOriginal();
        // This early return happens before any off-hand capability lookup, so two-handed wielding
        // never depends on that lookup.
        if (entity.m_21206_().m_41619_()) return CapabilityItem.Styles.TWO_HAND;
        CapabilityItem off = EpicFightCapabilities.getItemStackCapability(entity.m_21120_(InteractionHand.OFF_HAND));
        // Worked cases for a greatsword type: a second greatsword gives POWER_STANCE and a sword
        // gives ONE_HAND. Curved and colossal greatswords also report GREATSWORD, so any two of
        // them together count as power stance.
        return off.getWeaponCategory() == category ? ERStyles.POWER_STANCE : CapabilityItem.Styles.ONE_HAND;
    }

    /** The three curved greatswords (tachi reach). */
    public static boolean isTachi(Item item) {
        // Identity checks against the three registered items; any other item returns false, and
        // neither the preset map nor the item's category is consulted.
        return item == ERItems.DISMOUNTER.get() || item == ERItems.BLOODHOUNDS_FANG.get() || item == ERItems.HEFTY_SCIMITAR.get();
    }
}
