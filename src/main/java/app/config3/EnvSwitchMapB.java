/*
 * Maps each ConfigEnvironment ordinal to a switch case number: PRODUCTION gives 1, DEVELOPMENT 2
 * and VERSION 3.
 */
package app.config3;

import config3.ConfigEnvironment;

/**
 * Lookup table for switches over {@link ConfigEnvironment}.
 */
public final class EnvSwitchMapB {
    /**
     * Sized from values() when the class loads, so a constant not listed below reads 0.
     */
    public static final int[] $SwitchMap$config3$ConfigEnvironment = new int[ConfigEnvironment.values().length];

    static {
        $SwitchMap$config3$ConfigEnvironment[ConfigEnvironment.PRODUCTION.ordinal()] = 1;
        $SwitchMap$config3$ConfigEnvironment[ConfigEnvironment.DEVELOPMENT.ordinal()] = 2;
        $SwitchMap$config3$ConfigEnvironment[ConfigEnvironment.VERSION.ordinal()] = 3;
    }

}
