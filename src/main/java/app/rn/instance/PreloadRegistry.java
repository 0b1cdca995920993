/*
 * Holds one shared static map from string keys to PreloadState entries.
 */
package app.rn.instance;

import java.util.HashMap;

public final class PreloadRegistry {
    public static final HashMap<String, PreloadState> callbacks = new HashMap<>();
}
