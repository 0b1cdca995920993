/*
 * Holds six process-wide, insertion-ordered, raw-typed maps for ping, DNS, HTTP, streaming, NQE
 * and listener results. LinkedHashMap has no internal locking, so concurrent writers need outside
 * synchronization.
 */
package app.network6;

import java.util.LinkedHashMap;

public final class NetworkStatsRegistry {
    public static final LinkedHashMap pingResults = new LinkedHashMap<>();
    public static final LinkedHashMap dnsResults = new LinkedHashMap<>();
    public static final LinkedHashMap httpResults = new LinkedHashMap<>();
    public static final LinkedHashMap streamingResults;
    public static final LinkedHashMap nqeResults;
    public static final LinkedHashMap listenerResults;

    static {
        new LinkedHashMap<>();
        streamingResults = new LinkedHashMap<>();
        nqeResults = new LinkedHashMap<>();
        listenerResults = new LinkedHashMap<>();
    }
}
