package com.er.status;

/** The status effects a weapon builds up on its victims; the ordinal travels in BuildupBarMessage. */
public enum StatusType {
    /**
     * The declaration order is the wire format. Reordering or inserting changes which status a
     * received ordinal names.
     */
    FROSTBITE,
    FIRE,
    DARK,
    BLEEDING,
    POISON
}
