/*
 * Holds the fixed traits of each legendary blade's power and exposes them through accessors.
 * Identity, color, buildup type and projectile come straight from the constant's fields. Flat
 * damage, poise, stamina and buildup amount are instead looked up in ERConfig by constant, and the
 * stored values are reachable only through the default getters. wakeKey maps four of the powers to
 * a string key.
 */
package com.er.weapon;

import com.er.config.ERConfig;
import com.er.entity.SlashPalette;
import com.er.status.StatusType;

/** The unique powers of the legendary blades. {@code projectile} is the slash palette they fire
 *  (null = none). The tunable magnitudes are read through {@link ERConfig}. */
public enum UniquePower
{
    // id / color / flat / poise / [stamina] / buildup type / buildup amount / projectile
    SOLITUDE   ("solitude",    0xBFC7D6, 3f,  0f, null, 0f, null),
    CRUCIBLE  ("crucible",    0xD8B070, 1f, 20f, null, 0f, null),
    DARK_MOON  ("dark_moon",    0xA8D6FF, 0f,  0f, StatusType.FROSTBITE, 2f, SlashPalette.FROST),
    GOLDEN_ORDER("golden_order", 0xFFD66E,   1f,  0f, null, 0f, SlashPalette.HOLY),
    BLASPHEMOUS("blasphemous", 0xD9963C, 0f,  0f, StatusType.FIRE, 2f, null),
    COLOSSUS("colossus", 0xE2E8EC, 1f,  0f, null, 0f, null),
    /**
     * MOONKNIGHT is the only constant that passes a stamina value, so it uses the eight-argument
     * constructor; every other constant gets 0 through the seven-argument one.
     */
    MOONKNIGHT ("moonknight",  0xC5DCF5, 0f,  0f, 4f, null, 0f, null);

    private final String id;
    private final int color;
    private final float flatWeaponDamage;
    private final float poiseBonus;
    private final float staminaBonus;
    private final StatusType buildupType;
    private final float buildupAmount;
    private final SlashPalette projectile;

    UniquePower(String id, int color, float flatWeaponDamage, float poiseBonus,
                StatusType buildupType, float buildupAmount, SlashPalette projectile)
    {
        // Delegates with a stamina bonus of 0 so all fields are assigned in one place.
        this(id, color, flatWeaponDamage, poiseBonus, 0f, buildupType, buildupAmount, projectile);
    }

    UniquePower(String id, int color, float flatWeaponDamage, float poiseBonus,
                float staminaBonus, StatusType buildupType, float buildupAmount,
                SlashPalette projectile)
    {
        this.id = id;
        this.color = color;
        this.flatWeaponDamage = flatWeaponDamage;
        this.poiseBonus = poiseBonus;
        this.staminaBonus = staminaBonus;
        this.buildupType = buildupType;
        this.buildupAmount = buildupAmount;
        this.projectile = projectile;
    }

    public String id() { return id; }
    public int color() { return color; }
    /**
     * These four getters ask ERConfig using this constant, so the stored field does not decide the
     * result here; a config override takes effect without touching this enum.
     */
    public float flatWeaponDamage() { return ERConfig.powerFlatDamage(this); }
    public float poiseBonus() { return ERConfig.powerPoiseBonus(this); }
    public float staminaBonus() { return ERConfig.powerStaminaBonus(this); }
    public StatusType buildupType() { return buildupType; }
    public float buildupAmount() { return ERConfig.powerBuildupAmount(this); }
    /**
     * This getter is not config-backed. In SlashFiring a null here makes paletteFor return null,
     * so only DARK_MOON and GOLDEN_ORDER fire slashes.
     */
    public SlashPalette projectile() { return projectile; }
    /** The wake key for this power, or null if it has none. */
    public String wakeKey()
    {
        return switch (this)
        {
            case DARK_MOON -> "frosty";
            case GOLDEN_ORDER -> "holy";
            case BLASPHEMOUS -> "fiery";
            case MOONKNIGHT -> "glintstone";
            // SOLITUDE, CRUCIBLE and COLOSSUS fall through to this case and have no wake key.
            default -> null;
        };
    }

    /** The built-in defaults, before any config override. */
    public float defaultFlatWeaponDamage() { return flatWeaponDamage; }
    public float defaultPoiseBonus() { return poiseBonus; }
    public float defaultStaminaBonus() { return staminaBonus; }
    public float defaultBuildupAmount() { return buildupAmount; }
}
