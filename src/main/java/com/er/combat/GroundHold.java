package com.er.combat;

/**
 * Shared flag marking that a landing has happened; set and cleared by other code.
 */
public final class GroundHold {
    /**
     * Volatile, so a write from one thread is seen by readers on another without locking.
     */
    public static volatile boolean landed;

    private GroundHold() {
    }
}
