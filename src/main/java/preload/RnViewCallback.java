package preload;

/**
 * The listener an embedded RN page container hands its page's readiness to (ReadyCallback asks
 * ReactNonBlockView for it).
 */
public interface RnViewCallback {
}
