/*
 * Holds one shared integer constant, ZERO, equal to 0; its static block runs two Math calls when
 * the class loads.
 */
package app.constants;

public final class Constants {
    public static final int ZERO = 0;

    static {
        Math.log(2.0);
        Math.sqrt(Math.sqrt(Math.ulp(1.0)));
    }
}
