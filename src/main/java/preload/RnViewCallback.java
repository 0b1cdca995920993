package preload;

/**
 * The listener an embedded RN page container hands its page's readiness to (ReadyCallback asks
 * ReactNonBlockView for it). (Written in part core's package for its only callers, of part
 * rn-web-share.)
 */
public interface RnViewCallback {
}
