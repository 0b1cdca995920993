/*
 * Holds one shared instance of an empty anonymous Object subclass.
 */
package app.log;

public final class LogConstants {
    public static final Object placeholder = new Object() {
    };
}
