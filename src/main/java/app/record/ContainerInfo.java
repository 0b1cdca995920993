/*
 * Keeps one mutable record per bundle type in a process-wide map; Companion.get returns the
 * existing record or atomically creates an empty one, so all callers asking for one type share the
 * same instance.
 */
package app.record;

import java.util.concurrent.ConcurrentHashMap;

/** What an RN page's container recorded about its bundle, one a bundle type. */
public final class ContainerInfo {
    public static final Companion Companion = new Companion();
    static final ConcurrentHashMap<String, ContainerInfo> infos = new ConcurrentHashMap<>();

    public String bundleType = "";
    public String url = "";
    public String version = "";
    public String blocked = "";
    public String versionBlocked = "";
    public String model = "0";

    public static final class Companion {
        public ContainerInfo get(String bundleType) {
            return infos.computeIfAbsent(bundleType, k -> new ContainerInfo());
        }
    }
}
