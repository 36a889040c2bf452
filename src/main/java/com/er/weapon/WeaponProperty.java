package com.er.weapon;

import com.er.status.StatusType;

/** The infusions a greatsword can carry; the elemental ones build up a status on hit. */
public enum WeaponProperty
{
    FIERY(StatusType.FIRE),
    FROSTY(StatusType.FROSTBITE),
    /**
     * Null: no status buildup. Only FIERY, FROSTY, DARK, BLOODY and POISONOUS build one up.
     */
    HOLY(null),
    MAGIC(null),
    DARK(StatusType.DARK),
    OCCULT(null),
    GLINTSTONE(null),
    BLOODY(StatusType.BLEEDING),
    POISONOUS(StatusType.POISON),
    SIMPLE(null),
    SHARP(null),
    RAW(null),
    REFINED(null);

    private final StatusType buildupType;

    WeaponProperty(StatusType buildupType)
    {
        this.buildupType = buildupType;
    }

    /** The status this property builds up, or null if it has none. */
    public StatusType buildupType() { return buildupType; }
}
