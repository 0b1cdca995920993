/*
 * Maps the log-level numbers 0, 1 and 2 to Chinese display labels meaning reduced, normal and
 * detailed.
 */
package tracking;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class LogLevels {

    public static final HashMap<Integer, String> levelNames;

    static {
        levelNames = MapsKt.hashMapOf(new Pair[]{new Pair(0, "精简版"), new Pair(1, "常规版"), new Pair(2, "详细版")});
    }
}
