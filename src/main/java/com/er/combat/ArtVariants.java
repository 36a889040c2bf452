/*
 * Picks the Art a combat swing casts and casts it on the server. Each slot either names a fixed
 * Art or looks one up by the wielder's school. The school comes from the held stack: a legendary
 * greatsword's unique power, otherwise its weapon property. RAW is checked into TABLE once at
 * class load. begin only starts the elemental slash charge. fire checks any stance requirement,
 * resolves the Art, scales damage by the slot's power, and casts through ArtOrigin. Moonveil
 * variants go through Art.moonveilFor with the slot's roll.
 */
package com.er.combat;

import com.er.item.LegendaryGreatswordItem;
import com.er.vfx.effect.Art;
import com.er.vfx.effect.ArtOrigin;
import com.er.weapon.UniquePower;
import com.er.weapon.WeaponProperties;
import com.er.weapon.WeaponProperty;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class ArtVariants {

    /**
     * What a swing's slot is called before it has been translated into a school.
     */
    public enum ArtSlot {
        /**
         * Arguments are power, fireAt and roll. The three-argument form fills always = null, drop
         * = 0, pitch = 0, forward = 1.8, and aimAt = fireAt.
         */
        STOMP(0.5f, 0.6f, 90f),
        VACUUM_SLASH(1.0f, 0.85f, 90f),
        IMPALING_THRUST(0.5f, 0.55f, 90f),
        /**
         * Stance slots throw a fixed Art, whatever the wielder's school.
         */
        GS_STANCE_1(1.0f, 0.55f, 65f,  "MOONVEIL", 0.2, 0f),
        /**
         * Uses the seven-argument form: drop -0.75, pitch -60 and forward 1.05 instead of the
         * default 1.8. aimAt still copies fireAt, 0.55.
         */
        GS_STANCE_2(1.0f, 0.55f, 150f, "TRIPLE_LANCE", -0.75, -60f, 1.05),
        /**
         * Four-argument form: the Art is fixed to MOONVEIL, with default drop, pitch and forward.
         * MOONVEIL is in ROLLED, so the roll of 75 (or -15 on the next line) reaches
         * Art.moonveilFor.
         */
        KATANA_STANCE_1(1.0f, 0.15f, 75f, "MOONVEIL"),
        KATANA_STANCE_2(1.0f, 0.30f, -15f, "MOONVEIL"),

        /**
         * No RAW row names VORTEX, so begin and fire find no table row for it and return without
         * casting.
         */
        VORTEX(0.75f, 0f, 0f);

        /**
         * fire multiplies the wielder's f_22281_ attribute by power. roll is used only for Arts in
         * ROLLED.
         */
        private final float power, fireAt, roll;
        /**
         * Forward offset of the cast origin along the blade.
         */
        private final double forward;
        /**
         * If set, this Art fires regardless of school.
         * Null = school-dispatch via the table.
         */
        private final String always;
        /**
         * Passed with forward to ArtOrigin.blade to place the cast origin.
         */
        private final double drop;
        private final float pitch;
        /**
         * Defaults to {@link #fireAt}.
         */
        private final float aimAt;

        /**
         * Each shorter constructor delegates to the next longer one, adding one default, until the
         * eight-argument form assigns every field.
         */
        ArtSlot(float power, float fireAt, float roll) {
            this(power, fireAt, roll, null, 0.0, 0f, 1.8);
        }

        ArtSlot(float power, float fireAt, float roll, String always) {
            this(power, fireAt, roll, always, 0.0, 0f, 1.8);
        }

        ArtSlot(float power, float fireAt, float roll, String always, double drop, float pitch) {
            this(power, fireAt, roll, always, drop, pitch, 1.8);
        }

        ArtSlot(float power, float fireAt, float roll, String always, double drop, float pitch,
                double forward) {
            // Only the eight-argument form can set aimAt apart from fireAt; none of the constants
            // above use it.
            this(power, fireAt, roll, always, drop, pitch, forward, fireAt);
        }

        ArtSlot(float power, float fireAt, float roll, String always, double drop, float pitch,
                double forward, float aimAt) {
            this.power = power;
            this.fireAt = fireAt;
            this.aimAt = aimAt;
            this.roll = roll;
            this.always = always;
            this.drop = drop;
            this.pitch = pitch;
            this.forward = forward;
        }

        public double forward() {
            return forward;

        }

        public float aimAt() {
            return aimAt;
        }

        /**
         * Package-private. A non-null value makes begin return early and makes fire use
         * Art.valueOf instead of TABLE.
         */
        String always() {
            return always;
        }

        /**
         * Vertical drop of the cast origin along the blade.
         */
        public double drop() {
            return drop;
        }

        /**
         * Pitch handed to {@link ArtOrigin#castFrom}.
         */
        public float pitch() {
            return pitch;
        }

        public float power() {
            return power;
        }

        public float fireAt() {
            return fireAt;
        }

        public float roll() {
            return roll;
        }
    }

    /**
     * Second key of TABLE; the schoolOf overloads map powers and properties onto these values.
     */
    public enum ArtSchool {FIRE, FROST, STORM, VOID, HOLY, MOON, DEEP, GALE, DEATH}

    /**
     * One line of RAW. art is the name of an Art constant, resolved in the static block.
     */
    private record Row(ArtSlot slot, ArtSchool school, String art) {
    }

    /**
     * Not every slot/school pair has a row. A missing pair resolves to no Art, and fire then casts
     * nothing. For example, STOMP has no HOLY row, so a HOLY weapon's stomp does nothing.
     */
    private static final Row[] RAW = {
            /* STOMP */
            new Row(ArtSlot.STOMP, ArtSchool.FIRE, "WAVE_OF_CINDERS"),
            new Row(ArtSlot.STOMP, ArtSchool.DEEP, "WAVE_OF_THE_DEEP"),
            new Row(ArtSlot.STOMP, ArtSchool.GALE, "WAVE_OF_GALES"),
            new Row(ArtSlot.STOMP, ArtSchool.VOID, "WAVE_OF_THE_VOID"),
            new Row(ArtSlot.STOMP, ArtSchool.FROST, "WAVE_OF_RIME"),
            /* VACUUM_SLASH */
            new Row(ArtSlot.VACUUM_SLASH, ArtSchool.FIRE, "ELEMENTAL_SLASH"),
            new Row(ArtSlot.VACUUM_SLASH, ArtSchool.DEEP, "WAVE_OF_THE_DEEP"),
            new Row(ArtSlot.VACUUM_SLASH, ArtSchool.GALE, "WAVE_OF_GALES"),
            new Row(ArtSlot.VACUUM_SLASH, ArtSchool.VOID, "WAVE_OF_THE_VOID"),
            new Row(ArtSlot.VACUUM_SLASH, ArtSchool.FROST, "WAVE_OF_RIME"),
            new Row(ArtSlot.VACUUM_SLASH, ArtSchool.DEATH, "ELEMENTAL_SLASH"),
            new Row(ArtSlot.VACUUM_SLASH, ArtSchool.MOON, "MOONVEIL"),
            /* IMPALING_THRUST */
            new Row(ArtSlot.IMPALING_THRUST, ArtSchool.FIRE, "FLAME_SPEAR"),
            new Row(ArtSlot.IMPALING_THRUST, ArtSchool.HOLY, "GRACE_SPEAR"),
            new Row(ArtSlot.IMPALING_THRUST, ArtSchool.STORM, "SPARK_SPEAR"),
            new Row(ArtSlot.IMPALING_THRUST, ArtSchool.VOID, "DREAD_SPEAR"),
            new Row(ArtSlot.IMPALING_THRUST, ArtSchool.FROST, "FROST_SPEAR"),
            new Row(ArtSlot.IMPALING_THRUST, ArtSchool.DEATH, "DEATH_RAY"),
            new Row(ArtSlot.IMPALING_THRUST, ArtSchool.MOON, "SUNBEAM"),
            new Row(ArtSlot.IMPALING_THRUST, ArtSchool.DEEP, "SPIRIT_ORB"),
            new Row(ArtSlot.IMPALING_THRUST, ArtSchool.GALE, "VOLLEY"),
    };

    /**
     * Nested EnumMaps, slot → school → Art. Assigned once, at the end of the static block.
     */
    private static final Map<ArtSlot, Map<ArtSchool, Art>> TABLE;

    static {
        Map<ArtSlot, Map<ArtSchool, Art>> table = new EnumMap<>(ArtSlot.class);
        for (Row r : RAW) {
            Art art;
            try {
                // valueOf throws for an unknown name. That is rethrown as IllegalStateException
                // naming the row, so class initialisation fails instead of the row being dropped.
                art = Art.valueOf(r.art());
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException("[art-variants] no Art named '" + r.art()
                        + "' for " + r.slot() + " / " + r.school()
                        + " — this table and the catalogue have drifted apart", e);
            }
            // put returns the previous value for that school. Non-null means the same slot/school
            // pair appears twice, which also fails the load rather than letting the later row win.
            Art clash = table.computeIfAbsent(r.slot(), s -> new EnumMap<>(ArtSchool.class)).put(r.school(), art);
            if (clash != null) {
                throw new IllegalStateException("[art-variants] " + r.slot() + " / " + r.school()
                        + " is listed twice (" + clash + " then " + art + ")");
            }
        }
        TABLE = table;
    }

    /**
     * Moonveil Arts: these are cast through {@link Art#moonveilFor} with the slot's roll, every
     * other Art through its own cast.
     */
    private static final Set<Art> ROLLED = EnumSet.of(Art.MOONVEIL, Art.MOONVEIL_FIRE, Art.MOONVEIL_ICE,
            Art.MOONVEIL_BOLT, Art.MOONVEIL_HOLY, Art.MOONVEIL_VOID);

    /**
     * Key of the string stamp read by artOn.
     */
    private static final String ART_TAG = "BKArt";
    /**
     * Prefix that isArt also accepts, e.g. "bks_weapon_arts:stance_moonlight" matches
     * "stance_moonlight".
     */
    private static final String ARTS_NAMESPACE = "bks_weapon_arts";

    private ArtVariants() {
    }

    /**
     * A null wielder gives null; otherwise the stack from m_21205_() decides.
     */
    public static ArtSchool schoolOf(LivingEntity wielder) {
        return wielder == null ? null : schoolOf(wielder.m_21205_());
    }

    /**
     * The legendary check runs first, so a legendary greatsword's power decides even if
     * WeaponProperties would return a property for it.
     */
    private static ArtSchool schoolOf(ItemStack st) {
        if (st == null || st.m_41619_()) {
            return null;
        }
        if (st.m_41720_() instanceof LegendaryGreatswordItem legend) {
            UniquePower power = legend.power();
            return power == null ? null : schoolOf(power);
        }
        WeaponProperty prop = WeaponProperties.get(st);
        return prop == null ? null : schoolOf(prop);
    }

    /**
     * The switch has no default, so the compiler requires every UniquePower constant to be listed.
     * SOLITUDE, CRUCIBLE, COLOSSUS and MOONKNIGHT give null, which means no Art.
     */
    private static ArtSchool schoolOf(UniquePower power) {
        return switch (power) {
            case DARK_MOON -> ArtSchool.MOON;
            case GOLDEN_ORDER -> ArtSchool.HOLY;
            case BLASPHEMOUS -> ArtSchool.FIRE;
            case SOLITUDE, CRUCIBLE, COLOSSUS, MOONKNIGHT -> null;
        };
    }

    /**
     * MAGIC and GLINTSTONE both give MOON. SIMPLE, SHARP, RAW and REFINED give null.
     */
    private static ArtSchool schoolOf(WeaponProperty prop) {
        return switch (prop) {
            case FIERY -> ArtSchool.FIRE;
            case FROSTY -> ArtSchool.FROST;
            case HOLY -> ArtSchool.HOLY;
            case MAGIC -> ArtSchool.MOON;
            case DARK -> ArtSchool.VOID;
            case OCCULT -> ArtSchool.DEEP;
            case GLINTSTONE -> ArtSchool.MOON;
            case BLOODY -> ArtSchool.DEATH;
            case POISONOUS -> ArtSchool.GALE;
            case SIMPLE, SHARP, RAW, REFINED -> null;
        };
    }

    /**
     * The {@code BKArt} stamp on the wielder's held sword, or its built-in Art when the stamp is
     * blank or absent; null for an empty hand.
     */
    private static String artOn(LivingEntity wielder) {
        // No null check on wielder; its only callers run inside fire after wielder was checked.
        ItemStack st = wielder.m_21205_();
        if (st.m_41619_()) {
            return null;
        }
        CompoundTag tag = st.m_41783_();
        // 8 = string tag
        if (tag == null || !tag.m_128425_(ART_TAG, 8)) {
            return builtInArt(st);
        }
        String id = tag.m_128461_(ART_TAG);
        // A blank stamp counts as absent and falls back to the built-in Art.
        return id.isBlank() ? builtInArt(st) : id;
    }

    /**
     * Reflective lookup into the optional DefaultArts module; disabled for good after the first failure.
     */
    private static Method defaultArtLookup;
    /**
     * Once set, it is never cleared, so every later builtInArt call returns null straight away.
     */
    private static boolean defaultArtMissing;

    /** The stack's built-in Art id, or null when the module is absent or the call fails. */
    private static String builtInArt(ItemStack st) {
        // The method is resolved by Class.forName on the first call and cached. If resolution
        // fails, the missing flag is set.
        if (defaultArtLookup == null) {
            if (defaultArtMissing) {
                return null;
            }
            try {
                defaultArtLookup = Class.forName("com.bk.arts.art.DefaultArts").getMethod("forStack", ItemStack.class);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                defaultArtMissing = true;
                return null;
            }
        }
        try {
            // Invoked as a static method with a null receiver. A ClassCastException from the
            // String cast is a RuntimeException, so it is also caught below.
            return (String) defaultArtLookup.invoke(null, st);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            defaultArtMissing = true;
            // Clearing the cached method sends later calls into the check above, where the missing
            // flag makes them return null.
            defaultArtLookup = null;
            return null;
        }
    }

    /**
     * Matches the bare id or the same id under the {@code bks_weapon_arts} namespace.
     */
    private static boolean isArt(String artId, String bare) {
        // A null id is never a match.
        return artId != null && (artId.equals(bare) || artId.equals(ARTS_NAMESPACE + ':' + bare));
    }

    private static boolean isMoonlightStance(LivingEntity wielder) {
        return isArt(artOn(wielder), "stance_moonlight");
    }

    private static final String MAGIC_KATANA_STANCE = "katana_stance_magic";

    private static boolean isMagicKatanaStance(LivingEntity wielder) {
        return isArt(artOn(wielder), MAGIC_KATANA_STANCE);
    }

    /**
     * Starts the elemental slash charge when the slot resolves to {@link Art#ELEMENTAL_SLASH} for the
     * wielder's school. Server only.
     */
    public static void begin(LivingEntity wielder, ArtSlot slot) {
        // Returns for a null argument or when m_9236_().f_46443_ is set.
        if (wielder == null || slot == null || wielder.m_9236_().f_46443_) {
            return;
        }
        if (slot.always() != null) {
            return;   // a stance's fixed Art, no slash charge
        }
        ArtSchool school = schoolOf(wielder);
        // A null school leaves row and art null, so no charge starts.
        Map<ArtSchool, Art> row = school == null ? null : TABLE.get(slot);
        Art art = row == null ? null : row.get(school);
        // Among RAW rows, only VACUUM_SLASH with FIRE or DEATH maps to ELEMENTAL_SLASH, so only
        // those swings start a charge.
        if (art == Art.ELEMENTAL_SLASH) {
            ElementalSlash.begin(wielder, ElementalSlash.wakeKey(school), 24);
        }
    }

    /**
     * Casts the slot's Art on the server. Stance slots only fire while the held weapon carries the
     * matching stance art.
     */
    public static void fire(LivingEntity wielder, ArtSlot slot) {
        // The pattern binds level, which the cast lambda below needs; any level that is not a
        // ServerLevel returns here.
        if (wielder == null || slot == null || !(wielder.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Stance requirements are checked before the Art is resolved. A greatsword stance slot
        // without the moonlight stance art returns even though its Art is fixed.
        if ((slot == ArtSlot.GS_STANCE_1 || slot == ArtSlot.GS_STANCE_2) && !isMoonlightStance(wielder)) {
            return; // greatsword stance slots need the moonlight stance
        }
        if ((slot == ArtSlot.KATANA_STANCE_1 || slot == ArtSlot.KATANA_STANCE_2)
                && !isMagicKatanaStance(wielder)) {
            return; // katana stance slots need the magic katana stance
        }
        Art art;
        if (slot.always() != null) {
            // Art.valueOf throws IllegalArgumentException if this name is not an Art constant.
            art = Art.valueOf(slot.always());   // a stance's own Art, whatever the wielder's school
        } else {
            ArtSchool school = schoolOf(wielder);
            Map<ArtSchool, Art> row = school == null ? null : TABLE.get(slot);
            art = row == null ? null : row.get(school);
        }
        if (art == null) {
            return;   // no school or no Art for this slot
        }
        // The Art is cast from this ground position. The blade-based origin below is only what is
        // handed to castFrom.
        Vec3 from = ArtOrigin.ground(wielder);
        // For example, an attribute of 10 gives damage 10 for VACUUM_SLASH (power 1.0) and 5 for
        // STOMP (power 0.5).
        float damage = (float) (wielder.m_21133_(Attributes.f_22281_) * slot.power());
        Art chosen = art;
        ArtOrigin.castFrom(ArtOrigin.blade(wielder, slot.forward(), slot.drop()), slot.pitch(),
            () -> {
                // Moonveil variants get the slot's roll, e.g. -15 for KATANA_STANCE_2; every other
                // Art uses its own cast.
                if (ROLLED.contains(chosen)) {
                    Art.moonveilFor(level, wielder, from, damage, chosen, slot.roll());
                } else {
                    chosen.cast(level, wielder, from, damage);
                }
            });
    }

}
