/*
 * Holds the int constant NONE, assigned 0 in the static initializer.
 */
package appstate;

import java.util.LinkedHashMap;

public final class StateConstants {

    public static final int NONE;

    static {
        NONE = 0;
        new LinkedHashMap<>();
    }

}
