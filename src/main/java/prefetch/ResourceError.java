/*
 * Failure categories for resource loading, each carrying a fixed integer type from 1 to 5 that
 * getType returns.
 */
package prefetch;

public enum ResourceError {

    TIMEOUT_ERROR(1),
    NETWORK_ERROR(2),
    MD5_NOT_MATCH(3),
    NO_INIT(4),
    FILE_NOT_FOUND(5);

    private final int type;

    ResourceError(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
