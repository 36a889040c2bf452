package com.er.util;

/** Per-thread flags set around a single move so host hooks can tell who is moving. */
public final class ERMoveContext {

    /** Set while an action animation moves a player holding our blade; the sneak-edge back-off lets it pass. */
    public static final ThreadLocal<Boolean> BYPASS_SNEAK_EDGE = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * A static holder only. The flag reads false on any thread that never set it.
     */
    private ERMoveContext() {}
}
