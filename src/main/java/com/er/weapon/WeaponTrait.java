package com.er.weapon;

/** Traits a blade can be stamped with through its {@code ERTrait} tag. */
public enum WeaponTrait
{
    /**
     * Matched by name against the upper-cased tag string, so renaming a constant orphans stored
     * tags.
     */
    GRACEFUL
}
