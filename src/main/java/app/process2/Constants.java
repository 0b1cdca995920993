/*
 * Holds an int default value that is fixed at zero when the class initializes.
 */
package app.process2;

import java.util.HashMap;

public final class Constants {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new HashMap<>();
    }
}
