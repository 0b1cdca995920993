package com.lorvodex.scalpel.memory.shrinker;

import fz.k;

public final class ShrinkerHolder {

    static {
        new k<>(VssShrinkerFactory.INSTANCE);
    }

    /**
     * Starts at 0.0f until some caller assigns it.
     */
    public static float vssThreshold;
}
