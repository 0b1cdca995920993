package app.config3;

import config3.Environment2;

/**
 * Lookup table for switches over {@link Environment2}.
 */
public final class EnvSwitchMapC {
    /**
     * Sized by values().length so every ordinal is in range. Constants not listed map to 0.
     */
    public static final int[] $SwitchMap$config3$Environment2 = new int[Environment2.values().length];

    static {
        $SwitchMap$config3$Environment2[Environment2.PRODUCTION.ordinal()] = 1;
        $SwitchMap$config3$Environment2[Environment2.DEVELOPMENT.ordinal()] = 2;
        $SwitchMap$config3$Environment2[Environment2.VERSION.ordinal()] = 3;
    }

}
