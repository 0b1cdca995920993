package preload;

/**
 * The single-page-app route state of an embedded RN page container (ReactNonBlockView's spaInfo).
 * (Written in part core's package for its only caller, of part rn-web-share.)
 */
public final class SpaInfo {
}
