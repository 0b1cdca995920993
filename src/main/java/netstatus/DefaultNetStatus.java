/*
 * Concrete status source that adds only a zero-valued type constant to the shared base.
 */
package netstatus;

public final class DefaultNetStatus extends NetStatusBase {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }
}
