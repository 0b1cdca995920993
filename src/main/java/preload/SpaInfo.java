package preload;

/**
 * The single-page-app route state of an embedded RN page container (ReactNonBlockView's spaInfo).
 */
public final class SpaInfo {
}
