package app.lookup;

import java.util.HashMap;

/**
 * Point ids by event key ("action^page^network^element^channel"), for records sent without one.
 */
public final class LookupTable {
    public static final HashMap<Object, Integer> entries = new HashMap<>();
}
