package com.er.entity;

/** The body a slash projectile is drawn with. */
public enum SlashShape {
    /**
     * Renaming a constant changes its name(); reordering changes its ordinal().
     */
    CRESCENT, SPEAR, BEAM
}
