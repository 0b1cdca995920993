package jalrelor;

import java.util.List;

/**
 * A request path as a key of the path-level DNS cache: the URL's host and its path segments.
 */
public final class CacheKey {
    public final String host;
    public final List<String> segments;

    public CacheKey(String host, List<String> segments) {
        this.host = host;
        this.segments = segments;
    }

    /**
     * True when both keys name the same host and the other key's segments begin this key's path,
     * so a handler registered for "/api" serves "/api/feed/list".
     */
    public boolean isSubKeyOf(CacheKey other) {
        if (other == null || !host.equalsIgnoreCase(other.host) || other.segments.size() > segments.size()) {
            return false;
        }
        return segments.subList(0, other.segments.size()).equals(other.segments);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheKey)) return false;
        CacheKey k = (CacheKey) o;
        return host.equalsIgnoreCase(k.host) && segments.equals(k.segments);
    }

    @Override
    public int hashCode() {
        return 31 * host.toLowerCase().hashCode() + segments.hashCode();
    }

    @Override
    public String toString() {
        return host + "/" + String.join("/", segments);
    }
}
