/*
 * Holds process-wide static flags and an insertion-ordered map created once at class load; the
 * singleton instance carries no state of its own.
 */
package streaming;

import java.util.LinkedHashMap;

public final class StreamingState {
    public static boolean enabled;
    public static final StreamingState instance = new StreamingState();

    public static final LinkedHashMap map;
    public static boolean active;

    static {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        map = linkedHashMap;
    }
}
