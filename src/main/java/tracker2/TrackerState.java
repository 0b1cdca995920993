/*
 * Shared static holders for a timestamp, starting at 0, and a scene name.
 */
package tracker2;

public final class TrackerState {
    public static long timestamp = 0L;
    public static String sceneName;

}
