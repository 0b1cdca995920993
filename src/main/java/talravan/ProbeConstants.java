/*
 * Holds one shared anonymous Object, created once when the class loads.
 */
package talravan;

public final class ProbeConstants {
    public static final Object placeholder = new Object() {
    };
}
